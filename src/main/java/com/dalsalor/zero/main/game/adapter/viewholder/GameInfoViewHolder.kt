/*
 * Binds the game info header. A GameInfoExpandHelper, created once per holder and handed to the
 * layout through data binding, receives the result and the intro and welfare text views. Each more
 * click lifts that view's line limit and then tells the helper.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zerohly.databinding.GameInfoHeaderBinding
import helper.GameInfoExpandHelper

/**
 * 游戏基本信息的TextViewHolder
 */
class GameInfoViewHolder(
    private val binding: GameInfoHeaderBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    private val expandHelper = GameInfoExpandHelper()

    init {
        binding.helper = expandHelper
    }

    fun bind(gameInfoResult: GameInfoResult) {
        expandHelper.bind(gameInfoResult, binding.tvGameIntro, binding.tvGameWelfare)

        // Both click listeners are set again on every bind, replacing the previous ones.
        binding.gameMoreIntro.setOnClickListener {
            binding.tvGameIntro.maxLines = Int.MAX_VALUE
            expandHelper.expandIntro()
        }

        binding.showMoreWelfare.setOnClickListener {
            binding.tvGameWelfare.maxLines = Int.MAX_VALUE
            expandHelper.expandWelfare()
        }
    }

}
