/*
 * Binds each GameTagBean to a row and styles it from the bean's own select field. The adapter
 * never changes select, so the caller must update the beans and notify the adapter to move the
 * highlight.
 */
package com.dalsalor.zero.main.category.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.category.GameTagBean
import com.dalsalor.zerohly.databinding.CategoryTagItemBinding

/** The tag column of the category list: the selected tag (select == 1) is bold on white; a tap reports the tag. */
class GameTagAdapter(private val tags: List<GameTagBean>, private val onTagClick: OnTagClick) :
    RecyclerView.Adapter<GameTagAdapter.TagHolder>() {

    fun interface OnTagClick {
        fun onClick(tagId: Int, position: Int, tagName: String)
    }

    class TagHolder(val binding: CategoryTagItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder =
        TagHolder(CategoryTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TagHolder, position: Int) {
        val tag = tags[position]
        /**
         * Only a select of exactly 1 counts as selected; any other value shows the plain row.
         */
        val selected = tag.select == 1
        holder.binding.tvTagName.text = tag.tagName
        holder.binding.tvTagName.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        /**
         * The selected state is what state-list drawables and colors in the row's layout react to.
         */
        holder.binding.tvTagName.isSelected = selected
        holder.binding.root.setOnClickListener {
            // The position is read when the tap happens, not at bind time, so it follows later
            // moves. It is -1 (NO_POSITION) if the row is being removed. A null tag name is sent
            // as "".
            onTagClick.onClick(tag.tagId, holder.adapterPosition, tag.tagName ?: "")
        }
    }

    override fun getItemCount(): Int = tags.size
}
