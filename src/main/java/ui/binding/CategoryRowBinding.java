/*
 * Binds item_category_row: inflate creates the views and hands the root to bind, which finds the
 * single RecyclerView and wraps it with its FrameLayout root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.player.boke.R;

/**
 * Holds the views of R.layout.item_category_row, a horizontal strip of category tabs.
 */
public final class CategoryRowBinding {
    public final FrameLayout rootView;

    /**
     * Found under the root by id rv_category_video; bind never returns an object with this view
     * missing.
     */
    public final RecyclerView rvCategoryVideo;

    public CategoryRowBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvCategoryVideo) {
        this.rootView = rootView;
        this.rvCategoryVideo = rvCategoryVideo;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached: the parent only shapes the root's layout params. attachToParent true
        // adds the root afterwards and then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_category_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryRowBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.rv_category_video;
            RecyclerView rvCategoryVideo = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvCategoryVideo == null) {
                break missingId;
            }

            // Reached only after the lookup succeeds, but a root that is not a FrameLayout still
            // fails here on the cast.
            return new CategoryRowBinding((FrameLayout) rootView, rvCategoryVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
