/*
 * Runs a callback only once storage access is in place; otherwise it starts the request and leaves
 * the callback uncalled. requestAllFilesAccess uses the all-files-access settings screen on API 30
 * and above. Below that it falls back to requestStoragePermission, which asks for the read and
 * write runtime permissions.
 */
package app.player.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.activity.result.ActivityResultLauncher;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// Runs the given lambda if storage permission is granted, otherwise requests it
public final class StoragePermissionKt {

    public static final void requestStoragePermission(final Activity activity, Function0<Unit> run) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(run, "run");
        // Runtime permissions do not exist below API 23, so the callback runs at once.
        if (Build.VERSION.SDK_INT < 23) {
            run.invoke();
            return;
        }
        // A result of 0 is PERMISSION_GRANTED. If either permission is missing, both are requested
        // together, and the outcome arrives in the activity's permission result callback, not
        // through run.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
        } else {
            run.invoke();
        }
    }

    public static final void requestAllFilesAccess(Activity activity, ActivityResultLauncher<Intent> register, Function0<Unit> run) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(register, "register");
        Intrinsics.checkNotNullParameter(run, "run");
        if (Build.VERSION.SDK_INT < 30) {
            requestStoragePermission(activity, run);
        } else if (Environment.isExternalStorageManager()) {
            run.invoke();
        } else {
            Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // The outcome comes back through the launcher's registered callback; run is not
            // invoked on this path.
            register.launch(intent);
        }
    }
}
