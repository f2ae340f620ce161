/*
 * Shows one category's recommendation feed as a list that stacks a top section above paged cards,
 * with pull-to-refresh and loading of further pages while scrolling. newInstance packs the
 * arguments and onCreateView reads them back. initData subscribes to three view-model streams
 * whose results go to updateTopAdapter, showFirstPage or appendPage. loadRecommend is run by
 * lazyLoad or by a throttled pull-to-refresh; it resets paging and requests the top data, the
 * first page of cards and, for the first-recommend fragment, welfare data. The page, totalPages
 * and isLoadingMore fields are shared by the scroll listener and the page observer.
 */
package com.dalsalor.zero.main.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.HomeAdapter;
import app.home.adapter.HomeRecommendAdapter;
import app.layout.ext.SwipeRefreshStyler;
import com.dalsalor.zero.base.BaseFragment;
import com.dalsalor.zero.bean.base.BasePageModel;
import com.dalsalor.zero.main.home.model.RecomTopResult;
import com.dalsalor.zero.main.home.model.RecommendResultBean;
import com.dalsalor.zero.main.home.viewmodel.RecommendViewModel;
import com.dalsalor.zero.utils.AppLogUtil;
import com.dalsalor.zero.utils.NetworkUtils;

import x2.SpaceItemDecoration;

import org.jetbrains.annotations.NotNull;

import com.dalsalor.zerohly.databinding.FragmentRecommendBinding;

public class RecommendFragment extends BaseFragment {
    public FragmentRecommendBinding binding;
    public String categoryId;
    public RecommendViewModel viewModel;
    public HomeRecommendAdapter pageAdapter;
    public HomeAdapter topAdapter;
    /**
     * 1-based number of the last requested card page; raised before a request and lowered again if
     * that request fails.
     */
    public int page = 1;
    public RecomTopResult topResult;
    /**
     * Stays 0 until the first page arrives, so the scroll check page < totalPages cannot request
     * more pages before then.
     */
    public int totalPages = 0;
    public boolean isScrolling = false;
    /**
     * Running sum of vertical scroll deltas in pixels, compared against 550 in refreshTopAdapter.
     */
    public int scrollOffset = 0;
    public LinearLayoutManager layoutManager;
    public boolean isLoadingMore = false;
    /**
     * Epoch milliseconds of the last accepted refresh; it starts at 0, so the first pull always
     * passes the 5 second throttle.
     */
    public long lastRefreshTime;
    public boolean isFirstRecommend = false;

