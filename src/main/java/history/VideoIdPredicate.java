package history;

import com.player.bk_base.data.VideoWatchRecord;

import ia.l_2;

import app.util.m_2;
import app.util.n_2;

/**
 * Matches records whose video id equals target's; target's id is read on every call.
 */
public final class VideoIdPredicate extends n_2<Boolean> implements l_2<VideoWatchRecord, Boolean> {
    public final VideoWatchRecord target;

    public VideoIdPredicate(final VideoWatchRecord target) {
        super(1);
        this.target = target;
    }

    @Override
    public final Boolean a(final VideoWatchRecord record) {
        m_2.f(record, "record");
        return record.getVideoId() == this.target.getVideoId();
    }
}
