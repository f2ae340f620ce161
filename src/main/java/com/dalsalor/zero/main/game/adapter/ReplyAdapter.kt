/*
 * Shows replies in a load-more list. The entry at position 0 uses the ReplyItemBinding layout, and
 * every later entry uses ReplyMoreBinding. Both holders share one ReplyClickListener whose methods
 * take a position, and only the first-row holder receives ownerMode.
 */
package com.dalsalor.zero.main.game.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.messagereplay.MessageReplayBean
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.game.adapter.viewholder.MessageReplayImageViewHolder
import com.dalsalor.zero.main.game.adapter.viewholder.MessageReplayTextViewHolder
import com.dalsalor.zerohly.databinding.ReplyItemBinding
import com.dalsalor.zerohly.databinding.ReplyMoreBinding

class ReplyAdapter(
    private val ownerMode: Boolean,
    private val replayListData: List<MessageReplayBean>,
    private val itemClickCallback: ReplyClickListener,
) : LoadMoreAdapter<RecyclerView.ViewHolder>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        // Type 1 comes only from position 0. Every other view type, including any type not
        // produced by getItemType, gets the ReplyMoreBinding holder.
        return if (viewType == 1) {
            val binding = ReplyItemBinding.inflate(LayoutInflater.from(context), parent, false)
            MessageReplayImageViewHolder(ownerMode, binding, itemClickCallback)
        } else {
            val binding = ReplyMoreBinding.inflate(LayoutInflater.from(context), parent, false)
            MessageReplayTextViewHolder(binding, itemClickCallback)
        }
    }

    /**
     * Both holder types bind the MessageReplayBean at their position. Holders of any other type
     * are left as they are.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MessageReplayImageViewHolder) {
            holder.bind(replayListData[position])
        }else if (holder is MessageReplayTextViewHolder) {
            holder.bind(replayListData[position])
        }
    }

    override fun getItemType(position: Int): Int {
        return if (position == 0) 1 else 2
    }

    override fun getSize(): Int = replayListData.size

    interface ReplyClickListener {
        fun onDeleteClick(position: Int)
        fun onLikeClick(position: Int)
        fun onReportClick(position: Int)
        fun onReplyClick(position: Int)
    }
}
