/*
 * Renders a mixed list of welfare group rows, choosing a layout from the runtime class of each
 * item. getItemViewType maps the bean class to a TYPE constant, and onCreateViewHolder builds the
 * matching holder. It wires content rows to applyCallback and detailCallback, and expand rows to
 * expandCallback. onBindViewHolder binds only when the holder and item classes agree, and unknown
 * or null items fall back to the title layout.
 */
package app.welfare.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalsalor.zero.bean.welfare.WelfareGroupContentBean
import com.dalsalor.zero.bean.welfare.WelfareGroupExpandBean
import com.dalsalor.zero.bean.welfare.WelfareGroupTitleBean
import com.dalsalor.zero.bean.welfare.WelfareGroupTypeBean
import com.dalsalor.zero.main.welfare.adapter.viewholder.WelfareContentViewHolder
import com.dalsalor.zero.main.welfare.adapter.viewholder.WelfareTitleViewHolder
import com.dalsalor.zero.main.welfare.adapter.viewholder.WelfareGroupTypeViewHolder
import com.dalsalor.zero.main.welfare.adapter.viewholder.WelfareExpandViewHolder

import com.dalsalor.zerohly.databinding.WelfareContentItemBinding
import com.dalsalor.zerohly.databinding.WelfareExpandItemBinding
import com.dalsalor.zerohly.databinding.WelfareTitleItemBinding
import com.dalsalor.zerohly.databinding.WelfareGroupTypeItemBinding

class WelfareGroupAdapter(
    private val data: List<Any?>,
    private val applyCallback: (WelfareGroupContentBean) -> Unit,
    private val expandCallback: (WelfareGroupExpandBean) -> Unit,
    private val detailCallback: (WelfareGroupContentBean) -> Unit

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type ids returned by getItemViewType and read back in onCreateViewHolder, so they must
     * stay distinct.
     */
    companion object {
        const val TYPE_TAG = 1
        const val TYPE_TITLE = 2
        const val TYPE_CONTENT = 3
        const val TYPE_EXPEND = 4
    }

    override fun getItemViewType(position: Int): Int {
        // Example: [WelfareGroupTypeBean, null, WelfareGroupContentBean] yields types 1, 2, 3, so
        // the null row gets a title holder.
        return when (data[position]) {
            is WelfareGroupTypeBean -> TYPE_TAG
            is WelfareGroupTitleBean -> TYPE_TITLE
            is WelfareGroupContentBean -> TYPE_CONTENT
            is WelfareGroupExpandBean -> TYPE_EXPEND
            else -> TYPE_TITLE
        }
    }

    override fun getItemCount(): Int {
       return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TAG -> WelfareGroupTypeViewHolder(WelfareGroupTypeItemBinding.inflate(inflater, parent, false))
            TYPE_TITLE -> WelfareTitleViewHolder(WelfareTitleItemBinding.inflate(inflater, parent, false))
            TYPE_CONTENT -> WelfareContentViewHolder(
                WelfareContentItemBinding.inflate(inflater, parent, false),
                applyCallback,
                detailCallback
            )
            TYPE_EXPEND -> WelfareExpandViewHolder(
                WelfareExpandItemBinding.inflate(inflater, parent, false),
                expandCallback
            )
            else -> WelfareTitleViewHolder(WelfareTitleItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        // Both checks smart-cast the holder and the item, so each bind receives the types it
        // declares.
        when {
            holder is WelfareGroupTypeViewHolder && item is WelfareGroupTypeBean -> holder.bind(item)
            holder is WelfareTitleViewHolder && item is WelfareGroupTitleBean -> holder.bind(item)
            holder is WelfareContentViewHolder && item is WelfareGroupContentBean -> holder.bind(item)
            holder is WelfareExpandViewHolder && item is WelfareGroupExpandBean -> holder.bind(item)
            else -> (holder as? WelfareTitleViewHolder)?.bind(WelfareGroupTitleBean(""))
        }
    }
}
