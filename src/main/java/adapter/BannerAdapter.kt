/*
 * Feeds a ViewPager2 banner whose item count is the movie count times LOOPS, with each position
 * mapped back to a movie by its remainder so the pages repeat the list. setData swaps the list and
 * redraws every page. onBindViewHolder fills each PageHolder's title and loads its cover through
 * Glide, with a placeholder while loading and a fallback image on error.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.player.bk_base.data.MovieInfo
import com.player.boke.R

/**
 * The home banner: ten rounds of the banner movies, so the pager can start in the middle and loop
 * both ways.
 */
class BannerAdapter(private var data: List<MovieInfo>) : RecyclerView.Adapter<BannerAdapter.PageHolder>() {
    var pager: ViewPager2? = null
    var listener: OnMovieClickListener? = null

    fun attachPager(pager: ViewPager2) {
        this.pager = pager
    }

    fun setData(list: List<MovieInfo>) {
        data = list
        notifyDataSetChanged()
    }

    fun setOnMovieClickListener(listener: OnMovieClickListener) {
        this.listener = listener
    }

    /**
     * With three movies this is 30 pages. With an empty list it is zero, so onBindViewHolder never
     * runs and the remainder below never divides by zero.
     */
    override fun getItemCount() = data.size * LOOPS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // Position 7 with three movies gives 7 % 3 = 1, the second movie.
        val movie = data[position % data.size]
        holder.title.text = movie.videoName
        Glide.with(holder.itemView.context).load(movie.coverUrl)
            .apply(RequestOptions().placeholder(R.drawable.img_placeholder).error(R.drawable.video_cover_empty))
            .into(holder.cover)
    }

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.riv_cover)
        val title: TextView = view.findViewById(R.id.atv_title)
    }

    interface OnMovieClickListener {
        fun onMovieClick(movieInfo: MovieInfo)
    }

    companion object {
        const val LOOPS = 10
    }
}
