/*
 * Extension helpers that connect a paging adapter to screen state. Each load-state change the
 * adapter reports goes to a PagingStateManager built from the given views and callbacks. A loading
 * footer can also be appended.
 */
package com.dalsalor.zero.utils.paging

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalsalor.zero.custom.LoadingView
import com.dalsalor.zero.main.gift.adapter.PagingLoadingFooterAdapter

/**
 * 加载状态监听
 */
fun PagingDataAdapter<*, *>.bindStateToView(
    recyclerView: RecyclerView,
    view: LoadingView? = null,
    layout: SwipeRefreshLayout? = null,
    error: ((PagingLoadError) -> Unit)? = null,
    retry: (() -> Unit)? = null,
    onEmpty: (() -> Unit)? = null
){
    val manager = PagingStateManager(
        recyclerView,
        this,
        view,
        layout,
        error,
        retry,
        onEmpty
    )
    addLoadStateListener { manager.updateLoadStates(it) }
}

/**
 * withLoadStateFooter returns a ConcatAdapter of this adapter plus the footer, and that
 * ConcatAdapter is what the RecyclerView must be given.
 */
fun PagingDataAdapter<*,*>.withFooter(footer: PagingLoadingFooterAdapter = PagingLoadingFooterAdapter(this)): ConcatAdapter =
    withLoadStateFooter(footer)
