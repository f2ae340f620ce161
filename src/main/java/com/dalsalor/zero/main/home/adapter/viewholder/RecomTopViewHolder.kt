/*
 * Hosts a nested vertical list of key games. Each bind gives the inner RecyclerView a new
 * LinearLayoutManager and the adapter the caller supplies.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.home.adapter.GameDownloadAdapter
import com.dalsalor.zero.main.home.model.RecomTopResult
import com.dalsalor.zerohly.databinding.ItemKeyGameBinding

/**
 * Desc: 重点推荐viewholder
 */
class RecomTopViewHolder(
    private var binding: ItemKeyGameBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var recyclerView: RecyclerView = binding.rvList

    fun bind(
        result: RecomTopResult?,
        recomFocusAdapter: GameDownloadAdapter
    ){
        // Returns before any setup when there is no result or no keygameVo, so the inner list
        // keeps whatever adapter it had.
        if (result == null || result.keygameVo == null){
            return
        }
        // Nested scrolling is off so the outer list scrolls. The cast assumes the default item
        // animator, and disabling change animations stops in-place updates from cross-fading.
        recyclerView.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = recomFocusAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }
}
