package com.dalsalor.zero.main.transaction.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalsalor.zerohly.databinding.SaleAccountImageItemBinding

/** A screenshot picked for the sale, with its remove button. */
class SaleAccountImageViewHolder(val binding: SaleAccountImageItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(image: String) {
        Glide.with(binding.ivImage).load(image).into(binding.ivImage)
    }
}
