package com.player.boke.search

import android.content.Context
import android.view.ViewGroup
import com.player.bk_base.data.SearchHotModel
import com.player.boke.R
import k4.g_2
import s4.b_2

class HotAdapter :  g_2<SearchHotModel, b_2> (){

    /**
     * A missing item or icon id passes -1 for iv_search_tag.
     */
    override fun i0(holder: b_2, position: Int, element: SearchHotModel?) {
        holder.S(R.id.tv_search_hot, element?.searchContent)
            .R(R.id.iv_search_tag, element?.hotResId?:-1)
    }

    override fun k0(context: Context, parent: ViewGroup, viewType: Int): b_2 {
        return b_2( R.layout.item_hot,parent)
    }
}
