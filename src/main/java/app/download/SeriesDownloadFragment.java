/*
 * Shows a five-column grid of episodes that the user taps to queue for download. When the view is
 * created, each episode's checked flag is refreshed from the download history and the list is
 * handed to the adapter. Tapping an unchecked episode checks it, redraws that cell and passes it
 * to the listener; taps on checked episodes do nothing. The pack-up button removes the fragment
 * with custom animations. Episodes must be supplied through newInstance or setEpisodes before the
 * view is created, or the grid gets no items.
 */
package app.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.player.bk_base.data.M3U8;
import com.player.boke.R;

import history.DownloadHistory;

import com.chad.library.adapter4.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SeriesDownloadFragment extends Fragment {

    public static final Companion COMPANION = new Companion();

    /**
     * The same list is submitted to the adapter, and its items are changed in place when they are
     * checked.
     */
    public List<M3U8> episodes;
    public final SeriesDownloadAdapter adapter = new SeriesDownloadAdapter();
    public OnItemCheckedListener listener;

    public final OnItemCheckedListener getListener() {
        return listener;
    }

    public interface OnItemCheckedListener {
        void onItemChecked(@NonNull M3U8 m3U8);
    }

    public final void setListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(
        @NonNull final View view,
        @Nullable final Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    public final void setupViews(@NonNull final View view) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<M3U8>() {
            @Override
            public final void onClick(
                @NonNull BaseQuickAdapter<M3U8, ?> adapter,
                @NonNull View view,
                int position
            ) {
                Object o = adapter.getItem(position);
                Objects.requireNonNull(o);
                M3U8 item = (M3U8) o;
                // An episode can only be checked once; unchecking is not possible here
                if (!item.isChecked()) {
                    item.setChecked(true);
                    // The payload marks this as a partial update, so the adapter rebinds only the
                    // tapped position.
                    adapter.notifyItemChanged(position, 1);

                    // The listener may be null; in that case the item still stays checked.
                    OnItemCheckedListener listener = getListener();
                    if (listener != null) {
                        listener.onItemChecked(item);
                    }
                }
            }
        });
        // Pre-check the episodes already present in the download history
        if (episodes != null) {
            for (M3U8 m3U8 : episodes) {
                // This overwrites any earlier checked state, so an item checked before but missing
                // from the history becomes unchecked again.
                m3U8.setChecked(DownloadHistory.INSTANCE.containsId(m3U8.getId()));
            }
        }
        // The list is submitted after the flags are set, so the first bind already shows the
        // history state.
        adapter.submitList(episodes);
        final ImageView root = (ImageView) view.findViewById(R.id.iv_pack_up);
        root.setOnClickListener(v -> onPackUpClick(this, v));
    }

    public static final void onPackUpClick(SeriesDownloadFragment fragment, View v) {
        FragmentTransaction transaction = fragment.getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_download_in, R.anim.anim_download_out);
        // commit() schedules the removal instead of running it immediately.
        transaction.remove(fragment).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        final View root = inflater.inflate(R.layout.fragment_download, container, false);
        final RecyclerView recyclerView = root.findViewById(R.id.rv_series_download);

        // Five episode cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(adapter);
        return root;
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final SeriesDownloadFragment newInstance(
            @NonNull ArrayList<M3U8> param1
        ) {
            SeriesDownloadFragment fragment = new SeriesDownloadFragment();
            // The list is stored on the new instance, not copied, so later changes to its items
            // show in the grid.
            fragment.setEpisodes(param1);
            return fragment;
        }
    }

    public final void setEpisodes(@Nullable List<M3U8> episodes) {
        this.episodes = episodes;
    }
}
