/*
 * Lists coin consumption records by filling three LoadMoreAdapter hooks: the item count, holder
 * creation with ConsumeItemBinding, and binding the record at a position.
 */
package app.consume

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dalsalor.zero.bean.coin.ConsumeBean
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter

import app.consume.viewholder.ConsumeViewHolder

import com.dalsalor.zerohly.databinding.ConsumeItemBinding

/**
 * 描述: 福币明细
 */
class ConsumeAdapter(private val consumeList: List<ConsumeBean>) : LoadMoreAdapter<ConsumeViewHolder>() {

    /**
     * Reports only the record count, which bounds the positions that bindItem can index.
     */
    override fun getSize(): Int = consumeList.size

    override fun bindItem(holder: ConsumeViewHolder, position: Int) {
        holder.bind(consumeList[position])
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ConsumeViewHolder {
        val binding = ConsumeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ConsumeViewHolder(binding)
    }
}
