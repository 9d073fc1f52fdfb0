/*
 * Binds each episode to a grid cell showing its play name. When the episode is checked, the cell
 * is drawn selected and shows a download-record icon after the text.
 */
package app.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.player.bk_base.data.M3U8;
import com.player.boke.R;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

public final class SeriesDownloadAdapter extends BaseQuickAdapter<M3U8, QuickViewHolder> {

    @Override
    public QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_series_download, parent);
    }

    @Override
    public void onBindViewHolder(QuickViewHolder holder, int position, M3U8 item) {
        // A null item binds null text and leaves the cell unselected.
        holder.setText(R.id.tv_series, (item != null ? item.getPlayName(): null));
        final View view = holder.getView(R.id.tv_series);
        AppCompatTextView root = (AppCompatTextView) view;
        // The selected flag must be set before the drawable is chosen, because the icon decision
        // below reads it back from the view.
        root.setSelected(item != null && item.isChecked());
        // Checked episodes show the download record icon at the end
        root.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            root.isSelected() ? ContextCompat.getDrawable(getContext(), R.drawable.ic_download_record) : null,
            null
        );
    }
}
