/*
 * Shows a home list of CategoryList items as three kinds of row: a row of category name tabs, a
 * row of video tabs, and single movie cards. The constructor registers one delegate for each
 * CategoryType item type, and ItemTypeResolver chooses the delegate for each position by asking
 * the item for its type. Each tab row builds a new nested list adapter on every bind. A tab click
 * writes the chosen value into the parent CategoryList's selectCategory, redraws that nested list
 * and reports to OnCategoryClickListener. Movie cards load a cover image, show a title and report
 * clicks with the item's MovieInfo.
 */
package app.home.list;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.player.bk_base.data.CategoryList;
import com.player.bk_base.data.CategoryType;
import com.player.bk_base.data.MovieInfo;
import com.player.bk_base.data.VideoTabModelItem;
import com.player.boke.R;

import app.player.ui.DisplayUtils;
import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.adapter.ItemDelegateDefaults;
import app.adapter.MultiTypeAdapter;
import app.adapter.SimpleListAdapter;
import app.adapter.holder.ItemViewHolder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import kotlin.collections.CollectionsKt;

import ui.binding.CategoryRowBinding;
import ui.binding.VideoItemBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The item's own CategoryType decides which row it becomes, so one CategoryList class carries a
 * tab list, a video tab list or movie info, depending on that type.
 */
public final class CategoryAdapter extends MultiTypeAdapter<CategoryList> {

    /**
     * The same listener goes to all three delegates, so one OnCategoryClickListener receives
     * selections from both tab rows and clicks on movie cards.
     */
    public CategoryAdapter(List<CategoryList> data,
                           OnCategoryClickListener onClickListener) {
        super(data);
        // Each delegate is keyed by the int from CategoryType.getItemType() and by the holder
        // class it creates. These keys must match what ItemTypeResolver returns for items of that
        // type.
        addItemDelegate(CategoryType.CATEGORY.getItemType(), CategoryViewHolder.class, new CategoryItemDelegate(onClickListener));
        addItemDelegate(CategoryType.CATEGORY_VIDEO.getItemType(), CategoryVideoViewHolder.class, new CategoryVideoItemDelegate(onClickListener));
        // The resolver is set on the value returned by the last addItemDelegate call, after all
        // three delegates are registered.
        addItemDelegate(CategoryType.VIDEO.getItemType(), VideoViewHolder.class,
                new MovieItemDelegate(onClickListener)).setTypeResolver(ItemTypeResolver.INSTANCE);
    }

    /**
     * Keeps no state, so one shared INSTANCE serves every lookup.
     */
    public static final class ItemTypeResolver implements MultiTypeAdapter.TypeResolver {
        public static final ItemTypeResolver INSTANCE = new ItemTypeResolver();

        /**
         * The list must hold CategoryList items and the position must be in range; a null item or
         * a null type throws here. For example, an item of type VIDEO returns
         * CategoryType.VIDEO.getItemType(), which selects MovieItemDelegate.
         */
        @Override
        public final int getItemType(int position, List list) {
            CategoryList item = (CategoryList) list.get(position);
            return item.getItemType().getItemType();
        }
    }

    /**
     * Shares CategoryRowBinding with CategoryVideoViewHolder, so both tab rows use one layout and
     * differ only in the nested adapter set on rv_category_video.
     */
    public static final class CategoryViewHolder extends ItemViewHolder {
        public final CategoryRowBinding binding;

        public CategoryViewHolder(CategoryRowBinding viewBinding) {
            super(viewBinding.getRoot());
            binding = viewBinding;
        }
    }

    public static final class CategoryVideoViewHolder extends ItemViewHolder {
        public final CategoryRowBinding binding;

        public CategoryVideoViewHolder(CategoryRowBinding viewBinding) {
            super(viewBinding.getRoot());
            binding = viewBinding;
        }
    }

    public static final class VideoViewHolder extends ItemViewHolder {
        public final VideoItemBinding binding;

        public VideoViewHolder(VideoItemBinding viewBinding) {
            super(viewBinding.getRoot());
            binding = viewBinding;
        }
    }

    /**
     * Binds rows of plain category name tabs. It keeps the listener only to hand it to each new
     * CategoryTabAdapter.
     */
    public static final class CategoryItemDelegate implements MultiTypeAdapter.ItemDelegate {
        private final OnCategoryClickListener onClickListener;

