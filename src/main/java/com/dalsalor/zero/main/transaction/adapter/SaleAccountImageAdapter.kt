/*
 * Lists image strings in rows from SaleAccountImageItemBinding. Clicks on the whole row and on its
 * remove icon are reported to an ImageActionListener as adapter positions. The adapter does not
 * remove anything itself, so any change to the list is left to the listener's owner.
 */
package com.dalsalor.zero.main.transaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalsalor.zero.main.transaction.adapter.viewholder.SaleAccountImageViewHolder

import app.layout.ext.withAdapterPosition

import com.dalsalor.zerohly.databinding.SaleAccountImageItemBinding

class SaleAccountImageAdapter(
    private val images: List<String>,
    val listener: ImageActionListener
) : RecyclerView.Adapter<SaleAccountImageViewHolder>() {

    /**
     * Both callbacks receive an adapter position, not the image string. Implementations look the
     * image up in their own list.
     */
    interface ImageActionListener {
        fun onRemoveClick(position: Int)
        fun onItemClick(position: Int)
    }

    override fun getItemCount() = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleAccountImageViewHolder {
        val binding = SaleAccountImageItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return SaleAccountImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SaleAccountImageViewHolder, position: Int) {
        holder.bind(images[position])

        holder.itemView.setOnClickListener {
            // The position is obtained from the holder through withAdapterPosition when the click
            // happens, rather than using the position captured at bind time.
            holder.withAdapterPosition {
                listener.onItemClick(it)
            }
        }

        // The remove icon has its own listener, separate from the row's item click.
        holder.binding.ivRemove.setOnClickListener {
            holder.withAdapterPosition {
                listener.onRemoveClick(it)
            }
        }
    }
}
