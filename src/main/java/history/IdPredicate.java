package history;

import com.player.bk_base.data.VideoDownloadModel;

import ia.l_2;

import app.util.m_2;
import app.util.n_2;

/**
 * Matches a VideoDownloadModel whose id equals the captured id under m_2.a.
 */
public final class IdPredicate extends n_2<Boolean>  implements l_2<VideoDownloadModel, Boolean> {
    public final String id;

    public IdPredicate(final String id) {
        super(1);
        this.id = id;
    }

    @Override
    public final Boolean a(final VideoDownloadModel it) {
        m_2.f(it, "it");
        return m_2.a(it.getId(), (Object)this.id);
    }
}
