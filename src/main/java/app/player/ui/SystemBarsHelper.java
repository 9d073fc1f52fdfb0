/*
 * Shows or hides the status and navigation bars together. On API 30 and above it uses the decor
 * view's WindowInsetsController. Below that it writes legacy visibility flags to both the window
 * attributes and the decor view, going through setImmersiveLegacy when hiding.
 */
package app.player.ui;

import android.os.Build;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class SystemBarsHelper {
    public static final SystemBarsHelper INSTANCE;

    // 通过系统 UI 标志进入沉浸模式
    public final void setImmersiveLegacy(Window window) {
        Intrinsics.checkNotNullParameter(window, "window");
        WindowManager.LayoutParams params = window.getAttributes();
        Intrinsics.checkNotNullExpressionValue(params, "window.attributes");
        // Both values are fixed flag sets that replace whatever was set before; they are not bits
        // added to it.
        params.systemUiVisibility = 2054;
        window.setAttributes(params);
        window.getDecorView().setSystemUiVisibility(5894);
    }

    // Toggle status and navigation bars
    public static void setSystemBarsVisible(Window window, boolean shown) {
        Intrinsics.checkNotNullParameter(window, "window");
        if (Build.VERSION.SDK_INT >= 30) {
            // If there is no controller, each call is skipped and neither bar changes.
            WindowInsetsController decorView = window.getDecorView().getWindowInsetsController();
            if (decorView != null) {
                decorView.setSystemBarsBehavior(2);
            }
            if (shown) {
                if (decorView != null) {
                    decorView.show(WindowInsets.Type.statusBars());
                }
                if (decorView != null) {
                    decorView.show(WindowInsets.Type.navigationBars());
                    return;
                }
                return;
            } else {
                if (decorView != null) {
                    decorView.hide(WindowInsets.Type.statusBars());
                }
                if (decorView != null) {
                    decorView.hide(WindowInsets.Type.navigationBars());
                    return;
                }
                return;
            }
        }
        // Below API 30, hiding sets the immersive flags and showing clears them again.
        if (!shown) {
            INSTANCE.setImmersiveLegacy(window);
        } else {
            WindowManager.LayoutParams params = window.getAttributes();
            // Showing writes 0 to both places, which clears every legacy flag, not only those
            // setImmersiveLegacy set.
            params.systemUiVisibility = 0;
            window.setAttributes(params);
            window.getDecorView().setSystemUiVisibility(0);
        }
    }

    // Initialize object
    static {
        INSTANCE = new SystemBarsHelper();
    }
}
