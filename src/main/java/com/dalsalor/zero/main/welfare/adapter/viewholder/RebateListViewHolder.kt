/*
 * Binds one rebate application's activity name, game name, status name and apply time into its
 * row, and passes taps on the row to the listener.
 */
package com.dalsalor.zero.main.welfare.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.welfare.RebateListResult
import com.dalsalor.zerohly.databinding.RebateItemBinding
import listener.RebateListener

/** A rebate application of the user's. */
class RebateListViewHolder(
    private val binding: RebateItemBinding,
    private val listener: RebateListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(result: RebateListResult) {
        binding.tvActivityName.text = result.activityName
        binding.tvGameName.text = result.gameName
        binding.tvStatus.text = result.statusName
        binding.tvApplyTime.text = result.applyTime
        // The click listener is replaced on every bind, so a recycled row reports the result it
        // now shows.
        binding.root.setOnClickListener { listener.onRebateClick(result) }
    }
}
