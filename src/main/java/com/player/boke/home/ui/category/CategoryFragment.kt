/*
 * Shows a grid that starts with category filter rows and continues with paged video items, driven
 * by CategoryViewModel. On the first view creation it registers LiveData observers, sets up the
 * grid and asks the view model for the tab list, which in turn fills the category rows and the
 * first page. A trailing load-state footer from QuickAdapterHelper asks for further pages as the
 * user scrolls, while swipe refresh, tab changes and filter changes restart from page one. The
 * observers rebuild the adapter contents: category updates replace rows 1 to 3, and a page-1
 * result drops earlier videos before appending the new ones.
 */
package com.player.boke.home.ui.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.home.list.CategoryAdapter
import base.BaseFragment
import com.player.bk_base.data.MovieInfo
import com.player.boke.R
import com.player.boke.play.PlayerActivity
import com.player.boke.search.SearchActivity
import ui.binding.CategoryBinding
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CategoryFragment : BaseFragment(), CategoryAdapter.OnCategoryClickListener {

    private val viewModel by lazy {
        getViewModel<CategoryViewModel>()
    }

    private var _binding: CategoryBinding? = null
    /**
     * Throws if read before onCreateView has inflated the binding.
     */
    private val binding get() = _binding!!

    private val adapter: CategoryAdapter by lazy { CategoryAdapter(emptyList(), this) }

    /**
     * Wraps the adapter with a trailing footer; onLoad asks the view model for the next page,
     * whose number the view model keeps, and a failed retry only shows a toast.
     */
    private val statusView = QuickAdapterHelper.Builder(adapter).setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun onLoad() {
            viewModel.getVideoList()
        }

        override fun onFailRetry() {
            Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show()
        }

    }).build()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept across calls, so the observers, the grid setup and the first tab
        // request run only once per fragment instance.
        if (_binding == null) {
            _binding = CategoryBinding.inflate(inflater, container, false)

            observeViewModel()
            initRecyclerView()
        }
        val root: View = binding.root
        return root
    }

    private fun initRecyclerView() {
        val layoutManager = binding.rvVideo.layoutManager as GridLayoutManager
        // The trailing load-state item spans the whole row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Position items.size is the footer slot right after the last item: with 25 items,
                // position 25 gets 3 spans and positions 0 to 24 get 1.
                return if (position == adapter.items.size) 3 else 1
            }
        }

        // The adapter shows this layout while its list is empty, once the first video result turns
        // isStateViewEnable on.
        adapter.setStateViewLayout(requireContext(), R.layout.item_empty)
        binding.rvVideo.adapter = statusView.adapter
        initListeners()
    }

    private fun initListeners() {
        binding.tvSearch.setOnClickListener {
            startActivity(Intent(context, SearchActivity::class.java))
        }

        binding.srlMovie.setOnRefreshListener {
            // Resets the footer before page one is requested again, so its earlier end-of-list
            // state does not carry over.
            statusView.trailingLoadState = LoadState.None
            viewModel.reloadFirstPage()
        }
        // The progress page stays up until the first video result arrives and hides it.
        showProgressPage()
        viewModel.getVideoTypeList()
    }

    fun reloadVideos() = viewModel.reloadFirstPage()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    private fun observeViewModel() {
        viewModel.apply {
            videoListData.observe(viewLifecycleOwner) {
                // A null model or null movie list skips the list update, but the state view,
                // refresh spinner and progress page are still handled below.
                if (it != null && it.movie != null) {
                    if (it.pageNum == 1) {
                        val list = categories.value
                        if (list != null) {
                            // On the first page drop previously loaded videos after the four category rows.
                            if (list.size > 4) {
                                statusView.trailingLoadState = LoadState.None
                                // Each removeAt(4) shifts the next video into index 4, so removing
                                // count minus 4 times clears the tail: 4 rows plus 21 videos means
                                // 21 removals.
                                val count = adapter.items.size
                                for (i in 4 until count) {
                                    adapter.removeAt(4)
                                }
                            }
                            adapter.addAll(it.movie)
                        }
                    } else {
                        adapter.addAll(it.movie)
                    }
                    // isLastPage true marks the end of paging for the footer, and false lets it
                    // call onLoad again for the next page.
                    statusView.trailingLoadState = LoadState.NotLoading(it.isLastPage)
                }
                adapter.isStateViewEnable = true
                binding.srlMovie.isRefreshing = false
                hideProgressPage()
            }
            categories.observe(viewLifecycleOwner){ categories ->
                if (adapter.items.size >= 3){
                    adapter.set(1,categories[1])
                    adapter.set(2,categories[2])
                    adapter.set(3,categories[3])
                }else{
                    adapter.submitList(categories)
                }
                binding.srlMovie.isRefreshing = false
            }
            errorMessage().observe(viewLifecycleOwner) {
                showMessage(it)
            }
        }
    }

    override fun onVideoTabSelected() {
        showProgressPage()
        // A new tab resets all filters in the view model, so the footer is cleared and both the
        // filter options and page one are fetched again.
        statusView.trailingLoadState = LoadState.None
        viewModel.resetAndLoad()
    }

    /**
     * A filter change keeps the current selections and only reloads page one.
     */
    override fun onCategorySelected() {
        showProgressPage()
        viewModel.reloadFirstPage()
    }

    override fun onMovieClick(data: MovieInfo?) {
       // Opens the player only when both a movie and an attached context are present.
       data?.let {
           context?.let {
               PlayerActivity.LAUNCHER.start(
                   it,
                   data.id,
                   data.videoName,
                   data.coverUrl,
                   data.area,
                   data.videoType,
                   data.dateType
               )
           }
       }
    }
}
