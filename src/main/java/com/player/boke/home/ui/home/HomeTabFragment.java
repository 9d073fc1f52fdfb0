/*
 * Shows one home tab's video list. A view model resolved through Koin loads data for the tab's
 * dateType, and two observers turn the home data into adapter rows and the title into the page
 * title. Taps on a row or a banner open the player. The binding is built once in onCreateView,
 * which also registers the observers and wires the views, and is kept for later views. Loading
 * starts at once only for the "movie" tab; other tabs load through swipe refresh or loadIfEmpty.
 */
package com.player.boke.home.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.player.bk_base.data.HomeType;
import com.player.bk_base.data.MovieInfo;
import com.player.bk_base.data.VideoHomeModel;
import com.player.bk_base.data.VideoTabModelItem;
import com.player.boke.R;
import com.player.boke.play.PlayerActivity;

import adapter.BannerAdapter;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.QuickAdapterHelper;
import app.home.list.BannerListAdapter;

import base.BaseFragment;

import databinding.FragmentHomeTabBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import viewmodel.HomeViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class HomeTabFragment extends BaseFragment {
    public FragmentHomeTabBinding binding;

    public final VideoTabModelItem videoTabModelItem;

    /**
     * Created by MovieAdapterFactory, but forced in the constructor because adapterHelper wraps
     * the adapter right away.
     */
    public final Lazy movieAdapterDelegate;

    /**
     * Resolved on first use through ViewModelFactory with this fragment as owner, so the
     * fragment's view model store and Koin scope are used.
     */
    public final Lazy viewModelDelegate;

    public final QuickAdapterHelper adapterHelper;

    // The system re-creates a restored page through this constructor; MainActivity removes the
    // restored pages and builds the tabs anew, so the page needs no tab of its own.
    public HomeTabFragment() {
        this(new VideoTabModelItem("", ""));
    }

    public HomeTabFragment(VideoTabModelItem videoTabModelItem) {
        this.videoTabModelItem = videoTabModelItem;
        this.movieAdapterDelegate = LazyKt.lazy(MovieAdapterFactory.INSTANCE);
        this.adapterHelper = new QuickAdapterHelper.Builder(getMovieAdapter()).build();
        this.viewModelDelegate = LazyKt.lazy(new ViewModelFactory(this, null, null));
    }

    /**
     * Swipe-to-refresh path: it always reloads the tab's dateType, even when rows are already
     * shown, unlike loadIfEmpty.
     */
    public static final void refreshMovies(HomeTabFragment homeTabFragment) {
        homeTabFragment.getViewModel().loadMovies(homeTabFragment.videoTabModelItem.getDateType());
    }

    // Builds the list: banner first, then a title row before each non-empty section.
    public static final void onHomeDataChanged(HomeTabFragment homeTabFragment, VideoHomeModel videoHomeModel) {
        // Rows for the banner and the section titles are MovieInfo placeholders with id -1: the
        // banner row carries the recommended list, and each title row carries its heading.
        // Example: 3 newest items, no top-rated items and 2 recommended items give 1 + (1 + 3) +
        // (1 + 2) = 8 rows.
        if (videoHomeModel.isSuccess()) {
            List list = new ArrayList<>();
            list.add(new MovieInfo("", "", "", "", "", "", "", "", -1, "", "", "", "",
                    "", "", "", "", HomeType.Banner, videoHomeModel.getRecommend()));
            Collection updatetime = videoHomeModel.getUpdatetime();
            if (updatetime != null && !updatetime.isEmpty()) {
                list.add(new MovieInfo("", "", "", "", "", "", "", "", -1, "", "", "",
                        "", "", "", "", "最新更新", HomeType.TITLE, CollectionsKt.emptyList()));
                list.addAll(videoHomeModel.getUpdatetime());
            }
            Collection scor = videoHomeModel.getScor();
            if (scor != null && !scor.isEmpty()) {
                list.add(new MovieInfo("", "", "", "", "", "", "", "", -1, "", "", "",
                        "", "", "", "", "评分最高", HomeType.TITLE, CollectionsKt.emptyList()));
                list.addAll(videoHomeModel.getScor());
            }
            Collection rand = videoHomeModel.getRand();
            if (rand != null && !rand.isEmpty()) {
                list.add(new MovieInfo("", "", "", "", "", "", "", "", -1, "", "", "",
                        "", "", "", "", "为你推荐", HomeType.TITLE, CollectionsKt.emptyList()));
                list.addAll(videoHomeModel.getRand());
            }
            homeTabFragment.getMovieAdapter().submitList(list);
        } else {
            // On failure, the empty-state layout set in setupViews is enabled and the list is
            // cleared, so no earlier rows remain on screen.
            homeTabFragment.getMovieAdapter().setStateViewEnable(true);
            homeTabFragment.getMovieAdapter().submitList(CollectionsKt.emptyList());
        }
        // Both outcomes stop the refresh spinner and hide loading. This needs the binding, which
        // exists because the observers are only registered after it is inflated.
        homeTabFragment.requireBinding().swipeRefresh.setRefreshing(false);
        homeTabFragment.hideLoading();
    }

    public static final void onTitleChanged(HomeTabFragment homeTabFragment, String it) {
        homeTabFragment.updateTitle(it);
    }

    public final void loadIfEmpty() {
        Collection collection = getMovieAdapter().getItems();
        // Loads only when nothing is shown, so a repeated call does nothing once data has arrived;
        // a failed load leaves the list empty, so the next call tries again.
        if (collection == null || collection.isEmpty()) {
            getViewModel().loadMovies(this.videoTabModelItem.getDateType());
        }
    }

    public final BannerListAdapter getMovieAdapter() {
        return (BannerListAdapter) this.movieAdapterDelegate.getValue();
    }

    public final HomeViewModel getViewModel() {
        return (HomeViewModel) this.viewModelDelegate.getValue();
    }

    public final void observeViewModel() {
        HomeViewModel viewModel = getViewModel();
        // Observers follow the fragment's lifecycle, as the view they update is kept when it is
        // recreated.
        viewModel.getHomeData().observe(this, new Observer<Object>() {
            @Override
            public final void onChanged(Object obj) {
                HomeTabFragment.onHomeDataChanged(HomeTabFragment.this, (VideoHomeModel) obj);
            }
        });
        viewModel.getTitleData().observe(this, new Observer<Object>() {
            @Override
            public final void onChanged(Object obj) {
                HomeTabFragment.onTitleChanged(HomeTabFragment.this, (String) obj);
            }
        });
    }

    public final void openPlayer(MovieInfo movieInfo) {
        FragmentActivity activity;
        // Nothing happens when the fragment is detached from its activity or there is no item.
        if ((activity = getActivity()) == null || movieInfo == null) {
            return;
        }
        PlayerActivity.LAUNCHER.launch(activity, movieInfo.getId(), movieInfo.getVideoName(), movieInfo.getCoverUrl(), movieInfo.getArea(), movieInfo.getVideoType(), movieInfo.getDateType());
    }

    /**
     * Throws NullPointerException if called before onCreateView has inflated the binding.
     */
    public final FragmentHomeTabBinding requireBinding() {
        FragmentHomeTabBinding fragmentHomeTabBinding = this.binding;
        if (fragmentHomeTabBinding != null) {
            return fragmentHomeTabBinding;
        }
        throw new NullPointerException();
    }

    public final void setupViews() {
        // The helper's adapter is set here, and it wraps the movie adapter built in the
        // constructor.
        requireBinding().recyclerView.setAdapter(this.adapterHelper.getAdapter());
        requireBinding().swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                HomeTabFragment.refreshMovies(HomeTabFragment.this);
            }
        });
        getMovieAdapter().getBannerAdapter().setOnMovieClickListener(new BannerAdapter.OnMovieClickListener() {
            @Override
            public void onMovieClick(MovieInfo movieInfo) {
                HomeTabFragment.this.openPlayer(movieInfo);
            }
        });
        getMovieAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<MovieInfo>() {
            @Override
            public void onClick(BaseQuickAdapter<MovieInfo, ?> adapter, View view, int position) {
                MovieInfo movieInfo = adapter.getItem(position);
                // Items with id -1 are not playable
                boolean isPlaceholder = false;
                // The banner and title rows built in onHomeDataChanged use -1, so taps on them are
                // dropped; a null item still reaches openPlayer, which ignores it.
                if (movieInfo != null && movieInfo.getId() == -1) {
                    isPlaceholder = true;
                }
                if (isPlaceholder) {
                    return;
                }
                HomeTabFragment.this.openPlayer(movieInfo);
            }
        });
        BaseQuickAdapter movieAdapter = getMovieAdapter();
        Context context = requireContext();
        // item_empty is the state view that onHomeDataChanged enables after a failed load.
        movieAdapter.setStateViewLayout(context, R.layout.item_empty);
        if ("movie".equals(this.videoTabModelItem.getDateType())) {
            getViewModel().loadMovies(this.videoTabModelItem.getDateType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The binding survives the view being destroyed, so inflating, observing and wiring happen
        // only once; otherwise observers and listeners would be registered again for every new
        // view.
        if (this.binding == null) {
            this.binding = FragmentHomeTabBinding.inflate(inflater, viewGroup, false);
            observeViewModel();
            setupViews();
        }
        SwipeRefreshLayout root = requireBinding().getRoot();
        return root;
    }
}
