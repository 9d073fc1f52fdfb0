/*
 * Shows hot search entries, one cell per SearchHotModel from the hot item layout, setting its text
 * and tag icon; the search screen lays them out two per row and searches an entry's text when
 * tapped.
 */
package com.player.boke.search

import android.content.Context
import android.view.ViewGroup
import com.player.bk_base.data.SearchHotModel
import com.player.boke.R
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class HotAdapter :  BaseQuickAdapter<SearchHotModel, QuickViewHolder> (){

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, element: SearchHotModel?) {
        holder.setText(R.id.tv_search_hot, element?.searchContent)
            .setImageResource(R.id.iv_search_tag, element?.hotResId?:-1)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder( R.layout.item_hot,parent)
    }
}
