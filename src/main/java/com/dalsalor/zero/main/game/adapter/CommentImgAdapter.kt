/*
 * Shows a list of image strings in a RecyclerView, one CommentImgViewHolder per entry, and sends
 * delete, add and item clicks to a single CommentImgClickListener.
 */
package com.dalsalor.zero.main.game.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.game.adapter.viewholder.CommentImgViewHolder
import com.dalsalor.zerohly.databinding.CommentImgBinding
import java.util.ArrayList

class CommentImgAdapter(private val data: ArrayList<String>) : RecyclerView.Adapter<CommentImgViewHolder>() {

    private var clickListener: CommentImgClickListener? = null

    /**
     * The listener is handed to the holder at creation, so setClickListener must run before the
     * list first lays out; holders built earlier keep a null listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentImgViewHolder {
        return CommentImgViewHolder(
            binding = CommentImgBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener = clickListener
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CommentImgViewHolder, position: Int) {
        holder.bindData(data[position])
    }

    fun setClickListener(click: CommentImgClickListener) {
        clickListener = click
    }

    interface CommentImgClickListener {
        fun onDeleteClick(position: Int)

        fun onAddClick()

        fun onItemClick(position: Int)
    }
}
