/*
 * Labels a list row as a numbered day and marks it selected whenever the supplied
 * isImageBackground check returns true.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zerohly.R
import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.databinding.DayBinding

class DayViewHolder(
    val binding: DayBinding,
    val isImageBackground: () -> Boolean
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.day.isSelected = isImageBackground.invoke()
        // adapterPosition is zero-based, so position 0 reads as day 1.
        binding.day.text = ResourceUtils.getString(R.string.day_num, adapterPosition + 1)
    }
}
