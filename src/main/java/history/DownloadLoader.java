/*
 * Reads the stored downloads JSON from CacheStore into a fresh mutable list, which DownloadHistory
 * uses once as the lazy initializer for its list.
 */
package history;

import com.player.bk_base.data.VideoDownloadModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

import m9.CacheStore;

import kotlin.collections.ArraysKt;

public final class DownloadLoader extends Lambda<List<VideoDownloadModel>>  implements Function0<List<VideoDownloadModel>> {
    public static final DownloadLoader INSTANCE;

    static {
        INSTANCE = new DownloadLoader();
    }

    @Override
    public final List<VideoDownloadModel> invoke() {
        final List result = new ArrayList();
        // Gson returns null for null or empty JSON input, and the check below turns that into an
        // empty list.
        final VideoDownloadModel[] stored = new com.google.gson.Gson().fromJson(CacheStore.INSTANCE.getDownloadsJson(), VideoDownloadModel[].class);
        List loaded;
        if (stored == null || (loaded = ArraysKt.toList(stored)) == null) {
            loaded = new ArrayList<VideoDownloadModel>();
        }
        // Copying into an ArrayList gives DownloadHistory a list that add and removeIf can change,
        // whatever list toList returned.
        result.addAll(loaded);
        return (List<VideoDownloadModel>)result;
    }

    public DownloadLoader() {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
    }
}
