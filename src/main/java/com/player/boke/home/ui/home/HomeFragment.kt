/*
 * Builds the home screen, with shortcut buttons to other screens and a tab strip tied to a pager
 * of video categories. The view binding is made once, and that same first pass registers the
 * observers, sets the listeners and starts the first data load. When tab data arrives, the tab
 * strip is rebuilt and the list is handed to the pager adapter. The tab labels are gradient text
 * views whose progress follows the pager's scroll offset. `currentPage` is shared between the
 * scroll callbacks and is set only when a scroll comes to rest.
 */
package com.player.boke.home.ui.home

import viewmodel.HomeViewModel
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.player.bk_base.data.VideoTabModelItem
import com.player.boke.adapter.HomePagerAdapter
import com.player.boke.download.DownloadActivity
import com.player.boke.record.CollectedActivity
import com.player.boke.record.WatchRecordActivity
import androidx.viewpager2.widget.ViewPager2
import org.koin.androidx.viewmodel.ext.android.viewModel
import base.BaseFragment
import ui.binding.HomeBinding
import ui.widget.GradientTextView

class HomeFragment : BaseFragment() {

    private val viewModel: HomeViewModel by viewModel()
    private lateinit var binding: HomeBinding
    /**
     * Index of the page the pager last settled on. It starts at 0 and changes only in
     * `onPageScrollStateChanged`, so during a drag it still holds the page where the drag began.
     */
    private var currentPage = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives view recreation, so a later `onCreateView` returns the same root
        // and `init` runs only once for each fragment instance.
        if(!::binding.isInitialized) {
            binding = HomeBinding.inflate(inflater, container, false)
            init()
        }
        return binding.root
    }

    private fun init() {
        // Observers are attached before `setupListeners` triggers the first `loadData`.
        observeData()
        setupListeners()
    }

    private fun setupListeners() {
        viewModel.loadData()
        binding.watchRecord.setOnClickListener { startActivity(Intent(context, WatchRecordActivity::class.java)) }
        binding.collected.setOnClickListener { startActivity(Intent(context, CollectedActivity::class.java)) }
        binding.download.setOnClickListener { startActivity(Intent(context, DownloadActivity::class.java)) }
        binding.tlCategoryVideo.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // The adapter must be set before `TabLayoutMediator.attach`, which fails if the pager has
        // no adapter.
        binding.vpCategoryVideo.adapter = HomePagerAdapter(childFragmentManager, lifecycle)
        // For each position, the mediator gives the tab a `GradientTextView` labelled from the
        // adapter's tab list, so `getTabs()` must have at least position + 1 entries.
        TabLayoutMediator(binding.tlCategoryVideo, binding.vpCategoryVideo) { tab, position ->
            val gradientTextView = GradientTextView(requireContext())
            gradientTextView.text = (binding.vpCategoryVideo.adapter as HomePagerAdapter).getTabs()[position].dateTypeName
            tab.customView = gradientTextView
        }.attach()
        binding.vpCategoryVideo.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // `position` is the left page of the pair being shown and `positionOffset` runs from 0
            // to 1. For example, with `currentPage` 2 and a drag toward page 3 at offset 0.3, tab
            // 2 gets (0.3, true) and tab 3 gets (0.3, false). A drag back toward page 1 reports
            // position 1, so the else branch runs instead.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                Log.i("OnPageChangeCallback", "onPageScrolled: $position----$positionOffset")
                val tabLayout = binding.tlCategoryVideo
                val currentTab = tabLayout.getTabAt(position)
                // Shift the gradient between the tab at the scroll position and the one after it
                if (position == currentPage) {
                    currentTab?.customView?.let {
                        if (it is GradientTextView) {
                            it.updateProgress(positionOffset, true)
                        }
                    }
                    // `getTabAt` returns null past the last tab, so on the final page the next-tab
                    // update is skipped.
                    tabLayout.getTabAt(position + 1)?.let { nextTab ->
                        (nextTab.customView as? GradientTextView)?.updateProgress(positionOffset, false)
                    }
                } else {
                    // Both branches make the same two calls, only in the opposite order.
                    tabLayout.getTabAt(position + 1)?.let { nextTab ->
                        (nextTab.customView as? GradientTextView)?.updateProgress(positionOffset, false)
                    }
                    tabLayout.getTabAt(position)?.customView?.let {
                        if (it is GradientTextView) {
                            it.updateProgress(positionOffset, true)
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Only an idle state counts as settled, so the adapter is told of the selected
                // page once per finished swipe and not on every frame.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    currentPage = binding.vpCategoryVideo.currentItem
                    (binding.vpCategoryVideo.adapter as HomePagerAdapter).setSelectedPage(currentPage)
                }
            }
        })
    }

    /**
     * Starts a new fetch, whose results reach the tab strip and title through the observers
     * registered in `observeData`.
     */
    fun reloadVideos() {
        viewModel.loadData()
    }

    private fun observeData() {
        with(viewModel) {
            // The fragment owns the observers, as the view they update is kept when it is recreated.
            tabs.observe(this@HomeFragment, TabsObserver())
            title.observe(this@HomeFragment, TitleObserver())
        }
    }

    private inner class TabsObserver : Observer<List<VideoTabModelItem>?> {
        /**
         * The `!!` throws if the view model posts a null tab list.
         */
        override fun onChanged(it: List<VideoTabModelItem>?) {
            onTabsLoaded(it!!)
        }

        private fun onTabsLoaded(tabs: List<VideoTabModelItem>) {
            // Existing tabs are cleared first so that repeated loads do not stack duplicates, and
            // each new tab carries its `dateType` as its tag.
            binding.tlCategoryVideo.removeAllTabs()
            tabs.forEach {
                val tab = binding.tlCategoryVideo.newTab().setText(it.dateTypeName)
                tab.tag = it.dateType
                binding.tlCategoryVideo.addTab(tab)
            }
            (binding.vpCategoryVideo.adapter as HomePagerAdapter).setTabs(tabs.toMutableList())
        }
    }

    private inner class TitleObserver : Observer<String> {
        override fun onChanged(it: String) {
            onTitleLoaded(it)
        }

        private fun onTitleLoaded(it: String) {
            // The title is passed on to the base fragment's `setTitle`.
            this@HomeFragment.setTitle(it)
        }
    }
}
