/*
 * Shows a grid of image URL strings, one GridImageSubViewHolder per cell.
 */
package com.dalsalor.zero.main.game.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.game.adapter.viewholder.GridImageSubViewHolder
import com.dalsalor.zerohly.databinding.ItemGridImageBinding

class ImageListAdapter(private val data: ArrayList<String>) :
    RecyclerView.Adapter<GridImageSubViewHolder>() {

    override fun onBindViewHolder(holder: GridImageSubViewHolder, position: Int) {
        // The whole list goes along with this cell's URL, so a tap on any cell can open the full
        // set.
        holder.bindData(data, data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridImageSubViewHolder {
        return GridImageSubViewHolder(ItemGridImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        // The count is read from the list on each call, so changes to it appear only after the
        // adapter is notified.
        return data.size
    }

}
