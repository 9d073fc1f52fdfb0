/*
 * Binds the activity_setting layout: a ConstraintLayout root holding eight speed text views, two
 * seek bars, a back image view and six further text views. inflate creates the tree and hands it
 * to bind. bind looks up all seventeen children in a fixed order, casting each to the type
 * declared here, and builds the binding only if every one is found; otherwise it throws with the
 * resource name of the first id that had no view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.player.boke.R;

public final class SettingBinding {
    public final ConstraintLayout rootView;

    /**
     * Despite the cb prefix, these eight are AppCompatTextView. Field names drop the underscores
     * of their ids, so cb_speed_0_5 becomes cbSpeed05 and cb_speed_1_5 becomes cbSpeed15.
     */
    public final AppCompatTextView cbSpeed05;

    public final AppCompatTextView cbSpeed1;

    public final AppCompatTextView cbSpeed15;

    public final AppCompatTextView cbSpeed2;

    public final AppCompatTextView cbSpeed3;

    public final AppCompatTextView cbSpeed4;

    public final AppCompatTextView cbSpeed5;

    public final AppCompatTextView cbSpeed6;

    public final AppCompatImageView ivBack;

    /**
     * Both seek bars are typed AppCompatSeekBar; a view with either id that is not an
     * AppCompatSeekBar fails the cast in bind.
     */
    public final AppCompatSeekBar sbSpeedLongPress;

    public final AppCompatSeekBar sbTime;

    /**
     * Named without the tv prefix but bound, like the others, as an AppCompatTextView.
     */
    public final AppCompatTextView timeSplit;

    public final AppCompatTextView tvPlayerSetting;

    public final AppCompatTextView tvSpeed;

    public final AppCompatTextView tvSpeedPressLong;

    public final AppCompatTextView tvTime;

    public final AppCompatTextView tvVideoName;

    /**
     * Assigns all eighteen arguments without checks; only bind guarantees that none are null.
     */
    public SettingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView cbSpeed05,
            @NonNull AppCompatTextView cbSpeed1, @NonNull AppCompatTextView cbSpeed15,
            @NonNull AppCompatTextView cbSpeed2, @NonNull AppCompatTextView cbSpeed3,
            @NonNull AppCompatTextView cbSpeed4, @NonNull AppCompatTextView cbSpeed5,
            @NonNull AppCompatTextView cbSpeed6, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatSeekBar sbSpeedLongPress, @NonNull AppCompatSeekBar sbTime,
            @NonNull AppCompatTextView timeSplit, @NonNull AppCompatTextView tvPlayerSetting,
            @NonNull AppCompatTextView tvSpeed, @NonNull AppCompatTextView tvSpeedPressLong,
            @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvVideoName) {
        this.rootView = rootView;
        this.cbSpeed05 = cbSpeed05;
        this.cbSpeed1 = cbSpeed1;
        this.cbSpeed15 = cbSpeed15;
        this.cbSpeed2 = cbSpeed2;
        this.cbSpeed3 = cbSpeed3;
        this.cbSpeed4 = cbSpeed4;
        this.cbSpeed5 = cbSpeed5;
        this.cbSpeed6 = cbSpeed6;
        this.ivBack = ivBack;
        this.sbSpeedLongPress = sbSpeedLongPress;
        this.sbTime = sbTime;
        this.timeSplit = timeSplit;
        this.tvPlayerSetting = tvPlayerSetting;
        this.tvSpeed = tvSpeed;
        this.tvSpeedPressLong = tvSpeedPressLong;
        this.tvTime = tvTime;
        this.tvVideoName = tvVideoName;
    }

    /**
     * Returns the root as stored; all other fields point into this tree.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflate with no parent, so the root's XML layout params are dropped and nothing is
     * attached.
     */
    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches on its own, so it returns the layout root that bind expects.
        // A true attachToParent with a null parent throws from addView.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // The block runs lookups in field order. Each break leaves id on the lookup that failed,
        // which the code after the block turns into a name.
        missingId: {
            // The eight speed lookups come first, from cb_speed_0_5 to cb_speed_6, so a missing
            // speed view is reported before any other missing view.
            id = R.id.cb_speed_0_5;
            AppCompatTextView cbSpeed05 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cbSpeed05 == null) {
                break missingId;
            }

            id = R.id.cb_speed_1;
            AppCompatTextView cbSpeed1 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cbSpeed1 == null) {
                break missingId;
            }

            id = R.id.cb_speed_1_5;
            AppCompatTextView cbSpeed15 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cbSpeed15 == null) {
                break missingId;
            }

            id = R.id.cb_speed_2;
            AppCompatTextView cbSpeed2 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cbSpeed2 == null) {
                break missingId;
            }

            id = R.id.cb_speed_3;
            AppCompatTextView cbSpeed3 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cbSpeed3 == null) {
                break missingId;
            }

            id = R.id.cb_speed_4;
            AppCompatTextView cbSpeed4 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cbSpeed4 == null) {
                break missingId;
            }

            id = R.id.cb_speed_5;
            AppCompatTextView cbSpeed5 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cbSpeed5 == null) {
                break missingId;
            }

            id = R.id.cb_speed_6;
            AppCompatTextView cbSpeed6 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cbSpeed6 == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.sb_speed_long_press;
            AppCompatSeekBar sbSpeedLongPress = (AppCompatSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sbSpeedLongPress == null) {
                break missingId;
            }

            id = R.id.sb_time;
            AppCompatSeekBar sbTime = (AppCompatSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sbTime == null) {
                break missingId;
            }

            id = R.id.time_split;
            AppCompatTextView timeSplit = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (timeSplit == null) {
                break missingId;
            }

            id = R.id.tv_player_setting;
            AppCompatTextView tvPlayerSetting = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvPlayerSetting == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            AppCompatTextView tvSpeed = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }

            id = R.id.tv_speed_press_long;
            AppCompatTextView tvSpeedPressLong = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedPressLong == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView tvTime = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_video_name;
            AppCompatTextView tvVideoName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvVideoName == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups. The root cast is the final type check and
            // fails if rootView is not a ConstraintLayout.
            return new SettingBinding((ConstraintLayout) rootView, cbSpeed05, cbSpeed1, cbSpeed15,
                    cbSpeed2, cbSpeed3, cbSpeed4, cbSpeed5, cbSpeed6, ivBack, sbSpeedLongPress,
                    sbTime, timeSplit, tvPlayerSetting, tvSpeed, tvSpeedPressLong, tvTime,
                    tvVideoName);
        }
        // For example, with every speed view and iv_back present but sb_speed_long_press missing,
        // id is R.id.sb_speed_long_press here. The message names it, and sb_time through
        // tv_video_name are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
