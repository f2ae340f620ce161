/*
 * Lists the given order types and reports the index of the chosen one through a single (Int) ->
 * Unit callback shared by every view holder.
 */
package com.dalsalor.zero.main.game.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.details.OrderType
import com.dalsalor.zero.main.game.adapter.viewholder.OrderTypeViewHolder
import com.dalsalor.zerohly.databinding.OrderTypeBinding

/**
 * 排序类型适配器
 */
class OrderTypeAdapter(private val orderList: List<OrderType>) :
    RecyclerView.Adapter<OrderTypeViewHolder>() {

    //选择监听器
    private var selectListener: ((Int) -> Unit)? = null

    /**
     * The callback is read here at creation, so setSelectListener must be called before holders
     * are built; holders created earlier get no callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderTypeViewHolder {
        return OrderTypeViewHolder(
            binding = OrderTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            clickListener = selectListener
        )
    }

    override fun getItemCount(): Int {
        return orderList.size
    }

    override fun onBindViewHolder(holder: OrderTypeViewHolder, position: Int) {
        holder.bind(position, orderList[position])
    }

    fun setSelectListener(block: (Int) -> Unit) {
        selectListener = block
    }

}
