/*
 * Shows team members from three kinds of entries: header beans, an "all" item, and member beans,
 * each with its own layout and holder. getItemViewType maps the entry's class to 1, 2 or 3,
 * onCreateViewHolder inflates by that number, and onBindViewHolder casts the entry according to
 * the holder's class. The listener from setClickListener reaches the all-item and member holders
 * but never the headers.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.TeamMemberAllItemBean
import com.dalsalor.zero.bean.im.TeamMemberBean
import com.dalsalor.zero.bean.im.TeamMemberHeaderBean
import com.dalsalor.zero.main.im.adapter.viewholder.TeamMemberAllViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.TeamMemberHeaderViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.TeamMemberItemViewHolder
import com.dalsalor.zerohly.databinding.ItemTeamMemberAllBinding
import com.dalsalor.zerohly.databinding.ItemTeamMemberHeaderBinding
import com.dalsalor.zerohly.databinding.ItemTeamMemberItemBinding

/**
 * 群成员
 */
class TeamMemberAdapter2(private val memberList: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed by value at each bind, so a listener set after rows are bound reaches them only when
     * they are rebound.
     */
    private var clickListener: ((Int) -> Unit)? = null

    /**
     * An entry of any other class throws IllegalArgumentException, so memberList may hold only
     * these three bean types.
     */
    override fun getItemViewType(position: Int): Int {
        return when (memberList[position]) {
            is TeamMemberHeaderBean -> 1
            is TeamMemberAllItemBean -> 2
            is TeamMemberBean -> 3
            else -> throw IllegalArgumentException("unknown data type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            2 -> {
                val binding = ItemTeamMemberAllBinding.inflate(inflater, parent, false)
                TeamMemberAllViewHolder(binding)
            }
            3 -> {
                val binding = ItemTeamMemberItemBinding.inflate(inflater, parent, false)
                TeamMemberItemViewHolder(binding)
            }
            else -> {
                val binding = ItemTeamMemberHeaderBinding.inflate(inflater, parent, false)
                TeamMemberHeaderViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TeamMemberHeaderViewHolder ->
                holder.bind(memberList[position] as TeamMemberHeaderBean)
            is TeamMemberAllViewHolder ->
                holder.bind(memberList[position] as TeamMemberAllItemBean, clickListener)
            is TeamMemberItemViewHolder ->
                holder.bind(memberList[position] as TeamMemberBean, clickListener)
        }
    }

    override fun getItemCount(): Int = memberList.size

    fun setClickListener(block: (Int) -> Unit) {
        this.clickListener = block
    }
}
