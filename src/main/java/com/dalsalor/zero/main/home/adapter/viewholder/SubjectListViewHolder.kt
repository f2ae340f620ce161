/*
 * Binds a subject card. Glide loads images into the cover with a transparent placeholder and a
 * default image on error. The title and remark are set, and card clicks hand the onItemClick
 * callback to withAdapterPosition.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.home.model.SubjectListBean
import com.dalsalor.zerohly.R
import com.bumptech.glide.Glide
import com.dalsalor.zerohly.databinding.ItemSubjectBinding
import app.layout.ext.ResourceUtils
import app.layout.ext.withAdapterPosition

class SubjectListViewHolder(
    private val binding: ItemSubjectBinding,
    onItemClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The constructor parameter is stored here because a plain parameter is not visible inside
     * methods.
     */
    private val onItemClick: (Int) -> Unit = onItemClick
    fun bind(data: SubjectListBean) {
        Glide.with(binding.ivCover)
            .load(data.images)
            .placeholder(ResourceUtils.getDrawable(R.color.transparent))
            .error(ResourceUtils.getDrawable(R.drawable.classify_list_default))
            .into(binding.ivCover)

        binding.tvTitle.text = data.title
        binding.tvRemark.text = data.remark
        // A new listener is set on every bind, replacing the one from the holder's previous item.
        binding.root.setOnClickListener { onCardClick() }
    }

    private fun onCardClick() {
        withAdapterPosition(this.onItemClick)
    }
}