    /**
     * The keys written here must match the ones onCreateView reads back.
     */
    public static RecommendFragment newInstance(String id, int topPadding, boolean isFirstRecommend) {
        RecommendFragment recommendFragment = new RecommendFragment();

        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("top", topPadding);
        bundle.putBoolean("IS_FIRST_RECOMMEND", isFirstRecommend);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(RecommendViewModel.class);
        // Welfare data is merged into the top section only when its template id equals this
        // fragment's categoryId; the refresh spinner stops either way.
        viewModel.getNewUserWelfare().observe(this, recomWelfareBeanBaseDataModel -> {
            if (topAdapter != null &&
                    recomWelfareBeanBaseDataModel.getData().getTemplateId().equals(categoryId)) {
                topAdapter.updateData(topResult, recomWelfareBeanBaseDataModel.getData());
            }
            if (binding != null && binding.refreshLayout != null) {
                binding.refreshLayout.setRefreshing(false);
            }
        });

        viewModel.getRecomTopResultData().observe(this, top -> {
            if (top.isFail()) {
                showErrorMsg(top.getMessage());
            } else {
                updateTopAdapter(top);
            }
        });

        // isLoadingMore is cleared first so that both success and failure unblock scroll paging.
        // On failure page is rolled back, so the next scroll asks for the same page again: if page
        // 3 fails, page returns to 2 and the next scroll requests 3. Page 1 is never rolled back.
        viewModel.getRecomPageCardResult().observe(this, result -> {
            isLoadingMore = false;
            if (result.isFail()) {
                if (page > 1) {
                    page--;
                }
                showErrorMsg(result.getMessage());
            } else {
                // isFirst decides whether the result replaces the list or is appended to it.
                if (result.getDataPage().isFirst()) {
                    showFirstPage(result);
                } else {
                    appendPage(result);
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewProperty() {
        pageAdapter = new HomeRecommendAdapter(getActivity());
        topAdapter = new HomeAdapter(binding.topContainer);

        // With isolated view types off, both adapters pass their view types through unchanged into
        // one shared pool, so a type number used by both must stand for the same kind of holder.
        ConcatAdapter concatAdapter = new ConcatAdapter(
                new ConcatAdapter.Config.Builder()
                        .setIsolateViewTypes(false)
                        .build(),
                topAdapter,
                pageAdapter
        );

        SwipeRefreshStyler.apply(binding.refreshLayout);
        // The spinner's resting offset is 24dp converted to pixels for the current display.
        binding.refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        binding.refreshLayout.setOnRefreshListener(this::refreshThrottled);

        layoutManager = new LinearLayoutManager(getActivity());
        // The view id is the numeric category id, so categoryId must parse as an int or
        // NumberFormatException is thrown here; the argument default "0" gives id 0.
        binding.recyclerView.setId(Integer.parseInt(categoryId));
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(concatAdapter);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both dragging and settling count as scrolling; only the idle state clears it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;

                // load the next page when scrolling down near the end of the list
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4 && dy > 0) {
                    // With 20 items, the check above fires once the last visible position reaches
                    // 16 while dy is positive. isLoadingMore blocks further requests until the
                    // page observer answers.
                    if (!isLoadingMore) {
                        AppLogUtil.logError("onScrolled", "page:" + page + "total_page:" + totalPages);
                        // For example, at page 2 of 3 this requests page 3; at page 3 of 3 the
                        // adapter instead gets load status 2, the value also used when the last
                        // page has been shown.
                        if (page < totalPages) {
                            AppLogUtil.logError("onScrolled:getRecomCard", "page:" + page + "total_page:" + totalPages);
                            page++;
                            viewModel.getRecomCard(page, categoryId);
                            isLoadingMore = true;
                        } else {
                            if (pageAdapter != null) {
                                pageAdapter.updateLoadStatus(2);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the adapter data (second argument true) and records totalPages. Load status 2 is
     * set when the page is empty or when page 1 already reaches totalPages, for example when
     * totalPages is 1 or 0.
     */
    public final void showFirstPage(BasePageModel<RecommendResultBean> basePageModel) {
        binding.refreshLayout.setRefreshing(false);
        totalPages = basePageModel.getDataPage().getTotalPages();
        if (pageAdapter != null) {
            pageAdapter.appendData(basePageModel, true);
        }
        if (basePageModel.getDataPage().getResult().size() == 0) {
            pageAdapter.updateLoadStatus(2);
        }
        if (page >= totalPages) {
            pageAdapter.updateLoadStatus(2);
        }
    }

    /**
     * Here page is the page just received, so page >= totalPages means the last one has arrived.
     */
    public final void appendPage(BasePageModel<RecommendResultBean> basePageModel) {
        if (pageAdapter != null) {
            pageAdapter.appendData(basePageModel, false);
        }
        if (page >= totalPages) {
            if (pageAdapter != null) {
                pageAdapter.updateLoadStatus(2);
            }
        }
    }

    /**
     * Top data and the first card page are requested independently; page is reset to 1 so later
     * scrolls continue from page 2. Nothing is requested before the view model exists.
     */
    public void loadRecommend() {
        if (viewModel != null) {
            viewModel.getRecomTop(categoryId);
            page = 1;
            viewModel.getRecomCard(page, categoryId);
        }
        if (viewModel != null && isFirstRecommend) {
            viewModel.requestNewUserWelfare(NetworkUtils.getWelfareParam(), this);
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        loadRecommend();
    }

    /**
     * The top view holder is refreshed only when the list is idle and less than 550 pixels of
     * summed scroll from the top.
     */
    public void refreshTopAdapter() {
        if (!isScrolling && scrollOffset < 550) {
            if (topAdapter != null) {
                topAdapter.refreshTopViewHolder();
            } else {
                AppLogUtil.logError(TAG, "Adapter 没有初始化");
            }
        }
    }

    /**
     * topResult is stored so that welfare data arriving later can be paired with it. The current
     * welfare value is attached only when its template id matches this category; otherwise null is
     * passed.
     */
    public final void updateTopAdapter(RecomTopResult top) {
        this.topResult = top;
        if (topAdapter != null) {
            if (viewModel.getNewUserWelfare().getValue() == null) {
                topAdapter.updateData(topResult, null);
            } else if (viewModel.getNewUserWelfare().getValue().getData().getTemplateId().equals(categoryId)) {
                topAdapter.updateData(topResult, viewModel.getNewUserWelfare().getValue().getData());
            } else {
                topAdapter.updateData(topResult, null);
            }
        }

        if (binding != null) {
            binding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Pulls within 5 seconds of the last accepted one only hide the spinner. For example, after a
     * refresh at t=0 a pull at 3 s is dropped and a pull at 6 s reloads.
     */
    private void refreshThrottled() {
        long CHANGE_DELAY = 5 * 1000L;
        if (System.currentTimeMillis() - lastRefreshTime < CHANGE_DELAY) {
            binding.refreshLayout.setRefreshing(false);
        } else {
            lastRefreshTime = System.currentTimeMillis();
            loadRecommend();
        }
    }

    /**
     * The message is not shown; failures only stop the refresh spinner.
     */
    @Override
    public void showErrorMsg(String msg) {
        if (binding != null) {
            binding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reads the arguments into fields used by the other methods; initViewProperty parses
     * categoryId, so it must run after this.
     */
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecommendBinding.inflate(inflater, container, false);

        int top = requireArguments().getInt("top");
        categoryId = requireArguments().getString("id", "0");
        isFirstRecommend = requireArguments().getBoolean("IS_FIRST_RECOMMEND", false);

        // The "top" argument is applied as top padding in pixels on the root view.
        binding.getRoot().setPadding(0, top, 0, 0);
        return super.onCreateView(binding.getRoot());
    }
}
