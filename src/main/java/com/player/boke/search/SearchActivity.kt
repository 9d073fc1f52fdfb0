/*
 * Runs one search screen whose single list switches between a two-column grid of hot searches and
 * a paged movie result list with a load-more footer, each driven by a view model observer.
 * Searches start from the editor action, a history word or a hot entry, and clearing the box
 * switches back to hot searches. Searched words are kept newest first, with up to 15 cached as one
 * joined string.
 */
package com.player.boke.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ConcatAdapter
import base.BaseActivity
import m9.CacheStore
import com.player.bk_base.data.MovieInfo
import com.player.bk_base.data.SearchHotModel
import com.player.boke.R
import com.player.boke.play.PlayerActivity
import ui.binding.SearchBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import movie.MovieAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import viewmodel.SearchViewModel
import kotlin.math.min

class SearchActivity : BaseActivity() {
    private lateinit var binding: SearchBinding
    private val viewModel: SearchViewModel by viewModel()
    private val movieAdapter by lazy { MovieAdapter() }
    // Search history, cached as one comma separated string
    private val historyWords:MutableList<String> by lazy {
        val words = CacheStore.getSearchHistory()
        if(words.isEmpty()) {
            ArrayList<String>()
        }else{
            words.split(",")
                 .toMutableList()
        }
    }
    private val historyAdapter = HistoryAdapter()
    private val hotAdapter   = HotAdapter()
    /**
     * Adds a trailing footer to the movie adapter; its load request fetches the next page, and a
     * failure retry only shows a toast.
     */
    private val loadMoreHelper = QuickAdapterHelper.Builder(movieAdapter)
            .setTrailingLoadStateAdapter(object: TrailingLoadStateAdapter.OnTrailingListener {
                override fun onLoad() : Unit = viewModel.loadMore()
                override fun onFailRetry() : Unit = Toast.makeText(this@SearchActivity,"加载失败",Toast.LENGTH_SHORT).show()
            })
            .build()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBinding.inflate(layoutInflater).also{ setContentView(it.root) }
        observeSearchData()
        setupListeners()
    }

    private fun setResultVisibility(isResult: Boolean){
        if(isResult){
            binding.ivDelete.isVisible = historyWords.isNotEmpty()
            binding.rvHistorySearch.isVisible = true
        }else{
            binding.rvHistorySearch.isVisible = false
            binding.ivDelete.isVisible = false
        }
    }
    private fun toggleKeyboard(isShow: Boolean){
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.let{ view ->
            if(isShow){
                inputManager.showSoftInput(binding.tvSearch,1)
            }else{
                inputManager.hideSoftInputFromWindow(view.windowToken,InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }
    private fun observeSearchData(){
        viewModel.searchResult.observe(this) { pageData ->
            setResultVisibility(false)
            // The paged results are shown through the load-more helper's adapter
            if(binding.rvSearch.adapter == null || binding.rvSearch.adapter  !is ConcatAdapter){
                binding.rvSearch.layoutManager = LinearLayoutManager(this)
                binding.rvSearch.adapter  = loadMoreHelper.adapter
            }
            // Page 1 replaces the rows and enables the empty state view; later pages append.
            if(pageData.pageNum == 1){
                movieAdapter.isStateViewEnable = true
                movieAdapter.submitList(pageData.list)
            }else{
                movieAdapter.addAll(pageData.list)
            }
            // A total of 0 drops the footer so the empty view stands alone; otherwise isLastPage
            // tells the footer whether paging ended.
            if(pageData.total == 0){
                loadMoreHelper.trailingLoadState = LoadState.None
            }else{
                loadMoreHelper.trailingLoadState = LoadState.NotLoading(pageData.isLastPage)
            }
            hideLoading()
        }
        viewModel.hotSearch.observe(this){ hotList ->
            if(binding.rvSearch.adapter == null || binding.rvSearch.adapter  is ConcatAdapter){
                binding.rvSearch.layoutManager = GridLayoutManager(this, 2)
                binding.rvSearch.adapter       = hotAdapter
                setResultVisibility(true)
                hotAdapter.submitList(hotList)
            }else{
                setResultVisibility(true)
                hotAdapter.submitList(hotList)
            }
        }
    }

    /**
     * Moves the word to the front, so b in [a, b, c] gives [b, a, c]; 20 words in memory cache
     * only the first 15.
     */
    private fun saveSearchHistory(keyWord: String?){
        // An empty search is not kept as a history word.
        keyWord?.ifEmpty { null }?.let {
            historyWords.remove(it)
            historyWords.add(0, it)
            // Only the latest 15 words are cached
            CacheStore.setSearchHistory(historyWords.subList(0, min(15, historyWords.size)).joinToString (","))
        }
        // The same list instance is resubmitted, so the range notification is what rebinds the
        // visible rows in their new order.
        historyAdapter.submitList(historyWords)
        historyAdapter.notifyItemRangeChanged(0, historyWords.size)
    }

    /**
     * Unlike saveSearchHistory, any non-null word moves, including an empty one, and the delete
     * icon follows whether words remain.
     */
    private fun updateHistory(keyWord: String?){
        keyWord?.let {
            historyWords.remove(it)
            historyWords.add(0, it)
            CacheStore.setSearchHistory(historyWords.subList(0, min(15, historyWords.size)).joinToString(","))
        }
        // With no history the delete icon is hidden; the list is submitted either way, so a cleared history shows no rows.
        if(historyWords.isEmpty()){
            binding.ivDelete.isVisible = false
        }else{
            binding.ivDelete.isVisible = true
        }
        historyAdapter.submitList(historyWords)
        historyAdapter.notifyItemRangeChanged(0, historyWords.size)
    }

    private fun setupListeners(){
        // Searches on the keyboard's search action or an Enter key-down: loading shows first, the
        // keyboard hides, the word is saved, and true consumes the event.
        binding.tvSearch.setOnEditorActionListener { view, i, kEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH
                || (kEvent != null && kEvent.action == KeyEvent.ACTION_DOWN && kEvent.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                showLoading()
                viewModel.search(view?.text.toString())
                toggleKeyboard(false)
                saveSearchHistory(view?.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }
        // Clearing the box reloads hot searches, and their observer switches the list back from
        // results to the grid.
        binding.tvSearch.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(s.toString().isEmpty()){ viewModel.loadHotSearch() }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })
        // A tap on the already focused box resets its focus, then requests the keyboard 100 ms
        // later.
        binding.tvSearch.setOnClickListener { view ->
            if (view.hasFocus()) {
                view.clearFocus(); view.isFocusable = true; view.isFocusableInTouchMode = true; view.requestFocus();view.findFocus()
                binding.root.postDelayed({ toggleKeyboard(true) }, 100)
            }
        }
        // Memory and cache are cleared first, so updateHistory(null) hides the delete icon and
        // shows no rows.
        binding.ivDelete.setOnClickListener {
            historyWords.clear()
            CacheStore.setSearchHistory("")
            updateHistory(null)
        }
        historyAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener<String>{ adapter, _, position ->
            adapter.getItem(position)?.let{ words ->
                showLoading()
                binding.tvSearch.setText(words)
                viewModel.search(words)
                updateHistory(words)
            }
        })
        // The history adapter is attached before updateHistory(null) fills it with the cached
        // words and sets the delete icon.
        binding.rvHistorySearch.adapter = historyAdapter
        movieAdapter.setStateViewLayout(this, R.layout.item_empty)
        updateHistory(null)
        hotAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener<SearchHotModel>{ adapter, _, position ->
            adapter.getItem(position)?.let{ it ->
                updateHistory(it.searchContent)
                showLoading()
                binding.tvSearch.setText(it.searchContent)
                viewModel.search(it.searchContent)
            } })
        // A tapped result opens the player screen with that movie's id, name, cover and type
        // fields.
        movieAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener<MovieInfo>{ adapter,_, position ->
            adapter.getItem(position)?.let{ it ->
                PlayerActivity.start(this,it.id,it.videoName,it.coverUrl,it.area,it.videoType,it.dateType)
            } })
        binding.ivBack.setOnClickListener { finish() }
        // Loads the first hot list; with no adapter on the list yet, its observer sets up the
        // grid.
        viewModel.loadHotSearch()
    }

}
