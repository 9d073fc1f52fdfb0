/*
 * Shows the active watch history from WatchHistory and lets the user open, reorder or remove
 * entries. onCreate sets up the back button, the empty state, the click that opens PlayerActivity
 * and a drag-and-swipe helper on rv_record whose data callback is the adapter. Drag moves only
 * reorder the adapter's list, while a swipe both marks the record deleted in WatchHistory and
 * removes the row. onResume reloads the list so it matches WatchHistory whenever the screen
 * returns.
 */
package com.player.boke.record;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import base.BaseActivity;

import com.player.bk_base.data.VideoWatchRecord;
import com.player.boke.R;
import com.player.boke.play.PlayerActivity;

import history.WatchHistory;

import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe;

import com.chad.library.adapter4.BaseQuickAdapter;

import kotlin.collections.CollectionsKt;

public final class WatchRecordActivity extends BaseActivity {
    public final WatchRecordAdapter adapter = new WatchRecordAdapter();

    /**
     * Static so the click lambda can call it; finishing the activity is the whole back action.
     */
    public static final void onBackClick(WatchRecordActivity watchRecordActivity, View view) {
        Intrinsics.checkNotNullParameter(watchRecordActivity, "this$0");
        watchRecordActivity.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_watch_record);
        final WatchRecordActivity watchRecordActivity = this;
        ((AppCompatImageView) findViewById(R.id.iv_back)).setOnClickListener(v -> onBackClick(watchRecordActivity, v));
        // Once the state view is enabled below, item_empty replaces the rows whenever the list is
        // empty.
        this.adapter.setStateViewLayout(this, R.layout.item_empty);
        this.adapter.setStateViewEnable(true);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<VideoWatchRecord>() {
            @Override
            public final void onClick(BaseQuickAdapter<VideoWatchRecord, ?> adapter, View view, int position) {
                Intrinsics.checkNotNullParameter(adapter, "adapter");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                // getItem returns null for a position outside the list, and such a click is
                // ignored.
                VideoWatchRecord record = adapter.getItem(position);
                if (record == null) {
                    return;
                }
                WatchRecordActivity watchRecordActivity2 = WatchRecordActivity.this;
                PlayerActivity.Launcher launcher = PlayerActivity.LAUNCHER;
                int videoId = record.getVideoId();
                String videoName = record.getVideoName();
                String coverUrl = record.getCoverUrl();
                String area = record.getArea();
                String videoType = record.getVideoType();
                String dateType = record.getDateType();
                // Null cover, area, type and date fields are sent to the player as empty strings;
                // videoId and videoName pass unchanged.
                launcher.launch(watchRecordActivity2, videoId, videoName, coverUrl == null ? "" : coverUrl, area == null ? "" : area, videoType == null ? "" : videoType, dateType == null ? "" : dateType);
            }
        });
        // A long press starts a drag. Move and swipe events reach the adapter because it is
        // registered as the callback below.
        QuickDragAndSwipe touchBuilder = new QuickDragAndSwipe().setDragMoveFlags(3).setSwipeMoveFlags(4).setLongPressDragEnabled(true);
        View view = findViewById(R.id.rv_record);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.rv_record)");
        touchBuilder.attachToRecyclerView((RecyclerView) view).setDataCallback(this.adapter);
        ((RecyclerView) findViewById(R.id.rv_record)).setAdapter(this.adapter);
        // onResume runs right after this, so on first open the adapter ends up holding the list
        // from CollectionsKt.toMutableList, not this one.
        this.adapter.submitList(WatchHistory.INSTANCE.getActive());
    }

    @Override
    public void onResume() {
        super.onResume();
        // toMutableList builds a new mutable list on each resume, so drags and swipes change that
        // copy and never the list object getActive returned.
        this.adapter.submitList(CollectionsKt.toMutableList(WatchHistory.INSTANCE.getActive()));
    }
}
