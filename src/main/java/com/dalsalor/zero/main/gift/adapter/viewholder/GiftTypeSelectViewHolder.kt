/*
 * Puts a tab's title and selected flag onto the root view; the selected flag is what marks the
 * chosen tab.
 */
package com.dalsalor.zero.main.gift.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ClickDispatcher
import com.dalsalor.zero.bean.gift.GiftTypeSelectBean
import com.dalsalor.zerohly.databinding.GiftTypeSelectItemBinding

/** A gift type tab; a tap hands its position to itemClick. */
class GiftTypeSelectViewHolder(
    private val binding: GiftTypeSelectItemBinding,
    itemClick: ((Int) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The click listener is attached once per holder rather than on each bind; itemClick may be
     * null.
     */
    init {
        binding.root.setOnClickListener {
            ClickDispatcher.dispatch(this, itemClick)
        }
    }

    fun bind(bean: GiftTypeSelectBean) {
        binding.root.text = bean.title
        binding.root.isSelected = bean.isSelected
    }
}
