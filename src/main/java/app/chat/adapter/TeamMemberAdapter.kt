/*
 * Shows team members in a RecyclerView without click handling: one ItemTeamMemberBinding row per
 * TeamMemberBean, filled by TeamMemberViewHolder.bind. The row count follows memberList directly,
 * so an empty list shows no rows.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.TeamMemberBean
import com.dalsalor.zero.main.im.adapter.viewholder.TeamMemberViewHolder
import com.dalsalor.zerohly.databinding.ItemTeamMemberBinding

class TeamMemberAdapter(val memberList: List<TeamMemberBean>) : RecyclerView.Adapter<TeamMemberViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMemberViewHolder {
        val viewBinding = ItemTeamMemberBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TeamMemberViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: TeamMemberViewHolder, position: Int) {
        holder.bind(memberList[position])
    }

    override fun getItemCount(): Int {
        return memberList.size
    }

}
