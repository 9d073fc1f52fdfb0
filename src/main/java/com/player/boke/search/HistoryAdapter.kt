/*
 * Shows search history words, one row per string, each inflated from the history item layout with
 * the word set as its text; the search screen submits and reorders the list.
 */
package com.player.boke.search

import android.content.Context
import android.view.ViewGroup
import com.player.boke.R
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class HistoryAdapter : BaseQuickAdapter<String, QuickViewHolder> (){
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, element: String?) {
        holder.setText(R.id.tv_words,element)
    }
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
      return QuickViewHolder(R.layout.item_words_history, parent)
    }
}
