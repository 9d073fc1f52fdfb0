package history;

import com.player.bk_base.data.VideoDownloadModel;

import app.util.n_2;

import java.util.ArrayList;
import java.util.List;

import m9.CacheStore;

import x9.k_2;

public final class DownloadLoader extends n_2<List<VideoDownloadModel>>  implements ia.a_2<List<VideoDownloadModel>> {
    public static final DownloadLoader INSTANCE;

    static {
        INSTANCE = new DownloadLoader();
    }

    @Override
    public final List<VideoDownloadModel> invoke() {
        // Always a new ArrayList, so callers can insert at 0 and use removeIf on it.
        final List result = new ArrayList();
        final VideoDownloadModel[] stored = new h8.e_2().h(CacheStore.INSTANCE.getDownloadsJson(), VideoDownloadModel[].class);
        List loaded;
        // A null parse or conversion result yields an empty list, never null.
        if (stored == null || (loaded = k_2.u(stored)) == null) {
            loaded = new ArrayList<VideoDownloadModel>();
        }
        result.addAll(loaded);
        return (List<VideoDownloadModel>)result;
    }

    public DownloadLoader() {
        super(0);
    }
}
