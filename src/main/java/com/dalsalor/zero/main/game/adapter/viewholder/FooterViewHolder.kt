/*
 * Footer row whose commentMore view, when clicked, calls onRefresh on the listener given at
 * construction.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zerohly.databinding.CommentMoreBinding
import app.topic.callback.RelaSubjectListener

class FooterViewHolder(
    binding: CommentMoreBinding,
    private val listener: RelaSubjectListener
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.commentMore.setOnClickListener {
            listener.onRefresh()
        }

    }
}
