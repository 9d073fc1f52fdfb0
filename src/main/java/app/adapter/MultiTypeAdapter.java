/*
 * Wraps BaseMultiItemAdapter so each item type is registered with an ItemDelegate, and the type of
 * each position comes from a TypeResolver. ItemDelegate's default methods turn the library's
 * onCreate, isFullSpanItem and payload onBind into its own onCreateViewHolder, isFullSpan and
 * onBindWithPayloads, so a delegate implements those names instead. Both registration methods
 * return the adapter, so they can be chained.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseMultiItemAdapter;

import java.util.List;

/**
 * BaseRecyclerViewAdapterHelper's multi-item adapter under the names CategoryAdapter uses: one
 * ItemDelegate per item type, and a TypeResolver that picks the type of each position.
 */
public class MultiTypeAdapter<T> extends BaseMultiItemAdapter<T> {

    public MultiTypeAdapter(List<T> data) {
        super(data);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final MultiTypeAdapter<T> addItemDelegate(int itemType, Class<? extends RecyclerView.ViewHolder> holderClass, ItemDelegate delegate) {
        // The raw cast lets a delegate typed on Object and ViewHolder stand in for a listener of
        // the adapter's item type T.
        addItemType(itemType, (OnMultiItemAdapterListener) delegate);
        return this;
    }

    public final MultiTypeAdapter<T> setTypeResolver(TypeResolver resolver) {
        onItemViewType(resolver::getItemType);
        return this;
    }

    public interface TypeResolver {
        int getItemType(int position, List list);
    }

    public interface ItemDelegate extends OnMultiItemAdapterListener<Object, RecyclerView.ViewHolder> {
        RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType);

        boolean isFullSpan(int position);

        void onBindWithPayloads(RecyclerView.ViewHolder holder, int position, Object data, List payloads);

        @Override
        default RecyclerView.ViewHolder onCreate(Context context, ViewGroup parent, int viewType) {
            return onCreateViewHolder(context, parent, viewType);
        }

        @Override
        default boolean isFullSpanItem(int itemType) {
            // The library passes the item type here, so isFullSpan receives a type value, not a
            // position.
            return isFullSpan(itemType);
        }

        @Override
        default void onBind(RecyclerView.ViewHolder holder, int position, Object item, List<?> payloads) {
            onBindWithPayloads(holder, position, item, payloads);
        }
    }
}
