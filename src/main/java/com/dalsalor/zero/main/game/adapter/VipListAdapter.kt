/*
 * Binds the privilege list on the game detail page from the list given at construction, passing
 * each holder its item together with the total count.
 */
package com.dalsalor.zero.main.game.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.details.VipListBean
import com.dalsalor.zerohly.databinding.ItemVipListBinding
import viewholder.VipListViewHolder

/**
 * 游戏详情特权列表adapter
 */
class VipListAdapter(data: List<VipListBean>) : RecyclerView.Adapter<VipListViewHolder>() {

    private var vipList = data

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VipListViewHolder, position: Int) {
        // The size goes along with each item. For example, with 3 entries every bind receives 3,
        // whichever position it is.
        holder.bind(vipList[position], vipList.size)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VipListViewHolder {
        return VipListViewHolder(
            ItemVipListBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        )
    }

    override fun getItemCount(): Int {
        return vipList.size
    }

}
