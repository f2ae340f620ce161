/*
 * Binds one team member row through data binding and passes taps on the whole row to an optional
 * click callback.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import callback.ClickCallback
import com.dalsalor.zero.bean.im.TeamMemberBean
import com.dalsalor.zerohly.databinding.ItemTeamMemberItemBinding
import app.layout.ext.ClickDispatcher

class TeamMemberItemViewHolder(
    val binding: ItemTeamMemberItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(teamMemberBean: TeamMemberBean, clickCallback: ClickCallback<Int, Unit>?) {
        binding.teamMember = teamMemberBean
        // Passes this holder and the callback, which may be null, to ClickDispatcher.
        binding.root.setOnClickListener { ClickDispatcher.dispatch(this, clickCallback) }
    }
}
