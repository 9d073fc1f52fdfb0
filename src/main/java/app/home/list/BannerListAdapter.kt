/*
 * Adapts one list of MovieInfo rows into three row kinds chosen by each item's itemType: a
 * full-width banner carousel, full-width titles, and content cells showing a cover and name. The
 * banner row connects a ViewPager2 to one shared BannerAdapter. It pads the pager's inner
 * RecyclerView so that neighbouring pages show at the sides. It turns short taps into clicks on
 * the banner under the finger. Press coordinates live in adapter fields between the down and up
 * events, and separate delegate classes bind the title and content rows.
 */
package app.home.list

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.player.bk_base.data.HomeType
import com.player.bk_base.data.MovieInfo
import com.player.boke.R
import app.player.ui.DepthPageTransformer
import app.player.ui.DisplayUtils
import adapter.BannerAdapter
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import ui.binding.BannerBinding
import ui.binding.ContentBinding
import ui.binding.TitleBinding
import kotlin.math.abs

class BannerListAdapter(data: MutableList<MovieInfo>) : BaseMultiItemAdapter<MovieInfo>(data) {
    /**
     * One instance serves every bind of the banner row; each bind hands it the current pager and
     * replaces its data.
     */
    val bannerAdapter = BannerAdapter(emptyList())
    /**
     * Computed once, from the adapter's context on first use. On an Activity it centres a page
     * 150dp wide: with a screen width of 1080 and 450 from dpToPx(150), each side gets (1080 -
     * 450) / 2 = 315. Any other context gets the 220dp value.
     */
    private val paddingLazy = lazy {
        val context = context
        if (context is Activity) {
            (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(150, context)) / 2
        } else
            DisplayUtils.dpToPx(220, context)
    }
    private val padding get() = paddingLazy.value
    /**
     * Set on ACTION_DOWN and read on ACTION_UP to tell a tap from a swipe; shared by every banner
     * bind.
     */
    private var touchX = 0f
    private var touchY = 0f

    init {
        addItemType(HomeType.Banner.itemType, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<MovieInfo, BannerHolder> {
            override fun isFullSpanItem(itemType: Int) = true

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): BannerHolder {
                return BannerHolder(BannerBinding.inflate(LayoutInflater.from(context), parent, false))
            }

            override fun onBind(holder: BannerHolder, position: Int, item: MovieInfo?) {
                val viewPager = holder.getView<ViewPager2>(R.id.vp2)
                viewPager.setPageTransformer(DepthPageTransformer())
                // The pager's first child is its internal RecyclerView; padding it with
                // clipToPadding off lets side pages show beside the current one.
                val recyclerView = viewPager.getChildAt(0) as RecyclerView
                recyclerView.setPadding(padding, 0, padding, 0)
                recyclerView.clipToPadding = false
                bannerAdapter.attachPager(viewPager)
                viewPager.adapter = bannerAdapter
                bannerAdapter.setData(item?.banner ?: emptyList())
                // Start in the middle of the looping pages so the user can swipe both ways
                bannerAdapter.pager?.setCurrentItem((item?.banner?.size ?: 0) * 5, false)
                recyclerView.setOnTouchListener { view, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            touchX = event.x
                            touchY = event.y
                            // Asks parent views not to intercept on down and move, so the
                            // horizontal drag stays with the pager.
                            viewPager.requestDisallowInterceptTouchEvent(true)
                        }

                        MotionEvent.ACTION_MOVE -> {
                            viewPager.requestDisallowInterceptTouchEvent(true)
                        }

                        MotionEvent.ACTION_UP -> {
                            val x = event.x - touchX
                            val y = event.y - touchY
                            // A release close to the press point counts as a tap on the visible banner under the finger
                            if (abs(x) < 16f && abs(y) < 16f) {
                                item?.banner?.let { banner ->
                                    val offset = (event.x / (view.width / 3)).toInt() - 1
                                    val position = viewPager.currentItem + offset
                                    // Only a page the pager has opens a banner; its position is wrapped by the
                                    // banner count to pick the banner.
                                    if (position in 0 until bannerAdapter.itemCount) bannerAdapter.listener?.onMovieClick(banner[position % banner.size])
                                }
                            }
                        }
                    }
                    // Every event still reaches the RecyclerView's own handling so swiping keeps
                    // working, and its result is the listener's return value.
                    view.onTouchEvent(event)
                }
            }
        })
            .addItemType(
                HomeType.TITLE.itemType,
                TitleDelegate()
            )
            .addItemType(
                HomeType.CONTENT.itemType,
                ContentDelegate()
            )
            .onItemViewType { position, list ->
                list[position].itemType.itemType
            }
    }

    /**
     * Full-width row showing the item's itemTitle.
     */
    private class TitleDelegate : BaseMultiItemAdapter.OnMultiItemAdapterListener<MovieInfo, TitleHolder> {
        override fun isFullSpanItem(itemType: Int) = true

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): TitleHolder {
            return TitleHolder(TitleBinding.inflate(LayoutInflater.from(context), parent, false))
        }

        override fun onBind(holder: TitleHolder, position: Int, item: MovieInfo?) {
            holder.setText(R.id.tv_video_type_title, item?.itemTitle)
        }
    }

    private class ContentDelegate : BaseMultiItemAdapter.OnMultiItemAdapterListener<MovieInfo, ContentHolder> {
        /**
         * Content cells take one span each, so in a grid they sit side by side.
         */
        override fun isFullSpanItem(itemType: Int) = false

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ContentHolder {
            return ContentHolder(ContentBinding.inflate(LayoutInflater.from(context), parent, false))
        }

        override fun onBind(holder: ContentHolder, position: Int, item: MovieInfo?) {
            val round = DisplayUtils.getPaddingPx()

            // Shows the placeholder while loading and video_cover_empty on error or a null
            // coverUrl, then crops to fill and rounds the corners by the radius above.
            val requestOptions = RequestOptions()
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.video_cover_empty)
                .fallback(R.drawable.video_cover_empty)
                .transforms(CenterCrop(), RoundedCorners(round))

            Glide.with(holder.itemView.context).load(item?.coverUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOptions)
                .into(holder.getView<ImageView>(R.id.riv_cover))
            holder.setText(R.id.atv_title, item?.videoName)
        }
    }


    /**
     * The holders keep their bindings, though the delegates look views up by id.
     */
    class BannerHolder(val binding: BannerBinding) : QuickViewHolder(binding.root)
    class TitleHolder(val binding: TitleBinding) : QuickViewHolder(binding.root)
    class ContentHolder(val binding: ContentBinding) : QuickViewHolder(binding.root)
}
