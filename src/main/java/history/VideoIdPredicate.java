/*
 * Matches watch records by the video id of a captured target record; WatchHistory.addRecord uses
 * it to drop older entries for the same video.
 */
package history;

import com.player.bk_base.data.VideoWatchRecord;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VideoIdPredicate extends Lambda<Boolean> implements Function1<VideoWatchRecord, Boolean> {
    public final VideoWatchRecord target;

    public VideoIdPredicate(final VideoWatchRecord target) {
        super(1);
        this.target = target;
    }

    @Override
    public final Boolean invoke(final VideoWatchRecord record) {
        Intrinsics.checkNotNullParameter(record, "record");
        // Only the video id takes part in the match, and other fields such as the deleted or
        // collected flags are ignored.
        return record.getVideoId() == this.target.getVideoId();
    }
}
