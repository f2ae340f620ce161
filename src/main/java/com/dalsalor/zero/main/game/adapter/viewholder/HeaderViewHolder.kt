/*
 * Section title row: the layout gets a HeaderAdapter set once at construction, and bindHeader
 * passes each new title to it.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zerohly.databinding.SectionTitleBinding
import helper.HeaderAdapter

class HeaderViewHolder(
    binding: SectionTitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val adapter = HeaderAdapter()

    init {
        binding.adapter = adapter
    }

    fun bindHeader(header: String) {
        adapter.bind(header)
    }

}
