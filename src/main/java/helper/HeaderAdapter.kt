package helper

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layout.ext.dpToPx

/** A section's title as a one-row list; bind changes the title (an empty title shows an empty row). */
class HeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var title = ""

    fun bind(title: String) {
        this.title = title
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            textSize = 16f
            setPadding(dpToPx(17), dpToPx(12), dpToPx(17), dpToPx(6))
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = title
    }

    override fun getItemCount() = 1
}
