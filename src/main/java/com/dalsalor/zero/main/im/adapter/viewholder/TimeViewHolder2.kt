/*
 * Binds a time label string to the time item layout.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zerohly.databinding.ItemTimeBinding

class TimeViewHolder2(val binding: ItemTimeBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(time:String){
        binding.time = time
    }
}
