/*
 * Binds one red packet record to its row layout through data binding.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.RedPacketRecordBean
import com.dalsalor.zerohly.databinding.ItemRedPacketRecordBinding

class RedPacketRecordViewHolder(
    val binding: ItemRedPacketRecordBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: RedPacketRecordBean) {
        binding.bean = bean
    }
}
