/*
 * Binds episodes as text cells whose selected state follows each item's isChecked flag; this flag
 * marks the playing episode, and updateSeriesList redraws the cells when it changes.
 */
package com.player.boke.play

import android.content.Context
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.player.bk_base.data.M3U8
import com.player.boke.R

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class SeriesAdapter :
    BaseQuickAdapter<M3U8, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: M3U8?) {
        holder.setText(R.id.tv_series, item?.playName)
        val textView = holder.getView<AppCompatTextView>(R.id.tv_series) as AppCompatTextView
        // A null item, or one with isChecked null or false, shows unselected.
        textView.isSelected = item?.isChecked == true
    }


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(
            R.layout.item_series,
            parent
        )
    }

}
