/*
 * Binds activity_player_local: inflate creates the view tree, and bind finds the player view, the
 * ll_light_or_volume container, tv_adjust, pb_vertical and tv_speed_remind, then wraps them with
 * the ConstraintLayout root. All five children are required.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.player.boke.R;

/**
 * Holds the views of R.layout.activity_player_local.
 */
public final class PlayerLocalBinding {
    public final ConstraintLayout rootView;

    /**
     * StyledPlayerView from ExoPlayer's UI package, found by id player_view. It is looked up
     * first, so its absence is reported before any other.
     */
    public final StyledPlayerView playerView;

    /**
     * LinearLayoutCompat container. tv_adjust and pb_vertical are separate fields, found by id
     * under the root rather than through this container.
     */
    public final LinearLayoutCompat llLightOrVolume;

    public final AppCompatTextView tvAdjust;

    /**
     * Typed as a plain ProgressBar, so any ProgressBar subclass with id pb_vertical passes the
     * cast.
     */
    public final ProgressBar pbVertical;

    public final AppCompatTextView tvSpeedRemind;

    public PlayerLocalBinding(@NonNull ConstraintLayout rootView, @NonNull StyledPlayerView playerView, @NonNull LinearLayoutCompat llLightOrVolume, @NonNull AppCompatTextView tvAdjust, @NonNull ProgressBar pbVertical, @NonNull AppCompatTextView tvSpeedRemind) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.llLightOrVolume = llLightOrVolume;
        this.tvAdjust = tvAdjust;
        this.pbVertical = pbVertical;
        this.tvSpeedRemind = tvSpeedRemind;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerLocalBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root is inflated without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerLocalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params. Attaching happens below when requested, and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_player_local, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerLocalBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.player_view;
            StyledPlayerView playerView = (StyledPlayerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.ll_light_or_volume;
            LinearLayoutCompat llLightOrVolume = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (llLightOrVolume == null) {
                break missingId;
            }

            // Each step reassigns id before its lookup, so the exception names exactly the view
            // that was absent.
            id = R.id.tv_adjust;
            AppCompatTextView tvAdjust = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvAdjust == null) {
                break missingId;
            }

            id = R.id.pb_vertical;
            ProgressBar pbVertical = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pbVertical == null) {
                break missingId;
            }

            // Last lookup; a failure here reports tv_speed_remind.
            id = R.id.tv_speed_remind;
            AppCompatTextView tvSpeedRemind = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedRemind == null) {
                break missingId;
            }

            // Every child was found; a root that is not a ConstraintLayout fails on this cast
            // instead.
            return new PlayerLocalBinding((ConstraintLayout) rootView, playerView, llLightOrVolume, tvAdjust, pbVertical, tvSpeedRemind);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
