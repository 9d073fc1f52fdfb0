package listadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.List;

/**
 * BaseRecyclerViewAdapterHelper's BaseQuickAdapter under the names the record screens use.
 */
public abstract class BaseListAdapter<T, VH extends QuickViewHolder> extends BaseQuickAdapter<T, VH> {

    /** The Kotlin default-argument form: every argument is left at its default. */
    public BaseListAdapter(List<T> data, int defaultMask, Object marker) {
        super();
    }

    public abstract void convert(VH holder, int position, T item);

    public abstract VH onCreateHolder(Context context, ViewGroup parent, int viewType);

    @Override
    protected VH onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return onCreateHolder(context, parent, viewType);
    }

    @Override
    protected void onBindViewHolder(VH holder, int position, T item) {
        convert(holder, position, item);
    }

    public final void setUseEmpty(boolean useEmpty) {
        setStateViewEnable(useEmpty);
    }

    public final void setEmptyView(Context context, int layoutResId) {
        setStateViewLayout(context, layoutResId);
    }

    public final T getItemOrNull(int position) {
        return getItem(position);
    }

    public final void setList(List<T> list) {
        submitList(list);
    }

    public final void moveItem(int fromPosition, int toPosition) {
        move(fromPosition, toPosition);
    }

    public final void setOnItemClickListener(OnItemClickListener<T> listener) {
        setOnItemClickListener((BaseQuickAdapter.OnItemClickListener<T>) (adapter, view, position) ->
                listener.onItemClick(this, view, position));
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseListAdapter<T, ?> adapter, View view, int position);
    }
}
