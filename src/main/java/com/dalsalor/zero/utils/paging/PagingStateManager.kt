package com.dalsalor.zero.utils.paging

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalsalor.zero.custom.LoadingView

/**
 * Shows a paging adapter's first-page state: the loading view while an empty list loads, onEmpty (or the
 * loading view's empty state) for an empty result, the error state (tap to retry) when it fails and nothing is
 * shown; the refresh layout pulls a refresh and stops spinning when the load ends.
 */
class PagingStateManager(
    private val recyclerView: RecyclerView,
    private val adapter: PagingDataAdapter<*, *>,
    private val view: LoadingView?,
    private val layout: SwipeRefreshLayout?,
    private val error: ((PagingLoadError) -> Unit)?,
    private val retry: (() -> Unit)?,
    private val onEmpty: (() -> Unit)? = null
) {

    init {
        layout?.setOnRefreshListener { adapter.refresh() }
        view?.setCallback { retry?.invoke() ?: adapter.retry() }
    }

    fun updateLoadStates(states: CombinedLoadStates) {
        val empty = adapter.itemCount == 0
        when (val refresh = states.refresh) {
            is LoadState.Loading -> if (empty && layout?.isRefreshing != true) view?.showLoading()
            is LoadState.NotLoading -> {
                layout?.isRefreshing = false
                if (empty && states.append.endOfPaginationReached) {
                    onEmpty?.invoke() ?: view?.showEmpty(null, null)
                } else {
                    view?.dismiss()
                }
            }
            is LoadState.Error -> {
                layout?.isRefreshing = false
                error?.invoke(PagingLoadError.from(refresh.error))
                if (empty) view?.showError()
            }
        }
    }
}
