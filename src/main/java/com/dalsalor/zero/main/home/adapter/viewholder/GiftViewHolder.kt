/*
 * Binds a GiftBean into a row through a GiftState kept for the holder's lifetime. The caller's
 * receiveGift and giftDetail callbacks receive the bean bound last.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import state.GiftState
import com.dalsalor.zero.bean.gift.GiftBean
import com.dalsalor.zerohly.databinding.ItemGame2Binding

class GiftViewHolder(
    private val binding: ItemGame2Binding,
    private val receiveGift: (GiftBean) -> Unit,
    private val giftDetail: (GiftBean) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    private val giftState = GiftState()

    init {
        binding.giftState = giftState
    }

    fun bind(data: GiftBean) {
        giftState.bind(data)

        // The enabled state is recomputed from canGet on every bind, separately from GiftState.
        binding.receiveButton.isEnabled = data.canGet()
        binding.receiveButton.setOnClickListener {
            receiveGift(data)
        }

        binding.root.setOnClickListener {
            giftDetail(data)
        }
    }

}
