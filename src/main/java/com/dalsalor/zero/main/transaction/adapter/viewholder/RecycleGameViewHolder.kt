/*
 * Fills a recyclable-game row with the game name, the icon loaded through AvatarLoader, and a
 * count line built from recoverySum.
 */
package com.dalsalor.zero.main.transaction.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.recycle.RecycleGameBean
import v4.AvatarLoader
import com.dalsalor.zerohly.databinding.ItemRecycleGameBinding

class RecycleGameViewHolder(val mBinding: ItemRecycleGameBinding): RecyclerView.ViewHolder(mBinding.root) {

    fun bind(data: RecycleGameBean){
        mBinding.tvRecoverySum.text = "${data.recoverySum}个小号可回收"
        mBinding.tvGameName.text = data.gameName
        AvatarLoader.load(mBinding.ivIcon, data.gameIcon)
    }

}
