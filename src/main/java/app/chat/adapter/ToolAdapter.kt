/*
 * Lists ToolBean entries as tappable rows and passes the tapped tool to callback.
 * ToolViewHolder.bind fills each row, and the click looks up the tool in tools by position.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.ToolBean
import com.dalsalor.zero.main.im.adapter.viewholder.ToolViewHolder
import com.dalsalor.zerohly.databinding.ItemToolBinding

class ToolAdapter(val tools: List<ToolBean>, val callback: (ToolBean) -> Unit) :
    RecyclerView.Adapter<ToolViewHolder>() {
    private fun onToolClick(position: Int, it: View) {
        callback.invoke(tools[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolViewHolder {
        val viewBinding = ItemToolBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ToolViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ToolViewHolder, position: Int) {
        holder.bind(tools[position])
        // Setting the listener on every bind replaces the one from the row's earlier position when
        // the holder is recycled. The captured position goes stale if tools changes without a
        // notify.
        holder.itemView.setOnClickListener {
            onToolClick(position, it)
        }
    }

    override fun getItemCount(): Int {
        return tools.size
    }
}