        public CategoryItemDelegate(OnCategoryClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(Context context,
                                    ViewGroup parent,
                                    int viewType) {
            // attachToParent is false because RecyclerView, not the inflater, adds the row to its
            // parent.
            CategoryRowBinding binding
                    = CategoryRowBinding.inflate(LayoutInflater.from(context), parent, false);
            return new CategoryViewHolder(binding);
        }

        /**
         * Always true, so the tab row spans the full width when the list lays items out in several
         * spans.
         */
        @Override
        public boolean isFullSpan(int position) {
            return true;
        }

        /**
         * The data arrives as an Object and must be a CategoryList or null; any other type makes
         * the cast throw.
         */
        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, Object data) {
            bindCategory((CategoryViewHolder) holder, position, (CategoryList) data);
        }

        /**
         * A new CategoryTabAdapter is created on every bind, so a recycled row never keeps tabs
         * from its previous item. A null item or a null category list gives an empty row. The item
         * itself goes to the adapter so that clicks can write its selectCategory.
         */
        public void bindCategory(CategoryViewHolder holder,
                          int position,
                          CategoryList data) {
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_category_video);
            CategoryTabAdapter categoryTabAdapter;
            List<String> categoryList = data != null ? data.getCategoryList() : null;
            if (categoryList == null) {
                categoryList = CollectionsKt.emptyList();
            }
            categoryTabAdapter = new CategoryTabAdapter(data, onClickListener, categoryList);
            recyclerView.setAdapter(categoryTabAdapter);
        }

        /**
         * This lifecycle call and the ones after it are forwarded to ItemDelegateDefaults with
         * this delegate; the row adds no behavior of its own.
         */
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
            ItemDelegateDefaults.onViewAttachedToWindow(this, viewHolder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
            ItemDelegateDefaults.onViewDetachedFromWindow(this, viewHolder);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
            ItemDelegateDefaults.onViewRecycled(this, viewHolder);
        }

