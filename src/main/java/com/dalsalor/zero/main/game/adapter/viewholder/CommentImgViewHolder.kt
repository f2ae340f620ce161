/*
 * Renders one image slot of a comment. An empty URL sets hasData false; the "uploading" marker
 * shows the loading drawable; any other string is bound as imgUrl. Taps on the image, add and
 * delete controls go to the listener, and each call is skipped when the listener is null.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ClickDispatcher
import com.dalsalor.zero.main.game.adapter.CommentImgAdapter
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.CommentImgBinding

class CommentImgViewHolder(val binding: CommentImgBinding, private val listener: CommentImgAdapter.CommentImgClickListener?) : RecyclerView.ViewHolder(binding.root) {
    fun bindData(imgUrl: String) {
        if (imgUrl.isNotEmpty()) {  //判断是否有数据
            binding.hasData = true
            if (imgUrl == "uploading") {
                binding.ivImg.setImageResource(R.drawable.ic_loading)
            } else {
                binding.imgUrl = imgUrl
            }
        } else {
            binding.hasData = false
        }
        binding.ivImg.setOnClickListener {
            // Image and delete taps pass through ClickDispatcher.dispatch with this holder, and
            // the value its lambda receives is forwarded. Add taps call the listener directly,
            // with no argument.
            ClickDispatcher.dispatch(this) {
                listener?.onItemClick(it)
            }
        }
        binding.ivAdd.setOnClickListener {
            listener?.onAddClick()
        }
        binding.ivDelete.setOnClickListener {
            ClickDispatcher.dispatch(this) {
                listener?.onDeleteClick(it)
            }
        }
    }
}
