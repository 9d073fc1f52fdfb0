/*
 * Turns touches on the player view into controls. A vertical drag on the right half sets music
 * volume and on the left half sets window brightness. Holding still for one second plays at the
 * long-press speed until release, and two taps within 300 ms toggle play and pause. onTouch shares
 * the down position, gesture flags and starting levels across events, and levels are snapshotted
 * at construction and after each drag, so each drag starts from where the last one ended.
 */
package app.player.ui;

import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.exoplayer2.ExoPlayer;
import config.AppSettings;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;

// Brightness/volume swipe, long press, and double-tap to play/pause
public final class SwipeGestureListener implements View.OnTouchListener {

    /**
     * Backs volumeMax with Kotlin's notNull delegate, which throws if the value is read before it
     * is set; the constructor sets it before any use.
     */
    public static final KProperty<?>[] delegatedProperties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(SwipeGestureListener.class, "volumeMax", "getVolumeMax()I", 0))
    };

    public final Window window;
    /**
     * May be null; every use of the player checks for that first.
     */
    public final ExoPlayer playerController;
    public final AudioManager audioManager;
    public final LinearLayoutCompat lightVolumeLayout;
    public final AppCompatTextView adjustText;
    public final ProgressBar verticalProgress;
    public final AppCompatTextView speedRemindText;

    public float downX, downY;
    public boolean isSwiping;
    public boolean longPressTriggered;

    public float currentBrightness;
    public int startVolume;
    public long lastTapTime;
    public boolean doubleTapFired;
    public final ReadWriteProperty volumeMaxDelegate =
            Delegates.INSTANCE.notNull();
    public final int getVolumeMax() { return ((Number)volumeMaxDelegate.getValue(this, delegatedProperties[0])).intValue(); }
    public final void setVolumeMax(int value) { volumeMaxDelegate.setValue(this, delegatedProperties[0], value); }

    /**
     * A Handler built without a looper argument binds to the constructing thread's Looper. The
     * listener must therefore be created on such a thread, and the long-press runnable runs there.
     */
    public final HideHandler hideHandler = new HideHandler();

    /**
     * Long-press action: posted 1000 ms after DOWN and removed on a drag, UP or CANCEL, so it runs
     * only if the finger stays down and still for a full second.
     */
    public final Runnable hideRunnable;

    public SwipeGestureListener(
            Window window,
            ExoPlayer playerController,
            AudioManager audioManager,
            LinearLayoutCompat llLightOrVolume,
            AppCompatTextView tvAdjust,
            ProgressBar pbVertical,
            AppCompatTextView tvSpeedRemind
    ) {
        Intrinsics.checkNotNullParameter(window, "window");
        Intrinsics.checkNotNullParameter(audioManager, "audioManager");
        Intrinsics.checkNotNullParameter(llLightOrVolume, "llLightOrVolume");
        Intrinsics.checkNotNullParameter(tvAdjust, "tvAdjust");
        Intrinsics.checkNotNullParameter(pbVertical, "pbVertical");
        Intrinsics.checkNotNullParameter(tvSpeedRemind, "tvSpeedRemind");
        this.window = window;
        this.playerController = playerController;
        this.audioManager = audioManager;
        this.lightVolumeLayout = llLightOrVolume;
        this.adjustText = tvAdjust;
        this.verticalProgress = pbVertical;
        this.speedRemindText = tvSpeedRemind;
        hideRunnable = () -> {
            longPressTriggered = true;
            if (playerController != null) {
                playerController.setPlaybackSpeed(AppSettings.INSTANCE.getLongPressSpeed());
            }
            speedRemindText.setVisibility(View.VISIBLE);
        };
        // Used when the window has no explicit brightness. snapshotCurrentLevels replaces it with
        // any window value from 0 up.
        currentBrightness = 0.3f;

        setVolumeMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        snapshotCurrentLevels();
    }

    public final void snapshotCurrentLevels() {
        int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        startVolume = vol >= 0 ? vol : 0;
        // A negative screenBrightness means the window follows the system setting, so the previous
        // value is kept.
        if (window.getAttributes().screenBrightness >= 0) {
            currentBrightness = window.getAttributes().screenBrightness;
        }
    }

    /**
     * After a long press it restores normal speed and hides the reminder. After a drag it hides
     * the adjust panel and re-reads the levels, so the next drag starts from the values just
     * applied.
     */
    public final void endGesture() {
        if (longPressTriggered) {
            if (playerController != null) {
                playerController.setPlaybackSpeed(1.0f);
            }
            speedRemindText.setVisibility(View.GONE);
        }
        if (isSwiping) {
            lightVolumeLayout.setVisibility(View.GONE);
            snapshotCurrentLevels();
        }
    }

    public final void showAdjustLayout() {
        lightVolumeLayout.setVisibility(View.VISIBLE);
    }

    // Apply brightness delta to window and progress bar
    public final void adjustBrightness(float delta) {
        WindowManager.LayoutParams params = window.getAttributes();
        // delta is the drag as a fraction of the view height. From 0.3, a drag up a quarter of the
        // height gives 0.55, shown as 55 of 100; the window value is held within 0 to 1.
        float newBrightness = currentBrightness + delta;
        params.screenBrightness = newBrightness > 1.0f ? 1.0f
                : newBrightness < 0.0 ? 0.0f : newBrightness;
        window.setAttributes(params);
        verticalProgress.setMax(100);
        verticalProgress.setProgress((int)(newBrightness * 100));
    }

    // Apply volume delta to audio manager and progress bar
    public final void adjustVolume(float delta) {
        // Scales the fraction by the maximum volume: start 5, max 15 and delta 0.2 give raw 8.
        // Values outside 0..max are clamped and the cast truncates, so 8.7 becomes 8. Flags 0
        // change the volume without showing the system volume UI.
        float raw = startVolume + delta * getVolumeMax();
        int clamped = raw > getVolumeMax() ? getVolumeMax() : raw < 0 ? 0 : (int)raw;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, clamped, 0);
        verticalProgress.setMax(getVolumeMax());
        verticalProgress.setProgress((int)raw);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(event, "event");
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        // Masking with 255 keeps only the action code and drops the pointer index bits of
        // multi-touch events.
        switch (event.getAction() & 255) {
            case MotionEvent.ACTION_DOWN:
                longPressTriggered = false;
                isSwiping = false;
                doubleTapFired = false;
                downX = rawX;
                downY = rawY;
                Log.d("触摸事件", "DOWN");
                hideHandler.postDelayed(hideRunnable, 1000L);
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses raw screen coordinates, so deltaY is positive when the finger moves up.
                // Each MOVE measures from the DOWN point, so the level is set from the snapshot
                // rather than stepped.
                float deltaY = downY - rawY;
                // Movement over 16 px starts a drag unless the long press has already fired, and
                // starting a drag cancels the pending long press.
                if (!longPressTriggered && Math.abs(deltaY) > 16.0f && !doubleTapFired) {
                    isSwiping = true;
                    hideHandler.removeCallbacks(hideRunnable);
                    showAdjustLayout();
                    float targetX = downX;
                    float midX = v.getWidth() / 2;
                    float ratio = deltaY / v.getHeight();
                    String ratioStr = String.valueOf(ratio);
                    // The side is chosen by the DOWN x against half the view width, so a drag that
                    // crosses the middle stays on its starting control.
                    if (targetX > midX) {
                        Log.d("音量调节", ratioStr);
                        adjustVolume(ratio);
                        adjustText.setText("音量");
                    } else {
                        Log.d("亮度调节", ratioStr);
                        adjustBrightness(ratio);
                        adjustText.setText("亮度");
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                hideHandler.removeCallbacks(hideRunnable);
                endGesture();
                break;
            case MotionEvent.ACTION_UP:
                hideHandler.removeCallbacks(hideRunnable);
                endGesture();
                // A release that ended a drag or a long press is not counted as a tap.
                if (isSwiping || longPressTriggered) {
                    doubleTapFired = false;
                } else {
                    long now = System.currentTimeMillis();
                    // Taps at 1000 ms and 1200 ms are 200 apart, within 300, so playback toggles.
                    // Taps at 1000 ms and 1400 ms are 400 apart, so the second one only starts a
                    // new window.
                    if (now - lastTapTime <= 300L) {
                        if (playerController != null) {
                            if (playerController.isPlaying()) {
                                playerController.pause();
                            } else {
                                playerController.play();
                            }
                        }
                        doubleTapFired = true;
                    } else {
                        lastTapTime = now;
                        doubleTapFired = false;
                    }
                }
                break;
        }
        return isSwiping || longPressTriggered || doubleTapFired;
    }

    public static final int DEFAULT_STEP = 8;

    public static final class HideHandler extends Handler {}
}
