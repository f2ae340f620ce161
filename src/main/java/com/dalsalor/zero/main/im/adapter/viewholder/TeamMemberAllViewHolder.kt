/*
 * Shows the "all members" entry of a team member list and passes taps to an optional click
 * callback.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import callback.ClickCallback
import com.dalsalor.zero.bean.im.TeamMemberAllItemBean
import com.dalsalor.zerohly.databinding.ItemTeamMemberAllBinding
import app.layout.ext.ClickDispatcher

class TeamMemberAllViewHolder(
    val binding: ItemTeamMemberAllBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: TeamMemberAllItemBean, clickCallback: ClickCallback<Int, Unit>?) {
        binding.item = data
        // Passes this holder and the callback, which may be null, to ClickDispatcher.
        binding.root.setOnClickListener { ClickDispatcher.dispatch(this, clickCallback) }
    }
}
