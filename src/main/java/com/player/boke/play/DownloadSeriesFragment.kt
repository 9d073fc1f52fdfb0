/*
 * Shows a video's web sources as a five-column grid of names, given through create. Tapping a name
 * starts an ACTION_VIEW intent for its playUrl, so another app opens the address. The pack-up
 * button removes this fragment from its parent manager with the download slide animations.
 */
package com.player.boke.play

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.player.boke.R
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.player.bk_base.data.HTML

/**
 * The web sources of a video; a tap opens the chosen address outside the app.
 */
class DownloadSeriesFragment : Fragment() {
    private var sources: List<HTML> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_download, container, false)
        val adapter = SourceAdapter()
        // getItem can answer null for a position outside the list, and then the tap does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.playUrl))) }
        }
        // Submits the list kept by create. If the list is empty, the grid stays blank.
        adapter.submitList(sources)
        root.findViewById<RecyclerView>(R.id.rv_series_download).apply {
            layoutManager = GridLayoutManager(context, 5)
            this.adapter = adapter
        }
        root.findViewById<View>(R.id.iv_pack_up).setOnClickListener {
            // setCustomAnimations comes before remove because a transaction applies only the
            // animations set before each operation.
            parentFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.anim_download_in, R.anim.anim_download_out)
                .remove(this).commit()
        }
        return root
    }

    private class SourceAdapter : BaseQuickAdapter<HTML, QuickViewHolder>() {
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: HTML?) {
            holder.setText(R.id.tv_series, item?.playName)
        }

        override fun onCreateViewHolder(context: android.content.Context, parent: ViewGroup, viewType: Int) =
            QuickViewHolder(R.layout.item_series, parent)
    }

    companion object {
        fun create(sources: ArrayList<HTML>) = DownloadSeriesFragment().also { it.sources = sources }
    }
}
