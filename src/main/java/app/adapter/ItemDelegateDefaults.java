/*
 * Static helpers that an ItemDelegate can hand back to for callbacks it has no use for. The view
 * hooks do nothing, onFailedToRecycleView answers false, and onBindWithPayloads drops the payloads
 * and binds plainly.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The default behaviour of an ItemDelegate's optional callbacks, for delegates that override them
 * only to hand back.
 */
public final class ItemDelegateDefaults {
    private ItemDelegateDefaults() {
    }

    public static void onViewAttachedToWindow(MultiTypeAdapter.ItemDelegate delegate, RecyclerView.ViewHolder holder) {
    }

    public static void onViewDetachedFromWindow(MultiTypeAdapter.ItemDelegate delegate, RecyclerView.ViewHolder holder) {
    }

    public static void onViewRecycled(MultiTypeAdapter.ItemDelegate delegate, RecyclerView.ViewHolder holder) {
    }

    public static void onBindWithPayloads(MultiTypeAdapter.ItemDelegate delegate, RecyclerView.ViewHolder holder,
                                          int position, Object data, List payloads) {
        // Goes to the three-argument onBind, not the payload one, because ItemDelegate's payload
        // onBind itself calls onBindWithPayloads and would loop back here.
        delegate.onBind(holder, position, data);
    }

    public static boolean onFailedToRecycleView(MultiTypeAdapter.ItemDelegate delegate, RecyclerView.ViewHolder holder) {
        return false;
    }
}
