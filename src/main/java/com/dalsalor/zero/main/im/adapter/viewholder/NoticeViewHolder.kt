/*
 * Binds a single notice to its item layout through data binding.
 */
package com.dalsalor.zero.main.im.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.NoticeBean
import com.dalsalor.zerohly.databinding.ItemNoticeBinding

class NoticeViewHolder(val binding: ItemNoticeBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(noticeBean: NoticeBean) {
        binding.notice = noticeBean
    }
}
