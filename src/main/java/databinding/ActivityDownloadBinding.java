/*
 * Binds the download screen's layout to typed fields. inflate builds the view from
 * activity_download and hands it to bind, which finds the back button, the list, the edit button
 * and the delete-or-play button by id. bind needs all four, and the first one not found stops it
 * with a NullPointerException naming that id's resource. The root must be a ConstraintLayout,
 * since bind casts it to one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.player.boke.R;

/**
 * Holds the views of R.layout.activity_download.
 */
public final class ActivityDownloadBinding {
    public final ConstraintLayout rootView;

    public final View backBtn;

    public final RecyclerView recycler;

    public final TextView editBtn;

    public final TextView deleteOrPlayBtn;

    public ActivityDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull View backBtn, @NonNull RecyclerView recycler, @NonNull TextView editBtn, @NonNull TextView deleteOrPlayBtn) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.recycler = recycler;
        this.editBtn = editBtn;
        this.deleteOrPlayBtn = deleteOrPlayBtn;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout attributes are not applied and the view is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and then added by hand, so the parent must not be null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDownloadBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Each break jumps past the return to the throw below, with id still holding the id that
        // was not found.
        missingId: {
            id = R.id.back_btn;
            View backBtn = (View) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.edit_btn;
            TextView editBtn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editBtn == null) {
                break missingId;
            }

            id = R.id.delete_or_play_btn;
            TextView deleteOrPlayBtn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (deleteOrPlayBtn == null) {
                break missingId;
            }

            return new ActivityDownloadBinding((ConstraintLayout) rootView, backBtn, recycler, editBtn, deleteOrPlayBtn);
        }
        // getResourceName turns the id into its full package, type and entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
