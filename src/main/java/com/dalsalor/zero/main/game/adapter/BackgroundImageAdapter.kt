/*
 * Supplies a RecyclerView with a fixed number of day rows, inflating a DayBinding for each and
 * handing every holder the isImageBackground lambda to query when it binds.
 */
package com.dalsalor.zero.main.game.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.game.adapter.viewholder.DayViewHolder
import com.dalsalor.zerohly.databinding.DayBinding

class BackgroundImageAdapter(
    private var itemCount: Int,
    private val isImageBackground: () -> Boolean
) : RecyclerView.Adapter<DayViewHolder>() {

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        // bind takes no position or data, so every row binds the same way whatever its index.
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        return DayViewHolder(
            DayBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            isImageBackground
        )
    }

    override fun getItemCount(): Int {
        return itemCount
    }
}
