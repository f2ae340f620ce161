/*
 * Shows download tasks; setData replaces the list wholesale and redraws every row. Each holder
 * gets its click listeners once, when it is created, and reads its position only at the moment of
 * a tap, so a tap goes to the row's current place. On bind, the download button is bound to the
 * entity, and its listener list is reset to one callback that redraws this holder's size text
 * whenever the button reports an entity.
 */
package adapter

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.zerohly.databinding.ItemDownloadBinding

/**
 * The rows of the download manager: each task's game name, its size fetched of the whole and its download button
 * (progress, pause and resume). Clicks and long presses on a row go to listener.
 */
class DownloadListAdapter(private val context: Context, private val listener: ItemActionListener) :
    RecyclerView.Adapter<DownloadListAdapter.Holder>() {

    interface ItemActionListener {
        fun onLongClick(view: View, position: Int)

        fun onItemClick(view: View, position: Int)
    }

    class Holder(val binding: ItemDownloadBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The list is kept as given, not copied, so changes made to it show only once setData is
     * called again.
     */
    private var data: List<DownloadEntity> = ArrayList()

    fun getData(): List<DownloadEntity> = data

    fun setData(list: List<DownloadEntity>) {
        data = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(ItemDownloadBinding.inflate(LayoutInflater.from(context), parent, false))
        holder.itemView.setOnClickListener { listener.onItemClick(it, holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener {
            listener.onLongClick(it, holder.bindingAdapterPosition)
            true
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entity = data[position]
        holder.binding.tvGameName.text = entity.gameName
        showSize(holder, entity)
        // Cleared first because holders are reused: without this, a recycled button would keep a
        // callback that writes sizes for the row it showed before.
        holder.binding.downloadButton.listeners.clear()
        holder.binding.downloadButton.addListener { showSize(holder, it) }
        holder.binding.downloadButton.bind(entity, position, null)
    }

    /**
     * Writes offset and total as formatted file sizes joined by " / ". A total of 0 or less leaves
     * the text empty.
     */
    private fun showSize(holder: Holder, entity: DownloadEntity) {
        holder.binding.tvSize.text = if (entity.total > 0) {
            Formatter.formatFileSize(context, entity.offset) + " / " + Formatter.formatFileSize(context, entity.total)
        } else ""
    }
}
