package com.dalsalor.zero.main.gift.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.bean.gift.GiftBean
import com.dalsalor.zero.main.gift.adapter.GiftAdapter
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.GiftItemBinding

/** A gift of a game: the button receives it while it can be had, a tap on the row opens its detail. */
class GiftViewHolder(private val binding: GiftItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: GiftBean, listener: GiftAdapter.OnGiftClickListener?) {
        binding.tvName.text = bean.name
        binding.tvContent.text = bean.content
        binding.tvNumber.text = ResourceUtils.getString(R.string.gift_remaining, bean.number)
        binding.btnReceive.text = ResourceUtils.getString(if (bean.canGet()) R.string.receive else R.string.received)
        binding.btnReceive.isEnabled = bean.canGet()
        binding.btnReceive.setOnClickListener { listener?.receiveGift(bean) }
        binding.root.setOnClickListener { listener?.showGiftDetail(bean) }
    }
}
