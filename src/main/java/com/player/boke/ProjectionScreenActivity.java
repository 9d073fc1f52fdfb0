/*
 * Casts a video to a device picked from an embedded device list, then sends playback, volume and
 * seek commands through a ProjectionController. The video URL, title and player name arrive as
 * intent extras. onCreate inflates the layout, creates the controller with this activity as its
 * connect listener, wires the buttons and adds the device list. Picking a device shows loading and
 * asks the controller to connect; a successful onConnected stores the device, loads the media,
 * plays it and reads the device volume. The volume field is shared state: button clicks compute
 * the next level from it, and callbacks write it back on success.
 */
package com.player.boke;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import org.jupnp.model.action.ActionInvocation;

import org.jupnp.model.action.ActionArgumentValue;

import base.BaseActivity;

import callback.ActionCallback;
import callback.ConnectListener;

import controller.ProjectionController;

import ui.binding.ProjectionScreenBinding;

import device.DeviceListFragment;

import model.MediaInfo;
import model.ProjectionDevice;

import org.jupnp.model.meta.Service;

import kotlin.text.Charsets;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectionScreenActivity extends BaseActivity implements ConnectListener {

    /**
     * Assigned in onCreate; each read checks for null and throws
     * UninitializedPropertyAccessException if it happens before then.
     */
    public ProjectionScreenBinding viewBinding;
    /**
     * Created in initSession and disconnected and released in onDestroy; every handler checks it
     * for null before calling it.
     */
    public ProjectionController session;
    public final DeviceListFragment projectionFragment;
    /**
     * Set only by onConnected after a successful connection; the toggle and stop handlers, and the
     * ivPlayOrPause device-select handler, do nothing while it is null.
     */
    public ProjectionDevice currentDevice;
    /**
     * Read from the "videoUrl" intent extra and may be null, in which case startPlayback sends
     * media info without a URL.
     */
    public String videoUrl;
    /**
     * Passed unchanged as the speed of every media request; nothing here changes it.
     */
    public int speed = 2;
    /**
     * Last volume the activity knows of, kept in 0..100 by the button handlers. It is 0 until the
     * device reports its volume or a volume change succeeds.
     */
    public int volume;

    /**
     * This one shared instance is passed wherever the result of play, pause, resume or stop is
     * ignored.
     */
    public final EmptyCallback emptyCallback = new EmptyCallback();

    /**
     * The device list and its selection listener are built in the constructor, so they exist
     * before onCreate adds the fragment.
     */
    public ProjectionScreenActivity() {
        DeviceListFragment fragment = new DeviceListFragment();
        fragment.setOnDeviceSelectedListener(new DeviceListFragment.OnDeviceSelectedListener() {
            @Override
            public void onDeviceSelected(ProjectionDevice device) {
                Intrinsics.checkNotNullParameter(device, "device");
                // runOnUiThread runs the title update at once on the UI thread, or posts it there
                // when the selection arrives on another thread.
                runOnUiThread(() -> {
                    ProjectionScreenBinding binding = ProjectionScreenActivity.this.viewBinding;
                    if (binding == null) {
                        // This call throws, so the assignment after it never runs.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        binding = null;
                    }
                    binding.tvTitle.setText(device.getDevice().getDetails().getFriendlyName());
                });
                // onConnectFailed hides the loading indicator again, and onConnected hides it only
                // for connect code 100000.
                showLoading();
                ProjectionController currentSession = ProjectionScreenActivity.this.session;
                if (currentSession != null) {
                    // The outcome comes back through onConnected or onConnectFailed, because
                    // initSession registered this activity as the connect listener.
                    currentSession.connect(device);
                }
            }
        });
        this.projectionFragment = fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProjectionScreenBinding binding = ProjectionScreenBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        this.viewBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        setContentView(binding.getRoot());
        // The URL is kept in a field because it is only used later, once a device has connected.
        videoUrl = getIntent().getStringExtra("videoUrl");
        // The controller is created before the device list is shown, so a selection normally finds
        // a session; without one, a selection would only show loading.
        initSession();
        bindViews();
        showProjectionFragment();
    }

    @Override
    public void onDestroy() {
        if (session != null) {
            if (session != null) {
                session.disconnect();
            }
            if (session != null) {
                session.release();
            }
        }
        super.onDestroy();
    }

    public final void initSession() {
        session = new ProjectionController(this);
        // Routes connection results to onConnected and onConnectFailed.
        session.setConnectListener(this);
    }

    public final void bindViews() {
        ProjectionScreenBinding binding = viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.ivPlayOrPause.setOnClickListener(this::onDeviceSelect);
        ProjectionScreenBinding binding3 = viewBinding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        // tvPlus raises and tvEdit lowers the volume in steps of 5.
        binding3.tvPlus.setOnClickListener(this::onVolumeUpClick);
        ProjectionScreenBinding binding4 = viewBinding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        binding4.tvEdit.setOnClickListener(this::onVolumeDownClick);
        ProjectionScreenBinding binding5 = viewBinding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        // ivLeft and ivRight both read the current position first, then seek backward or forward
        // from it.
        binding5.ivLeft.setOnClickListener(this::onRefreshPositionClick);
        ProjectionScreenBinding binding6 = viewBinding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding6 = null;
        }
        binding6.ivRight.setOnClickListener(this::onRefreshDurationClick);
        ProjectionScreenBinding binding7 = viewBinding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding7 = null;
        }
        binding7.ivPlayOrPause.setOnClickListener(this::onToggleClick);
        ProjectionScreenBinding binding8 = viewBinding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding8 = null;
        }
        binding8.ivBack.setOnClickListener(this::onBackClick);
        ProjectionScreenBinding binding9 = viewBinding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding9 = null;
        }
        // tvOut stops playback on the device and closes the screen.
        binding9.tvOut.setOnClickListener(this::onStopClick);
        ProjectionScreenBinding binding10 = viewBinding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding10 = null;
        }
        binding10.tvVideoName.setText(getIntent().getStringExtra("videoTitle"));
        ProjectionScreenBinding binding11 = viewBinding;
        if (binding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding11 = null;
        }
        binding11.tvPlayName.setText(getIntent().getStringExtra("playName"));
    }

    public final void showProjectionFragment() {
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        androidx.fragment.app.FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(beginTransaction, "fragmentManager.beginTransaction()");
        // Custom animations apply only to operations added after them in the transaction, so this
        // must come before add.
        beginTransaction.setCustomAnimations(R.anim.anim_download_in, R.anim.anim_download_out);
        beginTransaction.add(R.id.fl_content, projectionFragment);
        beginTransaction.commit();
    }

    /**
     * Shows the connected device's name in the video-name label. It then pauses if the view is
     * selected and plays otherwise, without changing the selection state. Before a device has
     * connected, it does nothing.
     */
    private void onDeviceSelect(View view) {
        ProjectionDevice current = currentDevice;
        if (current != null) {
            ProjectionScreenBinding binding = viewBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }
            binding.tvVideoName.setText(current.getName());
            if (view.isSelected()) {
                ProjectionController session2 = session;
                if (session2 != null) {
                    session2.pause(emptyCallback);
                    return;
                }
                return;
            }
            ProjectionController session3 = session;
            if (session3 != null) {
                session3.play(emptyCallback);
            }
        }
    }

    /**
     * Flips the selected state first, so selected means paused: a click on an unselected button
     * selects it and pauses, and the next click deselects it and resumes. Clicks before a device
     * connects change nothing.
     */
    private void onToggleClick(View view) {
        if (currentDevice != null) {
            view.setSelected(!view.isSelected());
            if (view.isSelected()) {
                ProjectionController session2 = session;
                if (session2 != null) {
                    session2.pause(emptyCallback);
                }
            } else {
                ProjectionController session3 = session;
                if (session3 != null) {
                    session3.resume(emptyCallback);
                }
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Before a device connects, the click is ignored and the screen stays open.
     */
    private void onStopClick(View view) {
        if (currentDevice != null) {
            ProjectionController session2 = session;
            if (session2 != null) {
                session2.stop(emptyCallback);
            }
            finish();
        }
    }

    /**
     * Steps from the last known volume rather than a fresh reading: 97 gives min(102, 100) = 100,
     * and 100 or more gives 100. The field changes only when VolumeSetCallback succeeds, so quick
     * repeated clicks can send the same level.
     */
    private void onVolumeUpClick(View view) {
        ProjectionController session2 = session;
        if (session2 == null) {
            return;
        }
        int newVolume = volume < 100 ? Math.min(volume + 5, 100) : 100;
        session2.setVolume(newVolume, new VolumeSetCallback(newVolume, this));
    }

    private void onVolumeDownClick(View view) {
        ProjectionController session2 = session;
        if (session2 == null) {
            return;
        }
        // Mirrors volume up: 3 gives max(-2, 0) = 0, and 0 or less gives 0. VolumeRestoreCallback
        // stores the level once the device accepts it.
        int newVolume = volume > 0 ? Math.max(volume - 5, 0) : 0;
        session2.setVolume(newVolume, new VolumeRestoreCallback(this, newVolume));
    }

    private void onRefreshPositionClick(View view) {
        ProjectionController session2 = session;
        if (session2 == null) {
            return;
        }
        // RelTimeCallback takes the reported position and seeks back to a time derived from it by
        // TimeFormatter.rewindTime.
        session2.getPositionInfo(new RelTimeCallback(session2));
    }

    private void onRefreshDurationClick(View view) {
        ProjectionController session2 = session;
        if (session2 == null) {
            return;
        }
        // Reads the same position info, but TrackDurationCallback seeks forward, using the track
        // duration as well.
        session2.getPositionInfo(new TrackDurationCallback(session2));
    }

    @Override
    public void onConnected(ProjectionDevice device, int connectCode) {
        // Only connect code 100000 counts as connected; any other code leaves currentDevice
        // unchanged and the loading indicator showing.
        if (connectCode == 100000) {
            currentDevice = device;
            Toast.makeText(this, "连接设备成功", Toast.LENGTH_SHORT).show();
            // The media is loaded and played before the volume is read, so volume clicks
            // afterwards step from the device's reported level.
            startPlayback();
            hideLoading();
            registerVolumeListeners();
        }
    }

    @Override
    public void onConnectFailed(ProjectionDevice device, int sourceCode, int errorCode) {
        // A failure only notifies and hides loading; any previously connected device stays in
        // currentDevice.
        Toast.makeText(this, "连接设备失败", Toast.LENGTH_SHORT).show();
        hideLoading();
    }

    /**
     * Builds the media request from videoUrl; a null or empty URL sends a request with only the
     * speed set. The controller receives the media info and then the play command, in that order.
     */
    public final void startPlayback() {
        String url = videoUrl;
        MediaInfo request = new MediaInfo();
        if (!(url == null || url.length() == 0)) {
            byte[] bytes = url.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            // Flag 2 is Base64.NO_WRAP, so the encoded URL is a single line with no trailing
            // newline. Both the encoded and the raw URL go into the request.
            request.setEncodedUrl(Base64.encodeToString(bytes, 2));
            request.setUrl(url);
        }
        request.setSpeed(speed);
        ProjectionController session2 = session;
        if (session2 != null) {
            session2.setMediaInfo(request);
        }
        ProjectionController session3 = session;
        if (session3 != null) {
            session3.play(emptyCallback);
        }
    }

    /**
     * Asks the device for its volume and stores the CurrentVolume output through setVolume. Errors
     * are ignored by ProjectionCallback.
     */
    public final void registerVolumeListeners() {
        ProjectionController session2 = session;
        if (session2 != null) {
            session2.getVolume(new ProjectionCallback() {
                @Override
                public void onSuccess(ActionInvocation<? extends Service<?, ?>> output) {
                    ActionArgumentValue volumeValue;
                    if (output != null && (volumeValue = output.getOutput("CurrentVolume")) != null) {
                        // parseInt throws NumberFormatException if the reported value is not a
                        // plain integer.
                        ProjectionScreenActivity.setVolume(ProjectionScreenActivity.this, Integer.parseInt(volumeValue.toString()));
                    }
                }
            });
        }
        ProjectionController session3 = session;
        if (session3 != null) {
            session3.getPositionInfo(new ProjectionCallback() {
                @Override
                public void onSuccess(ActionInvocation<? extends Service<?, ?>> output) {
                    ActionArgumentValue volumeValue;
                    if (output != null && (volumeValue = output.getOutput("CurrentVolume")) != null) {
                        ProjectionScreenActivity.setVolume(ProjectionScreenActivity.this, Integer.parseInt(volumeValue.toString()));
                    }
                }
            });
        }
    }

    /**
     * Base for callbacks that only handle success: errors are dropped and extras are only
     * null-checked, so subclasses implement just onSuccess.
     */
    public abstract static class ProjectionCallback implements ActionCallback {
        @Override
        public void onExtra(ActionInvocation<? extends Service<?, ?>> output, Object... extra) {
            Intrinsics.checkNotNullParameter(extra, "extra");
        }

        @Override
        public void onError(ActionInvocation<? extends Service<?, ?>> output, int code, String message) {
        }
    }

    public static final ProjectionController getSession(ProjectionScreenActivity projectionScreenActivity) {
        return projectionScreenActivity.session;
    }

    /**
     * Only shows the loading indicator; the session is not touched.
     */
    public static final void resetConnection(ProjectionScreenActivity projectionScreenActivity) {
        projectionScreenActivity.showLoading();
    }

    /**
     * Static setter through which the volume callbacks update the field; it stores the value
     * without range checks.
     */
    public static final void setVolume(ProjectionScreenActivity projectionScreenActivity, int newVolume) {
        projectionScreenActivity.volume = newVolume;
    }
}
