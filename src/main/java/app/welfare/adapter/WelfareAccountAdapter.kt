/*
 * Lists welfare accounts. Each holder is created with its binding and the shared onItemClick
 * callback, and is bound to the account at its position.
 */
package app.welfare.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalsalor.zero.bean.welfare.GetAccountResult
import com.dalsalor.zero.main.welfare.adapter.viewholder.WelfareAccountViewHolder

import com.dalsalor.zerohly.databinding.WelfareAccountItemBinding

class WelfareAccountAdapter(
    private val data: List<@JvmSuppressWildcards GetAccountResult>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<WelfareAccountViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelfareAccountViewHolder {
        val binding = WelfareAccountItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WelfareAccountViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: WelfareAccountViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size
}
