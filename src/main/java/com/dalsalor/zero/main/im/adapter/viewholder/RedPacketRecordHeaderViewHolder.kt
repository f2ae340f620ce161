/*
 * Shows the summary header of a red packet record list. The data comes through data binding, and
 * the header text is chosen by whether the list is for received or sent packets.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.RedPacketRecordHeaderBean
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ItemRedPacketRecordHeaderBinding
import app.layout.ext.ResourceUtils

class RedPacketRecordHeaderViewHolder(
    val binding: ItemRedPacketRecordHeaderBinding,
    val isReceive : Boolean
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: RedPacketRecordHeaderBean) {
        // isReceive is fixed when the holder is built, so one holder always shows the same label.
        binding.tvTotal.text = if(isReceive) ResourceUtils.getString(R.string.total_coin_receive) else ResourceUtils.getString(R.string.total_coin_send)
        binding.bean = bean
    }
}
