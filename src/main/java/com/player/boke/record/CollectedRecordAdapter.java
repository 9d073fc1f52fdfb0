/*
 * Binds each VideoWatchRecord to an item_video_search row for the collected screen. The cover goes
 * through Glide into riv_cover, and two text views get the last-played label and the video name.
 * Rows have no view types or click logic of their own; clicks go to the listener the activity
 * sets.
 */
package com.player.boke.record;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.player.bk_base.data.VideoWatchRecord;
import com.player.boke.R;

import com.chad.library.adapter4.BaseQuickAdapter;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.chad.library.adapter4.viewholder.QuickViewHolder;

public final class CollectedRecordAdapter extends BaseQuickAdapter<VideoWatchRecord, QuickViewHolder> {
    public CollectedRecordAdapter() {
        super();
    }

    @Override
    public void onBindViewHolder(QuickViewHolder holder, int position, VideoWatchRecord videoWatchRecord) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Placeholder and error both use video_cover_empty, so a row shows that image while
        // loading and after a failed load. Glide treats a null model as a failed load, so the same
        // image shows when the record or its coverUrl is null.
        RequestOptions placeholderOptions = new RequestOptions().placeholder(R.drawable.video_cover_empty);
        BaseRequestOptions errorOptions = placeholderOptions.error(R.drawable.video_cover_empty);
        Intrinsics.checkNotNullExpressionValue(errorOptions, "RequestOptions()\n       …awable.video_cover_empty)");
        RequestOptions options = (RequestOptions) errorOptions;
        String coverUrl = videoWatchRecord == null ? null : videoWatchRecord.getCoverUrl();
        Context context = holder.itemView.getContext();
        Glide.with(context).load(coverUrl).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into((ImageView) holder.getView(R.id.riv_cover));
        // The label is the fixed prefix followed by the play name, if there is one.
        holder.setText(R.id.tv_score, "上次观看-" + (videoWatchRecord == null || videoWatchRecord.getPlayName() == null ? "" : videoWatchRecord.getPlayName())).setText(R.id.atv_title, videoWatchRecord != null ? videoWatchRecord.getVideoName() : null);
    }

    @Override
    public QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // One layout serves every row, so viewType is ignored.
        return new QuickViewHolder(R.layout.item_video_search, viewGroup);
    }
}
