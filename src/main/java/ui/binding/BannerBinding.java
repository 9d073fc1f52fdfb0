/*
 * Binds item_home_banner: inflate creates the views and passes the root to bind, which requires a
 * FrameLayout root holding the vp2 pager and throws otherwise.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import com.player.boke.R;

/**
 * Holds the views of R.layout.item_home_banner, the banner row of a home tab.
 */
public final class BannerBinding {
    public final FrameLayout rootView;

    /**
     * Looked up by id vp2 among all views under the root, not only its direct children.
     */
    public final ViewPager2 vp2;

    public BannerBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 vp2) {
        this.rootView = rootView;
        this.vp2 = vp2;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below when attachToParent
        // is true, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_home_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.vp2;
            ViewPager2 vp2 = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (vp2 == null) {
                break missingId;
            }

            // A root of any other type fails this cast with ClassCastException.
            return new BannerBinding((FrameLayout) rootView, vp2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
