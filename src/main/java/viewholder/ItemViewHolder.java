package viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter4.viewholder.QuickViewHolder;

/**
 * BaseRecyclerViewAdapterHelper's QuickViewHolder under the name the record adapters use.
 */
public class ItemViewHolder extends QuickViewHolder {
    public ItemViewHolder(int layoutResId, ViewGroup parent) {
        super(layoutResId, parent);
    }

    public ItemViewHolder(View view) {
        super(view);
    }
}
