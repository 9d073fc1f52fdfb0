/*
 * Turns the fragment_category layout into an object holding its root LinearLayout, a RecyclerView,
 * a SwipeRefreshLayout and a text view. inflate builds the tree and delegates to bind, which looks
 * up each child by id and either returns a filled instance or throws naming the first id it could
 * not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.player.boke.R;

public final class CategoryBinding {
    public final LinearLayout rootView;

    public final RecyclerView rvVideo;

    public final SwipeRefreshLayout srlMovie;

    public final AppCompatTextView tvSearch;

    public CategoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvVideo,
            @NonNull SwipeRefreshLayout srlMovie, @NonNull AppCompatTextView tvSearch) {
        this.rootView = rootView;
        this.rvVideo = rvVideo;
        this.srlMovie = srlMovie;
        this.tvSearch = tvSearch;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so it returns the layout root that bind
        // needs, while parent, when present, still supplies layout params. If attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.rv_video;
            RecyclerView rvVideo = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvVideo == null) {
                break missingId;
            }

            id = R.id.srl_movie;
            SwipeRefreshLayout srlMovie = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (srlMovie == null) {
                break missingId;
            }

            id = R.id.tv_search;
            AppCompatTextView tvSearch = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout, for example
            // when bind is handed a view from another layout.
            return new CategoryBinding((LinearLayout) rootView, rvVideo, srlMovie, tvSearch);
        }
        // id still holds the last id tried. So if rv_video is found but srl_movie is not, the
        // message ends with the name of srl_movie, and tv_search is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
