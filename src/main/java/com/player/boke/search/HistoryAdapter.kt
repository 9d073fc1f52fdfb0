package com.player.boke.search

import android.content.Context
import android.view.ViewGroup
import com.player.boke.R
import k4.g_2
import s4.b_2

/**
 * Binds each history word into item_words_history.
 */
class HistoryAdapter : g_2<String, b_2> (){
    override fun i0(holder: b_2, position: Int, element: String?) {
        holder.S(R.id.tv_words,element)
    }
    override fun k0(context: Context, parent: ViewGroup, viewType: Int): b_2 {
      return b_2(R.layout.item_words_history, parent)
    }
}
