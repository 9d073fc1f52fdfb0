/*
 * Binds the activity_search layout to a ConstraintLayout root, two image views, two RecyclerViews,
 * a MarqueeTextView and an editable text field. inflate delegates to bind, which finds the six
 * children in order and throws with the first missing resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.player.boke.R;
import com.player.boke.view.MarqueeTextView;

public final class SearchBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView ivBack;

    public final AppCompatImageView ivDelete;

    public final RecyclerView rvHistorySearch;

    public final RecyclerView rvSearch;

    /**
     * Typed as MarqueeTextView from com.player.boke.view, so the layout must declare that class
     * for the cast in bind to succeed.
     */
    public final MarqueeTextView tvRemind;

    /**
     * Despite the tv prefix, this is an AppCompatEditText, and tv_search in this layout must
     * resolve to one. The same id name is bound as an AppCompatTextView in CategoryBinding.
     */
    public final AppCompatEditText tvSearch;

    /**
     * Stores references unchecked; bind is the path that ensures all six are non-null.
     */
    public SearchBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivDelete, @NonNull RecyclerView rvHistorySearch,
            @NonNull RecyclerView rvSearch, @NonNull MarqueeTextView tvRemind,
            @NonNull AppCompatEditText tvSearch) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
        this.rvHistorySearch = rvHistorySearch;
        this.rvSearch = rvSearch;
        this.tvRemind = tvRemind;
        this.tvSearch = tvSearch;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflate: null parent, nothing attached, and the root's layout params from the XML
     * are not applied.
     */
    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, which bind needs. Attachment
        // happens separately, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.iv_back;
            AppCompatImageView ivBack = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            AppCompatImageView ivDelete = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.rv_history_search;
            RecyclerView rvHistorySearch = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvHistorySearch == null) {
                break missingId;
            }

            id = R.id.rv_search;
            RecyclerView rvSearch = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvSearch == null) {
                break missingId;
            }

            id = R.id.tv_remind;
            MarqueeTextView tvRemind = (MarqueeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvRemind == null) {
                break missingId;
            }

            id = R.id.tv_search;
            AppCompatEditText tvSearch = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            // All lookups passed. The root cast throws ClassCastException if the view is not a
            // ConstraintLayout.
            return new SearchBinding((ConstraintLayout) rootView, ivBack, ivDelete, rvHistorySearch,
                    rvSearch, tvRemind, tvSearch);
        }
        // If rv_history_search is missing, id is R.id.rv_history_search here, so the message names
        // it and rv_search, tv_remind and tv_search are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
