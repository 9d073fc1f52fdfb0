/*
 * Keeps one process-wide list of download entries, newest first, which DownloadLoader fills from
 * CacheStore JSON on first access. addRecord and removeById both change this shared list and then
 * call persist, which writes up to its first 30 entries back as JSON. getDownloads,
 * getDownloadList and containsId read the same mutable list, and only addRecord is synchronized.
 */
package history;

import android.os.Build;

import com.player.bk_base.data.VideoDownloadModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import m9.CacheStore;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DownloadHistory {
    public static final DownloadHistory INSTANCE;
    public static final Lazy downloadsLazy;
    public static final int LIMIT_FACTOR;

    static {
        DownloadHistory downloadHistory = new DownloadHistory();
        INSTANCE = downloadHistory;
        // The loader runs on the first getDownloadList call, not when the class loads, so the
        // cache is read once.
        downloadsLazy = LazyKt.lazy(DownloadLoader.INSTANCE);
        LIMIT_FACTOR = 8;
    }

    public final List<VideoDownloadModel> getDownloads() {
        return getDownloadList();
    }

    public final List<VideoDownloadModel> getDownloadList() {
        return (List) downloadsLazy.getValue();
    }

    public final synchronized void addRecord(VideoDownloadModel videoWatchRecord) {
        Intrinsics.checkNotNullParameter(videoWatchRecord, "videoWatchRecord");
        // Inserting at index 0 keeps the list newest first, so the first 30 entries that persist
        // stores are the newest.
        getDownloadList().add(0, videoWatchRecord);
        persist();
    }

    // Stores at most the 30 newest entries
    public final void persist() {   
        final List list = getDownloadList();    
        // With 45 entries, indices 0 to 29 are stored; the in-memory list itself is not trimmed
        // and still holds all 45.
        List subList = list.size() > 30 ? list.subList(0, 30) : list;
        CacheStore.INSTANCE.setDownloadsJson(new com.google.gson.Gson().toJson(subList));
    }

    /**
     * True once an entry's id matches under Intrinsics.areEqual; false for an empty list.
     */
    public final boolean containsId(final String id) {
        Object match;
        Intrinsics.checkNotNullParameter(id, "id");
        final Iterator iterator = getDownloadList().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            final VideoDownloadModel it = (VideoDownloadModel) match;
            if (Intrinsics.areEqual(it.getId(), id)) {
            break;
        }
        }
        return match != null;
    }

    public final void removeById(final String id) {
        // List.removeIf is only available from API 24
        if (Build.VERSION.SDK_INT < 24) {
            // Before API 24 only the first entry with this id is removed, while the removeIf
            // branch below removes every entry with it.
            final List list = getDownloadList();
            Object o;
            Iterator iterator = getDownloadList().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    o = null;
                    break;
                }
                o = iterator.next();
                final VideoDownloadModel it = (VideoDownloadModel) o;
                if (Intrinsics.areEqual(it.getId(), id)) {
                break;
            }
            }
            TypeIntrinsics.asMutableCollection(list).remove(o);
        }
        else {
            final Function1 predicate = new IdPredicate(id);
            // IdPredicate matches each entry whose id equals id.
            getDownloadList().removeIf(o -> invokePredicate(predicate, o));
        }
        // Persisting after either branch keeps the stored JSON in step with the list.
        persist();
    }

    /**
     * Adapts Function1 to the boolean that removeIf expects.
     */
    public static final boolean invokePredicate(final Function1 predicate, final Object element) {
        Intrinsics.checkNotNullParameter(predicate, "$tmp0");
        // The cast unboxes the Boolean that IdPredicate returns.
        return (boolean)predicate.invoke(element);
    }
}
