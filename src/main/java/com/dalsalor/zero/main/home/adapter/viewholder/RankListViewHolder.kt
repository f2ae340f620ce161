/*
 * Binds one ranking row using the adapter position. The first RANK_ICONS.size rows, which is
 * three, get a drawable from RANK_ICONS as background, and later rows get a number. A click
 * records a statistics event with the page index and tag name given at construction, then opens
 * the game's info screen.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.bean.main.RankListBean
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ItemRankBinding
import app.layout.ext.ResourceUtils

/**
 * Desc: 排行榜列表子列表viewholder
 */
class RankListViewHolder(
    private val binding: ItemRankBinding,
    private val pageIndex: Int,
    private val tagName: String
): RecyclerView.ViewHolder(binding.root) {

    companion object{
        private val RANK_ICONS = arrayOf(R.drawable.class_icon_1, R.drawable.class_icon_2, R.drawable.class_icon_3)
    }

    fun bind(item: RankListBean.DataPage.Result){
        // The position is stored on the item before it is assigned to the binding, so layout
        // expressions can read it.
        item.position = bindingAdapterPosition
        binding.item = item
        // For example, position 0 shows RANK_ICONS[0] and position 3 shows the text "4". A
        // position of -1 fails the first check and takes the number branch.
        if (bindingAdapterPosition != -1 && bindingAdapterPosition < RANK_ICONS.size){
            binding.numIv.visibility = View.VISIBLE
            binding.num.visibility = View.GONE
            binding.numIv.background = ResourceUtils.getDrawable(RANK_ICONS[bindingAdapterPosition])
        }else{
            binding.numIv.visibility = View.GONE
            binding.num.visibility = View.VISIBLE
            binding.num.text = (bindingAdapterPosition + 1).toString()
        }
        // Item点击
        binding.root.setOnClickListener { _ ->
            GGSMD.leaderBoardGameListClickCount(pageIndex, tagName, item.gameId, item.gameName)
            GameInfoActivity.start(binding.root.context, item.gameId)
        }
    }
}
