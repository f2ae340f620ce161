/*
 * Shows one person who received a red packet: avatar, nickname, coin amount, receive time and an
 * optional best-luck label.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.RedPacketRecordBean
import com.dalsalor.zerohly.databinding.ItemRedPacketReceiverBinding
import v4.AvatarLoader

class RedPacketReceiverViewHolder(val binding: ItemRedPacketReceiverBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(data: RedPacketRecordBean) {
        AvatarLoader.load(binding.ivAvatar, data.headImg)
        binding.tvNickname.text = data.nickname
        binding.tvCoinCount.text = data.coinCount
        binding.tvReceiveTime.text = data.formatReceiveTime
        // GONE, not INVISIBLE, so rows without the best-luck label take no space for it.
        binding.tvBestLuck.visibility = if(data.isBestLuck) View.VISIBLE else View.GONE
    }
}
