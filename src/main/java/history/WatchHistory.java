/*
 * Keeps one process-wide list of watch records, newest first, which RecordLoader fills from
 * CacheStore on first access. getActive and getCollected build filtered copies of it. addRecord
 * and markDeleted change the shared list, then persist writes its first 100 entries back as JSON.
 * Deletion only sets a flag, so deleted records stay in the list and are stored with it.
 */
package history;

import android.os.Build;

import com.player.bk_base.data.VideoWatchRecord;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import m9.CacheStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class WatchHistory {
    public static final WatchHistory INSTANCE;
    public static final Lazy recordsLazy;
    public static final int LIMIT_FACTOR;

    static {
        WatchHistory watchHistory = new WatchHistory();
        INSTANCE = watchHistory;
        // The loader runs on the first getRecordList call, so the cache is read once.
        recordsLazy = LazyKt.lazy(RecordLoader.INSTANCE);
        LIMIT_FACTOR = 8;
    }

    public final List<VideoWatchRecord> getActive() {
        // The result is a new list, so changing it leaves the history as it is; records flagged by
        // markDeleted are skipped.
        ArrayList<VideoWatchRecord> active = new ArrayList<>();
        for (VideoWatchRecord watchRecord : getRecordList()) {
            if (!watchRecord.isDeleted()) {
                active.add(watchRecord);
            }
        }
        return active;
    }
    public final List<VideoWatchRecord> getCollected() {
        ArrayList<VideoWatchRecord> collected = new ArrayList<>();
        for (VideoWatchRecord r : getRecordList()) {
            if (r.isCollected()) {
                collected.add(r);
            }
        }
        return collected;
    }
    public final List<VideoWatchRecord> getRecordList() {
        return (List) recordsLazy.getValue();
    }

    /**
     * Returns the first match, which is the newest because addRecord inserts at index 0, or null
     * when none matches.
     */
    public final VideoWatchRecord findByVideoId(int videoId) {
        Object record;
        Iterator iterator = getRecordList().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                record = null;
                break;
            }       
            VideoWatchRecord candidate = (VideoWatchRecord) iterator.next();
            boolean matches = candidate.getVideoId() == videoId;
            if (matches) {
                record = candidate;
                break;
            }
        }
        return (VideoWatchRecord) record;
    }

    public final void addRecord(VideoWatchRecord videoWatchRecord) {
        // Drop any older entry for the same video before putting this one first
        if (Build.VERSION.SDK_INT < 24) {
            // Before API 24 only the first entry with the same video id is removed, while removeIf
            // below removes all of them.
            final List records = getRecordList();
            Object found;
            Iterator iterator = getRecordList().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
                final VideoWatchRecord candidate = (VideoWatchRecord) found;
                if (candidate.getVideoId() == videoWatchRecord.getVideoId()) {
                break;
            }
            }
            TypeIntrinsics.asMutableCollection(records).remove(found);
        }
        else {
            final Function1 predicate = new VideoIdPredicate(videoWatchRecord);
            getRecordList().removeIf(o -> invokePredicate(predicate, o));
        }

        // Inserting at 0 keeps the newest record first, in the part that persist keeps when it
        // trims to 100.
        getRecordList().add(0, videoWatchRecord);
        persist();
    }

    public final void markDeleted(VideoWatchRecord record) {
        if (record != null) {
            // A null record is allowed: no flag is set, but the list is still persisted.
            record.setDeleted(true);
        }
        persist();
    }

    // Stores at most the 100 newest entries
    public final void persist() {
        List list = getRecordList();
        // With 130 records, entries 0 to 99 are stored and the oldest 30 are left out of storage;
        // the in-memory list is not trimmed.
        List subList = list.size() > 100 ? list.subList(0, 100) : list;
        CacheStore.INSTANCE.setWatchRecordsJson(new com.google.gson.Gson().toJson(subList));
    }

    /**
     * Unboxes VideoIdPredicate's Boolean for removeIf.
     */
    public static final boolean invokePredicate(final Function1 predicate, final Object element) {
        Intrinsics.checkNotNullParameter(predicate, "$tmp0");
        return (boolean)predicate.invoke(element);
    }
}
