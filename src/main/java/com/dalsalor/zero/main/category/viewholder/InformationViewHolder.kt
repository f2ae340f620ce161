package com.dalsalor.zero.main.category.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.topic.callback.RelaSubjectListener
import com.dalsalor.zero.bean.details.RelaSubjectBean
import com.dalsalor.zerohly.databinding.ArticleItemBinding

/** An article (topic) row: its title; a tap goes to the listener with the row's position. */
class InformationViewHolder(private val binding: ArticleItemBinding, private val listener: RelaSubjectListener) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindData(subject: RelaSubjectBean) {
        binding.data = subject
        binding.root.setOnClickListener { listener.onRelaSubjectClick(subject, bindingAdapterPosition) }
    }
}
