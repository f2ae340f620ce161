/*
 * Shows a GiftType's title on the header row's root view; the row has no click handling.
 */
package com.dalsalor.zero.main.gift.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.gift.enums.GiftType
import com.dalsalor.zerohly.databinding.GiftTypeItemBinding

/** The header over the gifts of one type. */
class GiftTypeViewHolder(private val binding: GiftTypeItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(type: GiftType) {
        binding.root.text = type.title
    }
}
