/*
 * One sort option: it is selected when nowOrderType is true, and a click reports the position
 * passed to bind, not the live adapter position. A null listener makes clicks do nothing.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.details.OrderType
import com.dalsalor.zerohly.databinding.OrderTypeBinding

class OrderTypeViewHolder(
    private val binding: OrderTypeBinding,
    private val clickListener: ((Int) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(position: Int, orderType: OrderType) {
        binding.tvOrderType.isSelected = orderType.nowOrderType
        binding.tvOrderType.text = orderType.desc
        binding.tvOrderType.setOnClickListener { clickListener?.invoke(position) }
    }
}
