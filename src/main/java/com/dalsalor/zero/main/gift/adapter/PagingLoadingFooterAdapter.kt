/*
 * Supplies the footer row under a paged list and renders the current LoadState in a
 * FooterViewHolder. Its retry action calls retry() on the PagingDataAdapter passed to the
 * constructor, so it reloads the list it was built for.
 */
package com.dalsalor.zero.main.gift.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import com.dalsalor.zerohly.databinding.FooterLoadingBinding
import com.dalsalor.zero.main.gift.adapter.viewholder.FooterViewHolder

/**
 * 页脚adapter
 */
class PagingLoadingFooterAdapter(private val adapter: PagingDataAdapter<*, *>) : LoadStateAdapter<FooterViewHolder>() {

    override fun onBindViewHolder(holder: FooterViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): FooterViewHolder {
        val binding = FooterLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FooterViewHolder(binding) {
            adapter.retry()
        }
    }

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // The base rule shows the footer only while loading or after an error. The extra clause
        // also keeps it when loading has stopped with endOfPaginationReached set, so the last
        // state stays visible at the end of the list.
        return super.displayLoadStateAsItem(loadState) || (loadState is LoadState.NotLoading && loadState.endOfPaginationReached)
    }
}
