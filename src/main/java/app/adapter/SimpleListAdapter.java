/*
 * Lets a subclass of BaseQuickAdapter build and fill its rows through onCreateItemViewHolder and
 * onBindItem. The library's onCreateViewHolder and onBindViewHolder hand their arguments to these
 * unchanged.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.List;

/**
 * BaseRecyclerViewAdapterHelper's single-type adapter under the names CategoryAdapter uses.
 */
public abstract class SimpleListAdapter<T, VH extends QuickViewHolder> extends BaseQuickAdapter<T, VH> {

    public SimpleListAdapter(List<T> data) {
        super(data);
    }

    public abstract VH onCreateItemViewHolder(Context context, ViewGroup parent, int viewType);

    public abstract void onBindItem(VH holder, int position, T data);

    @Override
    protected VH onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(context, parent, viewType);
    }

    @Override
    protected void onBindViewHolder(VH holder, int position, T item) {
        // The item comes straight from the library, so onBindItem gets whatever the list holds at
        // that position.
        onBindItem(holder, position, item);
    }
}
