/*
 * Binds each NoticeBean in noticeList to a NoticeViewHolder through LoadMoreAdapter's hooks, with
 * getSize reporting the list size and bindItem reading the list by position.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalsalor.zero.bean.im.NoticeBean
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.im.adapter.viewholder.NoticeViewHolder
import com.dalsalor.zerohly.databinding.ItemNoticeBinding

class NoticeAdapter(private val noticeList: List<NoticeBean>) : LoadMoreAdapter<NoticeViewHolder>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder {
        val binding = ItemNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoticeViewHolder(binding)
    }

    override fun bindItem(holder: NoticeViewHolder, position: Int) {
        holder.bind(noticeList[position])
    }

    override fun getSize(): Int = noticeList.size
}
