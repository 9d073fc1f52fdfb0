/*
 * Converts dp to pixels with a context's display density, reports the pixel width of an activity's
 * display, and keeps a padding of DEFAULT_PADDING_DP converted through the application context.
 * The padding is computed lazily on the first getPaddingPx call by PaddingPxProvider, which calls
 * back into dpToPx.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import com.player.bk_base.net.ApplicationProvider;

// Display metrics utility
public final class DisplayUtils {

    public static final DisplayUtils INSTANCE;

    public static final Lazy<Integer> paddingPxLazy = LazyKt.lazy(PaddingPxProvider.INSTANCE);

    // dp to px conversion
    public static int dpToPx(int dp, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The float from applyDimension is truncated, not rounded: at density 2.625, 8 dp is 21.0
        // → 21 and 5 dp is 13.125 → 13.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The value is fixed after the first read, so later density or configuration changes do not
     * alter it.
     */
    public static int getPaddingPx() {
        return ((Number)paddingPxLazy.getValue()).intValue();
    }

    // Get screen width
    public static int getScreenWidth(Activity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
    public static final int DEFAULT_PADDING_DP = 8;

    public static final class PaddingPxProvider extends Lambda<Integer>
            implements Function0<Integer> {
        public static final PaddingPxProvider INSTANCE;
        static {
            INSTANCE = new PaddingPxProvider();
        }

        public PaddingPxProvider() {
            super(0);
        }

        @Override
        public final Integer invoke() {
            DisplayUtils utils = DisplayUtils.INSTANCE;
            Context context = ApplicationProvider.INSTANCE.getCONTEXT();
            // Throws if ApplicationProvider has no context yet, so getPaddingPx must not run
            // before that context is set.
            Intrinsics.checkNotNull(context);
            return utils.dpToPx(DEFAULT_PADDING_DP, context);
        }
    }

    static {
        INSTANCE = new DisplayUtils();
    }
}
