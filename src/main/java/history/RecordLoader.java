package history;

import com.player.bk_base.data.VideoWatchRecord;

import app.util.n_2;

import java.util.ArrayList;
import java.util.List;

import m9.CacheStore;

import x9.k_2;

public final class RecordLoader extends n_2<List<VideoWatchRecord>>  implements ia.a_2<List<VideoWatchRecord>> {
    public static final RecordLoader INSTANCE;

    static {
        INSTANCE = new RecordLoader();
    }

    @Override
    public final List<VideoWatchRecord> invoke() {
        // Always a new ArrayList, so callers can insert at 0 and use removeIf.
        final List result = new ArrayList();
        final VideoWatchRecord[] stored = new h8.e_2().h(CacheStore.INSTANCE.getWatchRecordsJson(), VideoWatchRecord[].class);
        List loaded;
        // A null parse or conversion result yields an empty list, never null.
        if (stored == null || (loaded = k_2.u(stored)) == null) {
            loaded = new ArrayList<VideoWatchRecord>();
        }
        result.addAll(loaded);
        return (List<VideoWatchRecord>)result;
    }

    public RecordLoader() {
        super(0);
    }
}
