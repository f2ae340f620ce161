/*
 * Holds an emoji item layout that has no data bound to it.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zerohly.databinding.EmojiItemBinding

class PlaceholderViewHolder(val binding: EmojiItemBinding) : RecyclerView.ViewHolder(binding.root)
