/*
 * Reads the stored watch-records JSON from CacheStore into a fresh mutable list, which is the lazy
 * initializer for WatchHistory's record list.
 */
package history;

import com.player.bk_base.data.VideoWatchRecord;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

import m9.CacheStore;

import kotlin.collections.ArraysKt;

public final class RecordLoader extends Lambda<List<VideoWatchRecord>>  implements Function0<List<VideoWatchRecord>> {
    public static final RecordLoader INSTANCE;

    static {
        INSTANCE = new RecordLoader();
    }

    @Override
    public final List<VideoWatchRecord> invoke() {
        final List result = new ArrayList();
        // For null or empty stored JSON Gson returns null, and the check below turns that into an
        // empty list.
        final VideoWatchRecord[] stored = new com.google.gson.Gson().fromJson(CacheStore.INSTANCE.getWatchRecordsJson(), VideoWatchRecord[].class);
        List loaded;
        if (stored == null || (loaded = ArraysKt.toList(stored)) == null) {
            loaded = new ArrayList<VideoWatchRecord>();
        }
        // The ArrayList copy lets addRecord's add and removeIf change the list.
        result.addAll(loaded);
        return (List<VideoWatchRecord>)result;
    }

    public RecordLoader() {
        super(0);
    }
}
