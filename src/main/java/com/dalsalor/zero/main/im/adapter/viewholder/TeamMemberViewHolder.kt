/*
 * Binds one team member to its layout through data binding, with no click handling.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.TeamMemberBean
import com.dalsalor.zerohly.databinding.ItemTeamMemberBinding

class TeamMemberViewHolder(val binding: ItemTeamMemberBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(teamMemberBean: TeamMemberBean) {
        binding.teamMember = teamMemberBean
    }
}
