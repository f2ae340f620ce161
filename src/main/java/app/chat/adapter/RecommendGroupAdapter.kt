/*
 * Shows recommended groups and forwards a tapped row's RecommendGroupBean to callback. Each bind
 * replaces the row's click listener, which captures the position from that bind.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.RecommendGroupBean
import com.dalsalor.zero.main.im.adapter.viewholder.RecommendGroupViewHolder
import com.dalsalor.zerohly.databinding.RecommendGroupBinding

/**
 * 推荐群
 */
class RecommendGroupAdapter(
    val data: List<RecommendGroupBean>,
    val callback: (RecommendGroupBean) -> Unit
) : RecyclerView.Adapter<RecommendGroupViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendGroupViewHolder {
        val binding = RecommendGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecommendGroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecommendGroupViewHolder, position: Int) {
        holder.bind(data[position])
        holder.itemView.setOnClickListener { handleItemClick(this, position, it) }
    }

    override fun getItemCount(): Int = data.size

    /**
     * 处理列表点击
     */
    private fun handleItemClick(adapter: RecommendGroupAdapter, position: Int, view: View) {
        // The bean is read from data when the tap happens, at the index captured during binding;
        // the view argument is not used.
        adapter.callback.invoke(adapter.data[position])
    }
}
