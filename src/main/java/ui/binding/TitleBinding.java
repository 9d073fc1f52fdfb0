/*
 * Binds the views of the item_home_title layout. inflate builds the root without attaching it,
 * adds it to the parent only when asked, and hands it to bind. bind looks up the one required text
 * view and wraps it with the root; a missing child ends in a NullPointerException naming its
 * resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.player.boke.R;

/**
 * Holds the views of R.layout.item_home_title, a section title of a home tab.
 */
public final class TitleBinding {
    public final FrameLayout rootView;

    public final TextView tvVideoTypeTitle;

    public TitleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvVideoTypeTitle) {
        this.rootView = rootView;
        this.tvVideoTypeTitle = tvVideoTypeTitle;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the inflated row itself rather than the parent,
        // so bind always gets the layout's own root even when the row is then added to parent.
        View root = inflater.inflate(R.layout.item_home_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.tv_video_type_title;
            TextView tvVideoTypeTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTypeTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new TitleBinding((FrameLayout) rootView, tvVideoTypeTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
