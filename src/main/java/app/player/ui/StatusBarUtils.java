/*
 * Switches the status bar to dark icons through one of three paths. On API 23 and above it writes
 * a fixed system UI visibility value; the other two paths reach vendor window members by
 * reflection. setStatusBarDarkMode picks the path from the API level and RomDetector, then
 * applyStatusBarMode dispatches on an integer code, and codes other than 0, 1 and 3 do nothing.
 * The reflective paths catch every exception and only print it, so where those members are absent
 * the window is left unchanged.
 */
package app.player.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import app.cache.RomDetector;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// 状态栏变暗模块（API 23+ / MIUI /魅族 / Flyme）
public final class StatusBarUtils {
    public static final StatusBarUtils INSTANCE;

    // 浅色状态栏（黑色图标）
    public final void setLightStatusBarFlag(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Replaces the decor view's whole visibility flag set with this one value, so flags
            // set there earlier are overwritten.
            activity.getWindow().getDecorView().setSystemUiVisibility(9232);
        }
    }

    // 魅族 FLYME
    public final void setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag bit is a static field, read with a null receiver. The flag set belongs to
            // each LayoutParams instance, so the bit is set or cleared in the window's current
            // copy and then written back with setAttributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // MIUI
    public final void setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        try {
            Window window = activity.getWindow();
            Class clazz = activity.getWindow().getClass();
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            if (darkmode) {
                // Setting passes the flag as both arguments; clearing passes 0 with the flag as
                // the second argument.
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public final void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // With darkMode false nothing changes. RomDetector's isMiui is consulted only below API
        // 23.
        if (darkMode) {
            if (Build.VERSION.SDK_INT >= 23) {
                applyStatusBarMode(activity, 3);
            } else if (RomDetector.INSTANCE.isMiui()) {
                applyStatusBarMode(activity, 0);
            } else {
                StatusBarHelper.INSTANCE.setTranslucentStatusBar(activity, 0);
            }
        }
    }

    public final void applyStatusBarMode(Activity activity, int type) {
        switch (type) {
            case 0:
                setMiuiStatusBarDarkMode(activity, true);
                break;
            case 1:
                setMeizuStatusBarDarkIcon(activity, true);
                break;
            case 3:
                setLightStatusBarFlag(activity);
                break;
        }
    }

    // Initialize object
    static {
        INSTANCE = new StatusBarUtils();
    }
}
