/*
 * Lists rebate entries through LoadMoreAdapter's hooks. Every holder created receives the same
 * RebateListener, and bindItem passes the entry at its position. The list is indexed directly, so
 * positions given to bindItem must be below getSize.
 */
package app.welfare.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dalsalor.zero.bean.welfare.RebateListResult
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.welfare.adapter.viewholder.RebateListViewHolder

import listener.RebateListener

import com.dalsalor.zerohly.databinding.RebateItemBinding

class RebateListAdapter(
    private val data: List<RebateListResult>,
    private val listener: RebateListener
) : LoadMoreAdapter<RebateListViewHolder>() {

    override fun getSize(): Int = data.size

    override fun bindItem(holder: RebateListViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RebateListViewHolder {
        val binding = RebateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RebateListViewHolder(binding, listener)
    }
}
