package com.player.boke.play

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.player.bk_base.data.MovieInfo
import com.player.boke.R

import d4.f_2

import k4.g_2

import s4.b_2

import u3.i_2
import u3.z_2

import app.player.ui.DisplayUtils

class RecommendAdapter : g_2<MovieInfo, b_2>() {

    /**
     * The item may be null. Every field is read through ?., so a null item binds a null cover URL,
     * title and score.
     */
    override fun i0(holder: b_2, position: Int, item: MovieInfo?) {
        val options = f_2().s(R.drawable.video_cover_empty)
            .r(R.drawable.video_cover_empty)
            .T0(i_2(), z_2(DisplayUtils.getPaddingPx()))

        Glide.with(holder.itemView.context)
            .load(item?.coverUrl)
            .m1(w3.c_2.s())
            .G0(R.drawable.img_placeholder)
            .d(options)
            .into(holder.P(R.id.riv_cover) as ImageView)

        holder.S(R.id.atv_title, item?.videoName)
            .S(R.id.tv_score, item?.score)
    }

    override fun k0(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): b_2 {
        return b_2(
            R.layout.item_recommend,
            parent
        )
    }
}
