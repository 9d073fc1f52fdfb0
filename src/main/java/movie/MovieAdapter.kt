/*
 * Binds each search result row: Glide loads the cover into riv_cover, then the title and the score
 * are set as text.
 */
package movie

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.player.bk_base.data.MovieInfo
import com.player.boke.R

/**
 * Search results: cover, score and name of each movie.
 */
class MovieAdapter : BaseQuickAdapter<MovieInfo, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MovieInfo?) {
        // The placeholder shows while the cover loads and the empty-cover image shows if the load
        // fails. A null item gives a null URL.
        Glide.with(holder.itemView.context).load(item?.coverUrl)
            .apply(RequestOptions().placeholder(R.drawable.img_placeholder).error(R.drawable.video_cover_empty))
            .into(holder.getView<ImageView>(R.id.riv_cover))
        holder.setText(R.id.atv_title, item?.videoName)
            .setText(R.id.tv_score, item?.score)
    }

    /**
     * Every row uses the same item_video_search layout, whatever the viewType.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        QuickViewHolder(R.layout.item_video_search, parent)
}
