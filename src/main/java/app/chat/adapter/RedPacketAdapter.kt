/*
 * Lists two kinds of red packet data in one LoadMoreAdapter: RedPacketPagBean entries use a
 * RedPacketViewHolder and all others a receiver holder bound as RedPacketRecordBean. getItemType
 * maps each entry to a number, createItemViewHolder turns the number into a holder, and bindItem
 * casts the entry to match the holder.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.RedPacketPagBean
import com.dalsalor.zero.bean.im.RedPacketRecordBean
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.im.adapter.viewholder.RedPacketReceiverViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.RedPacketViewHolder
import com.dalsalor.zerohly.databinding.ItemRedPacketReceiverBinding
import com.dalsalor.zerohly.databinding.RedPacketBinding

class RedPacketAdapter(private val data: List<Any>) : LoadMoreAdapter<RecyclerView.ViewHolder>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        // Type 1 comes only from RedPacketPagBean entries; every other value, including 0,
        // inflates the receiver layout.
        if (viewType == 1) {
            val binding = RedPacketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = RedPacketViewHolder(binding)
        } else {
            val binding = ItemRedPacketReceiverBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = RedPacketReceiverViewHolder(binding)
        }

        return holder
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RedPacketViewHolder -> holder.bind(data[position] as RedPacketPagBean)
            is RedPacketReceiverViewHolder -> holder.bind(data[position] as RedPacketRecordBean)
        }
    }

    override fun getItemType(position: Int): Int {
        // For example, a list of [pag, record, record] yields types 1, 0, 0.
        return if (data[position] is RedPacketPagBean) 1 else 0
    }

    override fun getSize(): Int = data.size
}
