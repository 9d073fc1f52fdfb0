/*
 * Binds fragment_home_tab: inflate creates the views and passes the root to bind, which looks up
 * only the recycler_view child and wraps it. The root view fills both rootView and swipeRefresh,
 * so those two fields always hold the same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.player.boke.R;

/**
 * Holds the views of R.layout.fragment_home_tab; its root is the swipe_refresh layout.
 */
public final class FragmentHomeTabBinding {
    public final SwipeRefreshLayout rootView;

    /**
     * Same object as rootView: bind passes the root for both fields, so no separate lookup
     * happens.
     */
    public final SwipeRefreshLayout swipeRefresh;

    public final RecyclerView recyclerView;

    public FragmentHomeTabBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater make layout params for the root without attaching
        // it. addView below attaches it only when asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeTabBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // A root that is not a SwipeRefreshLayout fails here with ClassCastException rather
            // than the missing-view exception.
            return new FragmentHomeTabBinding((SwipeRefreshLayout) rootView, (SwipeRefreshLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
