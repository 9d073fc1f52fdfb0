package app.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.player.bk_base.data.M3U8;
import com.player.boke.R;

import k4.g_2;

/**
 * Binds each episode to a row whose selected state and end icon follow its checked flag.
 */
public final class SeriesDownloadAdapter extends g_2<M3U8, s4.b_2> {

    @Override
    public s4.b_2 k0(Context context, ViewGroup parent, int viewType) {
        return new s4.b_2(R.layout.item_series_download, parent);
    }

    @Override
    public void i0(s4.b_2 holder, int position, M3U8 item) {
        // A null item gets null text and an unselected row.
        holder.S(R.id.tv_series, (item != null ? item.getPlayName(): null));
        final View view = holder.P(R.id.tv_series);
        AppCompatTextView root = (AppCompatTextView) view;
        root.setSelected(item != null && item.isChecked());
        // Checked episodes show the download record icon at the end
        root.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            root.isSelected() ? d1.a_2.d(Z(), R.drawable.ic_download_record) : null,
            null
        );
    }
}
