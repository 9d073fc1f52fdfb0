/*
 * Holds an id and tests download entries against it; DownloadHistory.removeById passes it to
 * removeIf to drop every entry with that id.
 */
package history;

import com.player.bk_base.data.VideoDownloadModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Matches a VideoDownloadModel whose id equals the captured id under Intrinsics.areEqual.
 */
public final class IdPredicate extends Lambda<Boolean>  implements Function1<VideoDownloadModel, Boolean> {
    public final String id;

    public IdPredicate(final String id) {
        super(1);
        this.id = id;
    }

    @Override
    public final Boolean invoke(final VideoDownloadModel it) {
        // A null entry throws here instead of counting as no match.
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it.getId(), (Object)this.id);
    }
}
