package com.player.boke.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.player.bk_base.data.VideoTabModelItem
import com.player.boke.home.ui.home.HomeTabFragment

/**
 * One HomeTabFragment page per server tab.
 */
class HomePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    private var tabs: MutableList<VideoTabModelItem> = mutableListOf()
    private val pages = HashMap<Int, HomeTabFragment>()

    fun getTabs(): List<VideoTabModelItem> = tabs

    fun setTabs(tabs: MutableList<VideoTabModelItem>) {
        this.tabs = tabs
        // notifyDataSetChanged keeps the pages already made, so each of them loads its movies again.
        pages.values.filter { it.isAdded }.forEach { HomeTabFragment.refreshMovies(it) }
        notifyDataSetChanged()
    }

    /**
     * Loads the selected page's movies if it shows none yet.
     */
    fun setSelectedPage(page: Int) {
        pages[page]?.loadIfEmpty()
    }

    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment =
        HomeTabFragment(tabs[position]).also { pages[position] = it }
}
