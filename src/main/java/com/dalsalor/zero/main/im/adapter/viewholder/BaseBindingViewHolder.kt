package com.dalsalor.zero.main.im.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list row over a binding B that shows one item D. */
abstract class BaseBindingViewHolder<B : ViewBinding, D>(val binding: B) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bindText(data: D)
}
