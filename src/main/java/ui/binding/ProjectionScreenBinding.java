/*
 * Wraps the activity_projection_screen layout: a ConstraintLayout root with thirteen required
 * children, among them a FrameLayout, five image views, a LinearLayoutCompat and six text views.
 * inflate builds the tree, optionally attaches it and calls bind. bind resolves the children in
 * declaration order and either constructs the binding or throws naming the first id that had no
 * view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.player.boke.R;

public final class ProjectionScreenBinding {
    /**
     * Root of the tree as given to bind; each other field is a descendant of it.
     */
    public final ConstraintLayout rootView;

    public final FrameLayout flContent;

    public final AppCompatImageView ivBack;

    public final AppCompatImageView ivControlBg;

    public final AppCompatImageView ivLeft;

    public final AppCompatImageView ivPlayOrPause;

    public final AppCompatImageView ivRight;

    public final LinearLayoutCompat llTop;

    public final AppCompatTextView tvEdit;

    public final AppCompatTextView tvOut;

    public final AppCompatTextView tvPlayName;

    public final AppCompatTextView tvPlus;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView tvVideoName;

    /**
     * Only stores references. Callers that skip bind must supply non-null views themselves, since
     * nothing here checks.
     */
    public ProjectionScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flContent, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivControlBg, @NonNull AppCompatImageView ivLeft,
            @NonNull AppCompatImageView ivPlayOrPause, @NonNull AppCompatImageView ivRight,
            @NonNull LinearLayoutCompat llTop, @NonNull AppCompatTextView tvEdit,
            @NonNull AppCompatTextView tvOut, @NonNull AppCompatTextView tvPlayName,
            @NonNull AppCompatTextView tvPlus, @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView tvVideoName) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.ivBack = ivBack;
        this.ivControlBg = ivControlBg;
        this.ivLeft = ivLeft;
        this.ivPlayOrPause = ivPlayOrPause;
        this.ivRight = ivRight;
        this.llTop = llTop;
        this.tvEdit = tvEdit;
        this.tvOut = tvOut;
        this.tvPlayName = tvPlayName;
        this.tvPlus = tvPlus;
        this.tvTitle = tvTitle;
        this.tvVideoName = tvVideoName;
    }

    /**
     * Returns the root field itself, so removing or re-parenting it affects the tree that every
     * field points into.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout params from the XML are not applied and the
     * tree is left detached.
     */
    @NonNull
    public static ProjectionScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProjectionScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then adding by hand lets bind always receive the
        // layout's own root rather than parent.
        View root = inflater.inflate(R.layout.activity_projection_screen, parent, false);
        // Needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProjectionScreenBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // id is overwritten before each lookup, so after a break it names exactly the view that
        // was not found.
        missingId: {
            id = R.id.fl_content;
            // A view that exists under this id but is not a FrameLayout fails the cast with
            // ClassCastException rather than producing the missing-id message.
            FrameLayout flContent = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_control_bg;
            AppCompatImageView ivControlBg = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivControlBg == null) {
                break missingId;
            }

            id = R.id.iv_left;
            AppCompatImageView ivLeft = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.iv_play_or_pause;
            AppCompatImageView ivPlayOrPause = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivPlayOrPause == null) {
                break missingId;
            }

            id = R.id.iv_right;
            AppCompatImageView ivRight = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayoutCompat llTop = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.tv_edit;
            AppCompatTextView tvEdit = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tv_out;
            AppCompatTextView tvOut = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvOut == null) {
                break missingId;
            }

            id = R.id.tv_play_name;
            AppCompatTextView tvPlayName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvPlayName == null) {
                break missingId;
            }

            id = R.id.tv_plus;
            AppCompatTextView tvPlus = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvPlus == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_video_name;
            AppCompatTextView tvVideoName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvVideoName == null) {
                break missingId;
            }

            // Every lookup succeeded. The cast of rootView to ConstraintLayout is the last check
            // and throws if the root element is of another type.
            return new ProjectionScreenBinding((ConstraintLayout) rootView, flContent, ivBack,
                    ivControlBg, ivLeft, ivPlayOrPause, ivRight, llTop, tvEdit, tvOut, tvPlayName,
                    tvPlus, tvTitle, tvVideoName);
        }
        // For example, with the first six views found and ll_top absent, id equals R.id.ll_top
        // here. The message then carries its resource name, and tv_edit onward are not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
