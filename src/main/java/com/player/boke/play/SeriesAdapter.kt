package com.player.boke.play

import android.content.Context
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.player.bk_base.data.M3U8
import com.player.boke.R

import k4.g_2

import s4.b_2

class SeriesAdapter :
    g_2<M3U8, b_2>() {

    override fun i0(holder: b_2, position: Int, item: M3U8?) {
        holder.S(R.id.tv_series, item?.playName)
        val textView = holder.P(R.id.tv_series) as AppCompatTextView
        // A null item or an unchecked one leaves the text unselected, so only the checked episode
        // is highlighted.
        textView.isSelected = item?.isChecked == true
    }


    override fun k0(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): b_2 {
        return b_2(
            R.layout.item_series,
            parent
        )
    }

}
