/*
 * Works through LoadMoreAdapter's item hooks. getSize counts the records plus an optional header.
 * getItemType marks position 0 as type 1 when a header is set. bindItem maps later positions back
 * into records. The header holder is also given isReceive.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.im.RedPacketRecordBean
import com.dalsalor.zero.bean.im.RedPacketRecordHeaderBean
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.im.adapter.viewholder.RedPacketRecordHeaderViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.RedPacketRecordViewHolder
import com.dalsalor.zerohly.databinding.ItemRedPacketRecordBinding
import com.dalsalor.zerohly.databinding.ItemRedPacketRecordHeaderBinding

/** The player's received (isReceive) or sent red packets: the total as the head once it is set, then the records. */
class RedPacketRecordAdapter(private val records: List<RedPacketRecordBean>, private val isReceive: Boolean) :
    LoadMoreAdapter<RecyclerView.ViewHolder>() {

    var header: RedPacketRecordHeaderBean? = null
        set(value) {
            // Every row is redrawn, since setting or clearing the header shifts all record
            // positions by one.
            field = value
            notifyDataSetChanged()
        }

    private val headerCount get() = if (header == null) 0 else 1

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 1 is the header; any other type is a record row.
        return if (viewType == 1) {
            RedPacketRecordHeaderViewHolder(ItemRedPacketRecordHeaderBinding.inflate(inflater, parent, false), isReceive)
        } else {
            RedPacketRecordViewHolder(ItemRedPacketRecordBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * With a header and 5 records, getSize is 6 and position 3 binds records[2].
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RedPacketRecordHeaderViewHolder -> holder.bind(header!!)
            is RedPacketRecordViewHolder -> holder.bind(records[position - headerCount])
        }
    }

    override fun getItemType(position: Int): Int = if (position < headerCount) 1 else 0

    override fun getSize(): Int = records.size + headerCount
}
