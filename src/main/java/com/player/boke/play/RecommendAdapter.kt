/*
 * Binds recommended videos into a grid. Each cover is loaded with Glide, shown with a placeholder
 * while loading and a shared empty-cover image on error or a null URL, then center-cropped with
 * rounded corners. Title and score are set as text from the item.
 */
package com.player.boke.play

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.player.bk_base.data.MovieInfo
import com.player.boke.R

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

import app.player.ui.DisplayUtils

class RecommendAdapter : BaseQuickAdapter<MovieInfo, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MovieInfo?) {
        // The corner radius comes from the shared padding size, so the rounding follows the app's
        // spacing.
        val options = RequestOptions().fallback(R.drawable.video_cover_empty)
            .error(R.drawable.video_cover_empty)
            .transform(CenterCrop(), RoundedCorners(DisplayUtils.getPaddingPx()))

        Glide.with(holder.itemView.context)
            .load(item?.coverUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.drawable.img_placeholder)
            .apply(options)
            .into(holder.getView<ImageView>(R.id.riv_cover))

        // A null item leaves both fields empty, because the title and score are passed on as null.
        holder.setText(R.id.atv_title, item?.videoName)
            .setText(R.id.tv_score, item?.score)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(
            R.layout.item_recommend,
            parent
        )
    }
}