        @Override
        public void onBindWithPayloads(
                RecyclerView.ViewHolder viewHolder,
                int position, Object data, List payloads) {
            ItemDelegateDefaults.onBindWithPayloads(this, viewHolder, position, data, payloads);
        }

        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
            return ItemDelegateDefaults.onFailedToRecycleView(this, viewHolder);
        }
    }

    /**
     * Works like CategoryItemDelegate, but its nested list shows VideoTabModelItem tabs taken from
     * getCategoryVideoList().
     */
    public static final class CategoryVideoItemDelegate implements MultiTypeAdapter.ItemDelegate {
        private final OnCategoryClickListener onClickListener;

        public CategoryVideoItemDelegate(OnCategoryClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public CategoryVideoViewHolder onCreateViewHolder(Context context,
                                         ViewGroup parent,
                                         int viewType) {
            CategoryRowBinding binding
                    = CategoryRowBinding.inflate(LayoutInflater.from(context), parent, false);
            return new CategoryVideoViewHolder(binding);
        }

        @Override
        public boolean isFullSpan(int position) {
            return true;
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, Object data) {
            bindCategoryVideos((CategoryVideoViewHolder) holder, position, (CategoryList) data);
        }

        /**
         * As in bindCategory, a new VideoTabAdapter replaces the nested adapter on each bind, and
         * a null item or list gives an empty row.
         */
        public void bindCategoryVideos(CategoryVideoViewHolder holder,
                                int position,
                                CategoryList data) {
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_category_video);
            VideoTabAdapter videoTabAdapter;
            List<VideoTabModelItem> categoryVideoList = data != null ? data.getCategoryVideoList() : null;
            if (categoryVideoList == null) {
                categoryVideoList = CollectionsKt.emptyList();
            }
            videoTabAdapter = new VideoTabAdapter(data, onClickListener, categoryVideoList);
            recyclerView.setAdapter(videoTabAdapter);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
            ItemDelegateDefaults.onViewAttachedToWindow(this, viewHolder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
            ItemDelegateDefaults.onViewDetachedFromWindow(this, viewHolder);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
            ItemDelegateDefaults.onViewRecycled(this, viewHolder);
        }

        @Override
        public void onBindWithPayloads(
                RecyclerView.ViewHolder viewHolder,
                int position, Object data, List payloads) {
            ItemDelegateDefaults.onBindWithPayloads(this, viewHolder, position, data, payloads);
        }

        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
            return ItemDelegateDefaults.onFailedToRecycleView(this, viewHolder);
        }
    }

    public static final class MovieItemDelegate implements MultiTypeAdapter.ItemDelegate {
        private final OnCategoryClickListener onClickListener;

        public MovieItemDelegate(OnCategoryClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public VideoViewHolder onCreateViewHolder(Context context,
                                 ViewGroup parent,
                                 int viewType) {
            VideoItemBinding binding
                    = VideoItemBinding.inflate(LayoutInflater.from(context), parent, false);
            return new VideoViewHolder(binding);
        }

        /**
         * False, so each movie card takes a single span and several cards can sit side by side
         * between full-width tab rows.
         */
        @Override
        public boolean isFullSpan(int position) {
            return false;
        }

        /**
         * Static, so the click lambda captures only the listener and the item. onClickListener
         * must be non-null; a null item sends a null MovieInfo to onMovieClick.
         */
        public static void onMovieClicked(OnCategoryClickListener onClickListener,
                                    CategoryList data,
                                    View view) {
            onClickListener.onMovieClick(data != null ? data.getMovieInfo() : null);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, Object data) {
            bindMovie((VideoViewHolder) holder, position, (CategoryList) data);
        }

        /**
         * Loads the cover into riv_cover, sets the title in atv_title and then installs the click
         * listener. All three steps run again on each bind, so a recycled card shows the new item.
         */
        public void bindMovie(VideoViewHolder holder,
                       int position,
                       CategoryList data) {
            int round;
            // The corner radius for RoundedCorners reuses the pixel value from
            // DisplayUtils.getPaddingPx().
            round = DisplayUtils.getPaddingPx();
            // placeholder shows while the image loads, error shows when loading fails, and
            // fallback shows when the model is null. So a missing MovieInfo or cover URL displays
            // video_cover_empty.
            RequestOptions options =
                    (RequestOptions) new RequestOptions()
                            .placeholder(R.drawable.img_placeholder)
                            .error(R.drawable.video_cover_empty)
                            .fallback(R.drawable.video_cover_empty);
            // CenterCrop runs before RoundedCorners, so the image is first cropped to the view and
            // then its corners are rounded. In the reverse order, the crop could cut the rounded
            // corners away.
            BaseRequestOptions baseOptions =
                    options.transform(new CenterCrop(), new RoundedCorners(round));
            RequestOptions requestOptions = (RequestOptions) baseOptions;
            RequestManager requestManager
                    = Glide.with(holder.itemView.getContext());
            MovieInfo movieInfo;
            // coverUrl is null when either data or its MovieInfo is null, and Glide then shows the
            // fallback image.
            String coverUrl =
                    (data == null || (movieInfo = data.getMovieInfo()) == null) ? null : movieInfo.getCoverUrl();
            // Calling into() on the same ImageView replaces any earlier request for it, so a
            // recycled card does not receive the old cover late.
            requestManager
                    .load(coverUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into((ImageView) holder.getView(R.id.riv_cover));
            // title stays null when data or its MovieInfo is missing, and that null is passed on
            // to setText.
            String title = null;
            if (data != null) {
                MovieInfo titleInfo = data.getMovieInfo();
                if (titleInfo != null) {
                    title = titleInfo.getVideoName();
                }
            }
            holder.setText(R.id.atv_title, title);
            // The lambda captures the data from this bind, so a click reports the item currently
            // shown on the card.
            holder.itemView.setOnClickListener(view -> onMovieClicked(onClickListener, data, view));
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
            ItemDelegateDefaults.onViewAttachedToWindow(this, viewHolder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
            ItemDelegateDefaults.onViewDetachedFromWindow(this, viewHolder);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
            ItemDelegateDefaults.onViewRecycled(this, viewHolder);
        }

        @Override
        public void onBindWithPayloads(
                RecyclerView.ViewHolder viewHolder,
                int position, Object data, List payloads) {
            ItemDelegateDefaults.onBindWithPayloads(this, viewHolder, position, data, payloads);
        }

        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
            return ItemDelegateDefaults.onFailedToRecycleView(this, viewHolder);
        }
    }

    /**
     * Nested adapter for a row of category names. category is the parent row item, whose
     * selectCategory both marks the chosen tab and stores it.
     */
    public static final class CategoryTabAdapter extends SimpleListAdapter<String, ItemViewHolder> {
        private final CategoryList category;
        private final OnCategoryClickListener onClickListener;

        public CategoryTabAdapter(CategoryList category,
                           OnCategoryClickListener onClickListener,
                           List<String> data) {
            super(data);
            this.category = category;
            this.onClickListener = onClickListener;
        }

        @Override
        public ItemViewHolder onCreateItemViewHolder(Context context,
                                     ViewGroup parent,
                                     int viewType) {
            // Both tab adapters inflate item_category and read tv_category, so the two kinds of
            // tab row look the same.
            return new ItemViewHolder(R.layout.item_category, parent);
        }

        @Override
        public void onBindItem(ItemViewHolder holder,
                        final int position,
                        String data) {
            TextView textView
                    = (TextView) holder.getView(R.id.tv_category);
            textView.setText(data);
            // Intrinsics.areEqual compares safely with null and treats two nulls as equal. For
            // example, with selectCategory "Action" and tabs "All" and "Action", only the second
            // TextView is selected.
            CategoryList categoryList = category;
            textView.setSelected(Intrinsics.areEqual(data,
                    categoryList != null ? categoryList.getSelectCategory()
                            : null));
            textView.setOnClickListener(view -> onTabClick(
                    category,
                    data,
                    this,
                    onClickListener,
                    view));
        }

        /**
         * Order matters here. selectCategory is written first, then notifyDataSetChanged rebinds
         * every tab against the new value, and only after that is the listener told, so it sees
         * the updated selection.
         */
        public static void onTabClick(CategoryList category,
                                String data,
                                CategoryTabAdapter adapter,
                                OnCategoryClickListener onClickListener,
                                View view) {
            // A null parent item skips storing the choice, but the redraw and the callback still
            // run.
            if (category != null) {
                category.setSelectCategory(data);
            }
            adapter.notifyDataSetChanged();
            onClickListener.onCategorySelected();
        }
    }

    /**
     * Nested adapter for video tabs. Each tab displays getDateTypeName(), but selection compares
     * getDateType(), so selectCategory stores the type value, not the label.
     */
    public static final class VideoTabAdapter extends SimpleListAdapter<VideoTabModelItem, ItemViewHolder> {
        private final CategoryList category;
        private final OnCategoryClickListener onClickListener;

        public VideoTabAdapter(CategoryList category,
                        OnCategoryClickListener onClickListener,
                        List<VideoTabModelItem> list) {
            super(list);
            this.category = category;
            this.onClickListener = onClickListener;
        }

        @Override
        public ItemViewHolder onCreateItemViewHolder(Context context,
                                     ViewGroup parent,
                                     int viewType) {
            return new ItemViewHolder(R.layout.item_category, parent);
        }

        @Override
        public void onBindItem(ItemViewHolder holder,
                        final int position,
                        VideoTabModelItem data) {
            TextView textView
                    = (TextView) holder.getView(R.id.tv_category);
            // A null tab item shows null text. Its null date type also equals a null
            // selectCategory, so such a tab is drawn as selected.
            textView.setText(data != null ? data.getDateTypeName() : null);
            String dateType = data != null ? data.getDateType() : null;
            CategoryList categoryList = category;
            // For example, tabs with date types "1" and "2" and a selectCategory of "2" select
            // only the second tab.
            textView.setSelected(Intrinsics.areEqual(dateType,
                    categoryList != null ? categoryList.getSelectCategory() : null));
            textView.setOnClickListener(view -> onTabClick(category, data, this, onClickListener, view));
        }

        /**
         * Follows the same steps as CategoryTabAdapter.onTabClick, but stores the tab's date type
         * and calls onVideoTabSelected. Both tab kinds write the same selectCategory field, so the
         * parent item holds a category name or a date type depending on its row.
         */
        public static void onTabClick(CategoryList category,
                                VideoTabModelItem data,
                                VideoTabAdapter adapter,
                                OnCategoryClickListener onClickListener,
                                View view) {
            if (category != null) {
                category.setSelectCategory(data != null ? data.getDateType() : null);
            }
            adapter.notifyDataSetChanged();
            onClickListener.onVideoTabSelected();
        }
    }

    /**
     * The first two callbacks fire after selectCategory has been updated and the nested row
     * redrawn. The third receives the tapped card's MovieInfo, which may be null.
     */
    public interface OnCategoryClickListener {
        void onCategorySelected();

        void onVideoTabSelected();

        void onMovieClick(MovieInfo movieInfo);
    }
}
