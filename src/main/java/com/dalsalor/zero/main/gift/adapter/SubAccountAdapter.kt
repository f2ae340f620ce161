/*
 * Lists sub-accounts that can receive a gift, one SubAccountReceiveBean per row. The list and both
 * options are fixed at construction. enableSelect and itemClick are passed to each holder when it
 * is created, and the holder decides when to call back and with which Int.
 */
package com.dalsalor.zero.main.gift.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.gift.SubAccountReceiveBean
import com.dalsalor.zerohly.databinding.SubAccountItemBinding
import com.dalsalor.zero.main.gift.adapter.viewholder.SubAccountViewHolder

class SubAccountAdapter(
    private val enableSelect: Boolean,
    private val mData: List<SubAccountReceiveBean>,
    private val itemClick: (Int) -> Unit
) : RecyclerView.Adapter<SubAccountViewHolder>() {

    override fun onBindViewHolder(holder: SubAccountViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubAccountViewHolder {
        val binding = SubAccountItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubAccountViewHolder(binding, enableSelect, itemClick)
    }

    override fun getItemCount(): Int {
        return mData.size
    }
}
