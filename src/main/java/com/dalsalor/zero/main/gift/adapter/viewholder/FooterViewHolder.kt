package com.dalsalor.zero.main.gift.adapter.viewholder

import android.view.View
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FooterLoadingBinding

/** The footer row of a paged list: loading, a failed load (tap to retry) or the end of the list. */
class FooterViewHolder(private val binding: FooterLoadingBinding, private val retry: () -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(loadState: LoadState) {
        binding.progressBar.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        binding.tvMessage.text = ResourceUtils.getString(
            when (loadState) {
                is LoadState.Loading -> R.string.paging_loading
                is LoadState.Error -> R.string.load_failed_tap_retry
                is LoadState.NotLoading -> R.string.paging_no_more
            }
        )
        binding.root.setOnClickListener { if (loadState is LoadState.Error) retry() }
    }
}
