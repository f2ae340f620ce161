/*
 * Shows one RecyclerView list that mixes gift rows and section headers, picking the row layout
 * from the runtime class of each entry in mList. getItemViewType tags GiftBean entries as 1,
 * onCreateViewHolder inflates the matching binding for that tag, and onBindViewHolder casts the
 * entry back to the type the holder expects. The click listener is stored here and handed to each
 * gift holder at bind time, so a listener set later reaches a row the next time it is bound.
 */
package com.dalsalor.zero.main.gift.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.gift.GiftBean
import com.dalsalor.zero.main.gift.enums.GiftType
import com.dalsalor.zerohly.databinding.GiftItemBinding
import com.dalsalor.zerohly.databinding.GiftTypeItemBinding
import com.dalsalor.zero.main.gift.adapter.viewholder.GiftTypeViewHolder
import com.dalsalor.zero.main.gift.adapter.viewholder.GiftViewHolder

/**
 * Every entry that is not a GiftBean has to be a GiftType, because it gets the header view type
 * and is then cast to GiftType in onBindViewHolder.
 */
class GiftAdapter(var mList: List<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnGiftClickListener? = null

    fun setListener(listener: OnGiftClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Other entries get the default view type of RecyclerView.Adapter, which is 0, so any
        // value except 1 builds a header holder.
        return if (mList[position] is GiftBean) {
            1
        }
        else
            super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is GiftViewHolder -> holder.bind(mList[position] as GiftBean, listener)
            is GiftTypeViewHolder -> holder.bind(mList[position] as GiftType)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if(viewType == 1){
            val binding = GiftItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            GiftViewHolder(binding)
        } else {
            val binding = GiftTypeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            GiftTypeViewHolder(binding)
        }

    }

    interface OnGiftClickListener {
        fun receiveGift(giftBean: GiftBean)
        fun showGiftDetail(giftBean: GiftBean)
    }

}
