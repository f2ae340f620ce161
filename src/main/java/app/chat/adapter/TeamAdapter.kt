/*
 * Lists TeamBean entries and reports taps by position through itemClickCallback. Each bind sets a
 * new listener on the holder's root view, capturing that bind's position.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.TeamBean
import com.dalsalor.zero.main.im.adapter.viewholder.TeamViewHolder
import com.dalsalor.zerohly.databinding.TeamBinding

class TeamAdapter(
    private val data: List<TeamBean>,
    val itemClickCallback: (Int) -> Unit
) : RecyclerView.Adapter<TeamViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {
        val binding = TeamBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TeamViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        holder.bind(data[position])
        holder.binding.root.setOnClickListener { handleItemClick(this, position, it) }
    }

    override fun getItemCount(): Int = data.size

    /**
     * 处理列表点击
     */
    private fun handleItemClick(
        adapter: TeamAdapter,
        position: Int,
        view: View
    ) {
        // Only the captured position is passed on; the view is unused, so the callback must look
        // up the team itself.
        adapter.itemClickCallback.invoke(position)
    }
}
