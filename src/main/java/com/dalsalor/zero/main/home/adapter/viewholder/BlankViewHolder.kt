/*
 * Wraps an inflated BlankItemBinding's root view as a RecyclerView row that binds no data.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zerohly.databinding.BlankItemBinding

class BlankViewHolder(
    binding: BlankItemBinding
) : RecyclerView.ViewHolder(binding.root)
