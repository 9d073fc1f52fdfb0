/*
 * Holds references to the twenty views of the activity_player layout, rooted at a
 * ConstraintLayout. The two inflate overloads build the tree and hand it to bind, which looks each
 * child up in a fixed order, casts it to the type declared here and passes all of them to the
 * constructor. If any lookup returns null, bind stops at that point and throws with the resource
 * name of the missing id, so an instance returned by bind has every field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.player.boke.R;

public final class PlayerBinding {
    /**
     * The view that bind received, kept as its ConstraintLayout type; every other field is a
     * descendant found beneath it.
     */
    public final ConstraintLayout rootView;

    public final FrameLayout flContent;

    public final FrameLayout flPlayerRight;

    public final AppCompatImageView ivBg;

    public final AppCompatImageView ivCollect;

    public final AppCompatImageView ivDevelop;

    public final AppCompatImageView ivDownload;

    public final LottieAnimationView lavBuffering;

    /**
     * Kept as a plain View, so bind applies no cast and accepts any view type with this id.
     */
    public final View lineDramaSeries;

    public final LinearLayoutCompat llLightOrVolume;

    public final ProgressBar pbVertical;

    /**
     * An ExoPlayer StyledPlayerView; the layout must declare this class or a subclass, or the cast
     * in bind fails.
     */
    public final StyledPlayerView pvPlayer;

    public final RecyclerView rvRecommend;

    public final RecyclerView rvSeries;

    public final AppCompatTextView tvAdjust;

    public final AppCompatTextView tvMovieCountry;

    public final AppCompatTextView tvMovieTitle;

    public final AppCompatTextView tvOpenInNet;

    public final AppCompatTextView tvRecommend;

    /**
     * Declared as TextView rather than AppCompatTextView, so the cast in bind accepts any TextView
     * subclass for this id.
     */
    public final TextView tvSeriesTitle;

    public final AppCompatTextView tvSpeedRemind;

    public PlayerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContent,
            @NonNull FrameLayout flPlayerRight, @NonNull AppCompatImageView ivBg,
            @NonNull AppCompatImageView ivCollect, @NonNull AppCompatImageView ivDevelop,
            @NonNull AppCompatImageView ivDownload, @NonNull LottieAnimationView lavBuffering,
            @NonNull View lineDramaSeries, @NonNull LinearLayoutCompat llLightOrVolume,
            @NonNull ProgressBar pbVertical, @NonNull StyledPlayerView pvPlayer,
            @NonNull RecyclerView rvRecommend, @NonNull RecyclerView rvSeries,
            @NonNull AppCompatTextView tvAdjust, @NonNull AppCompatTextView tvMovieCountry,
            @NonNull AppCompatTextView tvMovieTitle, @NonNull AppCompatTextView tvOpenInNet,
            @NonNull AppCompatTextView tvRecommend, @NonNull TextView tvSeriesTitle,
            @NonNull AppCompatTextView tvSpeedRemind) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.flPlayerRight = flPlayerRight;
        this.ivBg = ivBg;
        this.ivCollect = ivCollect;
        this.ivDevelop = ivDevelop;
        this.ivDownload = ivDownload;
        this.lavBuffering = lavBuffering;
        this.lineDramaSeries = lineDramaSeries;
        this.llLightOrVolume = llLightOrVolume;
        this.pbVertical = pbVertical;
        this.pvPlayer = pvPlayer;
        this.rvRecommend = rvRecommend;
        this.rvSeries = rvSeries;
        this.tvAdjust = tvAdjust;
        this.tvMovieCountry = tvMovieCountry;
        this.tvMovieTitle = tvMovieTitle;
        this.tvOpenInNet = tvOpenInNet;
        this.tvRecommend = tvRecommend;
        this.tvSeriesTitle = tvSeriesTitle;
        this.tvSpeedRemind = tvSpeedRemind;
    }

    /**
     * Returns the same root object each time. The fields hold strong references into this tree, so
     * the whole tree stays reachable while the binding is kept.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a detached tree. With no parent, the inflater has nothing to derive the root's
     * layout params from, and nothing is attached.
     */
    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching on its own; parent, when given, still shapes the
        // root's layout params. Attaching is done by hand below, which needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. If it throws, root stays added to parent.
        return bind(root);
    }

    @NonNull
    public static PlayerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A labeled block. Each failed lookup breaks out with id still set to the id just tried,
        // skipping the remaining lookups and the return.
        missingId: {
            id = R.id.fl_content;
            // findChildViewById returns null when no descendant has the id. A view found with the
            // wrong type throws ClassCastException from the cast instead of reaching the
            // missing-id path.
            FrameLayout flContent = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.fl_player_right;
            FrameLayout flPlayerRight = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (flPlayerRight == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            AppCompatImageView ivBg = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_collect;
            AppCompatImageView ivCollect = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivCollect == null) {
                break missingId;
            }

            id = R.id.iv_develop;
            AppCompatImageView ivDevelop = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivDevelop == null) {
                break missingId;
            }

            id = R.id.iv_download;
            AppCompatImageView ivDownload = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.lav_buffering;
            LottieAnimationView lavBuffering = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lavBuffering == null) {
                break missingId;
            }

            id = R.id.line_drama_series;
            View lineDramaSeries = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lineDramaSeries == null) {
                break missingId;
            }

            id = R.id.ll_light_or_volume;
            LinearLayoutCompat llLightOrVolume = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (llLightOrVolume == null) {
                break missingId;
            }

            id = R.id.pb_vertical;
            ProgressBar pbVertical = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pbVertical == null) {
                break missingId;
            }

            id = R.id.pv_player;
            StyledPlayerView pvPlayer = (StyledPlayerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pvPlayer == null) {
                break missingId;
            }

            id = R.id.rv_recommend;
            RecyclerView rvRecommend = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvRecommend == null) {
                break missingId;
            }

            id = R.id.rv_series;
            RecyclerView rvSeries = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvSeries == null) {
                break missingId;
            }

            id = R.id.tv_adjust;
            AppCompatTextView tvAdjust = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvAdjust == null) {
                break missingId;
            }

            id = R.id.tv_movie_country;
            AppCompatTextView tvMovieCountry = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvMovieCountry == null) {
                break missingId;
            }

            id = R.id.tv_movie_title;
            AppCompatTextView tvMovieTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvMovieTitle == null) {
                break missingId;
            }

            id = R.id.tv_open_in_net;
            AppCompatTextView tvOpenInNet = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvOpenInNet == null) {
                break missingId;
            }

            id = R.id.tv_recommend;
            AppCompatTextView tvRecommend = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvRecommend == null) {
                break missingId;
            }

            id = R.id.tv_series_title;
            TextView tvSeriesTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvSeriesTitle == null) {
                break missingId;
            }

            id = R.id.tv_speed_remind;
            AppCompatTextView tvSpeedRemind = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedRemind == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded. The root cast throws
            // ClassCastException if bind was given a view that is not a ConstraintLayout.
            return new PlayerBinding((ConstraintLayout) rootView, flContent, flPlayerRight, ivBg,
                    ivCollect, ivDevelop, ivDownload, lavBuffering, lineDramaSeries, llLightOrVolume,
                    pbVertical, pvPlayer, rvRecommend, rvSeries, tvAdjust, tvMovieCountry, tvMovieTitle,
                    tvOpenInNet, tvRecommend, tvSeriesTitle, tvSpeedRemind);
        }
        // getResourceName gives the full package:type/entry form. For example, with tv_adjust
        // missing, the message ends in :id/tv_adjust, and the lookups after it, tv_movie_country
        // through tv_speed_remind, are never tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
