/*
 * Drives the header above the game comment list. bindData copies the bean's selected comment type
 * into the selection states of three tabs, shows the order label and the loading state, and
 * installs a TypeSelectListener that turns tab positions into HeaderActionListener calls.
 * bindLoadingStatus can also be called on its own to update only the loading view.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.bean.details.GameCommentBean
import com.dalsalor.zero.main.game.helper.CommentType
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.GameCommentHeaderBinding

/**
 * 游戏详情页的游戏评论的header
 *
 */
class GameCommentHeaderViewHolder(
    private val binding: GameCommentHeaderBinding,
    private val listener: HeaderActionListener?
) : RecyclerView.ViewHolder(binding.root) {
    fun bindData(gameCommentBean: GameCommentBean) {
        binding.commentBean = gameCommentBean
        val selectedCommentType = gameCommentBean.selectedCommentType
        // A null selected type counts as ALL, so a bean with no choice shows the first tab
        // selected.
        binding.tvAll.isSelected = selectedCommentType == null || selectedCommentType == CommentType.ALL
        binding.tvComment.isSelected = selectedCommentType == CommentType.COMMENT
        binding.tvRaiders.isSelected = selectedCommentType == CommentType.RAIDERS
        // Falls back to the hottest_reviews string when no order type is chosen.
        binding.tvOrder.setText(gameCommentBean.selectedOrderType?.desc ?: ResourceUtils.getString(R.string.hottest_reviews))
        binding.loadingView.setCallback { listener?.onReload() }
        binding.typeSelectListener = object : TypeSelectListener {
            override fun onTypeSelected(position: Int) {
                // Positions 0 to 2 map through CommentType.fromValue, 3 triggers the filter, and 4
                // passes the llSelectType view. Any other position is ignored.
                when (position) {
                    0, 1, 2 -> {
                        listener?.onCommentTypeChanged(CommentType.fromValue(position))
                    }
                    3 -> {
                        listener?.onFilterClick()
                    }
                    4 -> {
                        listener?.onSelectTypeClick(binding.llSelectType)
                    }
                }
            }
        }
        bindLoadingStatus(gameCommentBean.loadingStatus)
    }

    fun bindLoadingStatus(loadingStatus: Int) {
        // A status of 1 shows loading and 2 shows the error state; any other value, for example 0,
        // dismisses the view.
        when (loadingStatus) {
            1 -> {
                binding.loadingView.showLoading()
            }
            2 -> {
                binding.loadingView.showError()
            }
            else -> {
                binding.loadingView.dismiss()
            }
        }
    }

    interface HeaderActionListener {
        fun onCommentTypeChanged(commentType: CommentType)
        fun onFilterClick()
        fun onSelectTypeClick(view: View)
        fun onReload()
    }

    interface TypeSelectListener {
        fun onTypeSelected(position: Int)
    }
}
