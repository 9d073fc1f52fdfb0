/*
 * Splash screen that decides whether the app continues. On creation it observes the launcher
 * result and asks the view model to fetch the remote version. On success the remote version is
 * compared with the installed one: equal versions open MainActivity, different ones show an update
 * dialog. On failure the screen shows a toast and closes.
 */
package com.player.boke.welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.player.bk_base.data.LauncherResult;
import com.player.bk_base.data.RemoteVersionInfo;
import com.player.bk_base.util.IPUtil;
import com.player.boke.R;
import com.player.boke.home.MainActivity;

import java.util.Objects;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import dialog.DialogManager;
import launcher.LauncherViewModel;
import update.UpdateDialog;

public final class WelcomeActivity extends AppCompatActivity {

    /**
     * Created on the first getValue, reached through getLauncherViewModel, with no qualifier and
     * no parameters.
     */
    public final Lazy launcherViewModel = LazyKt.lazy(new ViewModelInit(this, null, null));
    // Installed version name with the "v" prefix and the dots removed
    public final Lazy currentVersionName = LazyKt.lazy(() -> StringsKt.replace(StringsKt.replace(IPUtil.INSTANCE.getVersionName(WelcomeActivity.this), "v", "", false), ".", "", false));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar() can return null, so the call on the result is guarded.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        this.setContentView(R.layout.activity_welcome);
        // Registers the observer before the fetch is started.
        this.observeLauncherResult();
        this.getLauncherViewModel().fetchVersion();
    }

    /**
     * Computed once; e.g. an installed version name "v1.2.3" yields "123", which checkUpdate then
     * parses as an integer.
     */
    public final String getCurrentVersionName() {
        return (String) this.currentVersionName.getValue();
    }

    public final LauncherViewModel getLauncherViewModel() {
        return (LauncherViewModel) this.launcherViewModel.getValue();
    }

    public final void observeLauncherResult() {
        LiveData data = this.getLauncherViewModel().getLauncherResult();
        Function1 onResult = new Function1() {
            public void invoke(LauncherResult result) {
                if (result.isSuccess()) {
                    RemoteVersionInfo versionInfo = result.getVersionInfo();
                    // A successful result must carry version info; a null one throws
                    // NullPointerException here rather than inside checkUpdate.
                    Objects.requireNonNull(versionInfo);

                    WelcomeActivity.this.checkUpdate(versionInfo);
                } else {
                    // On failure the app shows a short network error toast and
                    // closes without reaching MainActivity.
                    Toast.makeText(WelcomeActivity.this, "网络异常，请检查网络后开启", Toast.LENGTH_SHORT).show();
                    WelcomeActivity.this.finish();
                }

            }

            // Routes the untyped invoke(Object) callback to invoke. The cast throws ClassCastException
            // if the LiveData emits anything other than a LauncherResult.
            @Override
            public Object invoke(Object o) {
                this.invoke((LauncherResult) o);
                return Unit.INSTANCE;
            }
        };
        // Because this activity is the lifecycle owner, results arrive only while it is started,
        // and the observer is removed when it is destroyed.
        data.observe(this, o -> onResult.invoke(o));
    }

    public final void checkUpdate(final RemoteVersionInfo remoteVersion) {
        // Versions are compared as integers after dropping dots and the "v" prefix
        if (Integer.parseInt(StringsKt.replace(StringsKt.replace(remoteVersion.getVersionNo(), ".", "", false), "v", "", false)) != Integer.parseInt(this.getCurrentVersionName())) {
            // e.g. remote "v1.3.0" gives 130 against installed 123, so the dialog appears; any
            // difference triggers it, whether the remote version is older or newer. A non-numeric
            // remainder makes parseInt throw NumberFormatException.
            UpdateDialog dialog = new UpdateDialog(this, remoteVersion);
            dialog.setListener(new UpdateDialog.Listener() {
                @Override
                public void onConfirm() {
                    // Opens the download page in whichever app handles VIEW; this activity is not
                    // finished here.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://app-download.example/latest"));
                    WelcomeActivity.this.startActivity(intent);
                }

                @Override
                public void onCancel() {
                    // When the update is mandatory, cancelling only finishes this activity and
                    // never enters MainActivity.
                    if (!remoteVersion.isMustUp()) {
                        WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    }

                    WelcomeActivity.this.finish();
                }
            });
            DialogManager.show(dialog);
        } else {
            // Versions match, so the app goes straight to the main screen; finishing removes the
            // welcome screen from the back stack.
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }

    }
}
