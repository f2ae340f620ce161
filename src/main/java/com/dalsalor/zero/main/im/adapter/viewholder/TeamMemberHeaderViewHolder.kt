/*
 * Shows the section title of a team member list, chosen from the group's initial.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.TeamMemberHeaderBean
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ItemTeamMemberHeaderBinding
import app.layout.ext.ResourceUtils

class TeamMemberHeaderViewHolder(val binding: ItemTeamMemberHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: TeamMemberHeaderBean) {
        // "@" gives the plain all-members title. "*" gives the manager title with the group size.
        // Any other initial, including "#", goes into the member title together with the size. For
        // example, initial "B" with size 3 formats the member string with "B" and 3.
        binding.tvTitle.text = when(data.groupInitial) {
            "@" -> ResourceUtils.getString(R.string.all_members)
            "*" -> ResourceUtils.getFormattedString(R.string.manager_type_and_size, data.groupSize)
            "#" -> ResourceUtils.getFormattedString(R.string.member_type_and_size, "#", data.groupSize)
            else -> ResourceUtils.getFormattedString(R.string.member_type_and_size, data.groupInitial, data.groupSize)
        }
    }
}
