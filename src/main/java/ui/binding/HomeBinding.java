/*
 * Binds fragment_home: inflate creates the views, and bind looks up five required children in a
 * fixed order, then wraps them with the ConstraintLayout root. The three shortcut entries are kept
 * as plain View, so any widget type matches them. The tab strip must be a TabLayout and the pager
 * must be a ViewPager2.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.player.boke.R;

/**
 * Holds the views of R.layout.fragment_home: the three shortcuts, the tab strip and the tab pager.
 */
public final class HomeBinding {
    public final ConstraintLayout rootView;

    /**
     * Plain View, so the cast in bind accepts whatever widget carries id watch_record. The same
     * holds for collected and download.
     */
    public final View watchRecord;

    public final View collected;

    public final View download;

    /**
     * Found by id tl_category_video; a view of another type at that id fails its cast in bind.
     */
    public final TabLayout tlCategoryVideo;

    public final ViewPager2 vpCategoryVideo;

    public HomeBinding(@NonNull ConstraintLayout rootView, @NonNull View watchRecord, @NonNull View collected, @NonNull View download, @NonNull TabLayout tlCategoryVideo, @NonNull ViewPager2 vpCategoryVideo) {
        this.rootView = rootView;
        this.watchRecord = watchRecord;
        this.collected = collected;
        this.download = download;
        this.tlCategoryVideo = tlCategoryVideo;
        this.vpCategoryVideo = vpCategoryVideo;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only sets the root's layout params. Attaching follows when attachToParent is
        // true, and a null parent then fails.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The order matters: watch_record is checked before collected, download, the tab strip
            // and the pager.
            id = R.id.watch_record;
            View watchRecord = (View) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (watchRecord == null) {
                break missingId;
            }

            id = R.id.collected;
            View collected = (View) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (collected == null) {
                break missingId;
            }

            id = R.id.download;
            View download = (View) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (download == null) {
                break missingId;
            }

            id = R.id.tl_category_video;
            TabLayout tlCategoryVideo = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tlCategoryVideo == null) {
                break missingId;
            }

            // Last lookup; if it fails, id still holds vp_category_video for the error message.
            id = R.id.vp_category_video;
            ViewPager2 vpCategoryVideo = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (vpCategoryVideo == null) {
                break missingId;
            }

            // All five children exist at this point; only the cast of the root to ConstraintLayout
            // can still fail.
            return new HomeBinding((ConstraintLayout) rootView, watchRecord, collected, download, tlCategoryVideo, vpCategoryVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
