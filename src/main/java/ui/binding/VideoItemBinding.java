/*
 * Binds the views of the item_home_content layout, a cover image and a title text. inflate builds
 * the root unattached, adds it to the parent only when asked, and passes it to bind. bind looks up
 * the children in a fixed order inside a labelled block. The first one not found breaks out with
 * its id still set, so the thrown NullPointerException names that resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.player.boke.R;
import com.player.boke.view.RoundImageView;

/**
 * Holds the views of R.layout.item_home_content, a movie tile of the category grid.
 */
public final class VideoItemBinding {
    public final LinearLayout rootView;

    public final RoundImageView rivCover;

    public final TextView atvTitle;

    public VideoItemBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView rivCover, @NonNull TextView atvTitle) {
        this.rootView = rootView;
        this.rivCover = rivCover;
        this.atvTitle = atvTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false the inflater returns the inflated row, not the parent, so bind receives the
        // LinearLayout root whether or not the row is attached afterwards.
        View root = inflater.inflate(R.layout.item_home_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.riv_cover;
            RoundImageView rivCover = (RoundImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rivCover == null) {
                break missingId;
            }

            // id is reassigned before each lookup, so when only the title is missing the error
            // names atv_title, not riv_cover.
            id = R.id.atv_title;
            TextView atvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (atvTitle == null) {
                break missingId;
            }

            return new VideoItemBinding((LinearLayout) rootView, rivCover, atvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
