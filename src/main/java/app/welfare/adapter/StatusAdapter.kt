/*
 * Shows status entries. Each holder is bound with the full list and the adapter-wide statusType as
 * well as its own item, so what a row shows may depend on the whole list and statusType, not only
 * on its own bean.
 */
package app.welfare.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalsalor.zero.bean.welfare.StatusDataBean
import com.dalsalor.zero.main.welfare.adapter.viewholder.StatusViewHolder

import com.dalsalor.zerohly.databinding.StatusItemBinding

class StatusAdapter(
    private val data: List<StatusDataBean>,
    private val statusType: Int
) : RecyclerView.Adapter<StatusViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        val binding = StatusItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StatusViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        holder.bind(data, statusType, data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
