/*
 * Shows the collected video records from WatchHistory in a list and opens the player for a tapped
 * record. onCreate wires the back button, retitles the layout it shares with the watch record
 * screen, sets the empty-state view and the click handler, attaches the adapter and loads the
 * list. onResume loads it again, so the list matches WatchHistory each time the screen comes back
 * to the front.
 */
package com.player.boke.record;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import base.BaseActivity;

import com.player.bk_base.data.VideoWatchRecord;
import com.player.boke.R;
import com.player.boke.play.PlayerActivity;

import history.WatchHistory;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class CollectedActivity extends BaseActivity {
    public final CollectedRecordAdapter adapter = new CollectedRecordAdapter();

    /**
     * Static so the click lambda in onCreate can call it; closing the activity is the whole back
     * action.
     */
    public static final void onBackClick(CollectedActivity collectedActivity, View view) {
        Intrinsics.checkNotNullParameter(collectedActivity, "this$0");
        collectedActivity.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_watch_record);
        final CollectedActivity collectedActivity = this;
        ((AppCompatImageView) findViewById(R.id.iv_back)).setOnClickListener(v -> onBackClick(collectedActivity, v));
        ((TextView) findViewById(R.id.tv_video_name)).setText("收藏记录");
        ((TextView) findViewById(R.id.tv_remind)).setVisibility(View.GONE);
        // With the state view enabled, the adapter shows item_empty instead of rows whenever the
        // submitted list is empty.
        this.adapter.setStateViewEnable(true);
        this.adapter.setStateViewLayout(this, R.layout.item_empty);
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
                CollectedActivity collectedActivity2 = CollectedActivity.this;
                PlayerActivity.Launcher launcher = PlayerActivity.LAUNCHER;
                int videoId = record.getVideoId();
                String videoName = record.getVideoName();
                String coverUrl = record.getCoverUrl();
                String area = record.getArea();
                String videoType = record.getVideoType();
                String dateType = record.getDateType();
                // Null cover, area, type and date fields become empty strings before launch, while
                // videoId and videoName pass through as they are.
                launcher.launch(collectedActivity2, videoId, videoName, coverUrl == null ? "" : coverUrl, area == null ? "" : area, videoType == null ? "" : videoType, dateType == null ? "" : dateType);
            }
        });
        ((RecyclerView) findViewById(R.id.rv_record)).setAdapter(this.adapter);
        this.adapter.submitList(WatchHistory.INSTANCE.getCollected());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads getCollected on every resume, including the first one that follows onCreate.
        this.adapter.submitList(WatchHistory.INSTANCE.getCollected());
    }
}
