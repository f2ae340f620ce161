/*
 * Displays a mixed list in which IMMessage entries become image thumbnails and String entries
 * become time labels, using LoadMoreAdapter's item hooks. getItemViewType picks a type from each
 * entry's runtime class, createItemViewHolder inflates the matching layout, and bindItem casts the
 * entry back to that class.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.category.adapter.LoadMoreAdapter
import com.dalsalor.zero.main.im.adapter.viewholder.ImageThumbViewHolder
import com.dalsalor.zero.main.im.adapter.viewholder.TimeViewHolder2
import com.dalsalor.zero.utils.ListUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dalsalor.zerohly.databinding.ItemImageThumbBinding
import com.dalsalor.zerohly.databinding.ItemTimeBinding

class MessageAdapter(
    private val imageList: List<Any>
) : LoadMoreAdapter<RecyclerView.ViewHolder>() {

    /**
     * Handed to image holders at bind time; holders bound before setItemClickListener is called
     * receive null.
     */
    private var itemClickListener: ((Int) -> Unit)? = null

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any viewType other than TYPE_IM falls to the time layout.
        return if (viewType == TYPE_IM) {
            val binding = ItemImageThumbBinding.inflate(inflater, parent, false)
            ImageThumbViewHolder(binding)
        } else {
            val binding = ItemTimeBinding.inflate(inflater, parent, false)
            TimeViewHolder2(binding)
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageThumbViewHolder -> holder.bindImage(imageList[position] as IMMessage, itemClickListener)
            is TimeViewHolder2 -> holder.bind(imageList[position] as String)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions that ListUtils reports invalid for imageList defer to the base implementation;
        // at a valid index, an entry that is neither IMMessage nor String throws.
        if (ListUtils.isInvalidIndex(imageList, position)) {
            return super.getItemViewType(position)
        }

        return when (imageList[position]) {
            is IMMessage -> TYPE_IM
            is String -> TYPE_TIME
            else -> throw IllegalArgumentException("unknown item value type")
        }
    }

    override fun getSize(): Int = imageList.size

    fun setItemClickListener(callback: (Int) -> Unit) {
        itemClickListener = callback
    }

    companion object {
        private const val TYPE_IM = 2
        private const val TYPE_TIME = 1
    }
}
