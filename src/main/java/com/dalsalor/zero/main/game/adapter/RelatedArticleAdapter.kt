/*
 * Renders each related article with an InformationViewHolder and gives every holder the same
 * listener. It reads the list passed at construction on every call, so the owner changes the
 * content by mutating that list and notifying.
 */
package com.dalsalor.zero.main.game.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.topic.callback.RelaSubjectListener
import com.dalsalor.zero.bean.details.RelaSubjectBean
import com.dalsalor.zero.main.category.viewholder.InformationViewHolder
import com.dalsalor.zerohly.databinding.ArticleItemBinding

class RelatedArticleAdapter(
    private val articleList: List<RelaSubjectBean>,
    private val listener: RelaSubjectListener
) : RecyclerView.Adapter<InformationViewHolder>() {
    override fun onBindViewHolder(holder: InformationViewHolder, position: Int) {
        holder.bindData(articleList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InformationViewHolder {
        val binding = ArticleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InformationViewHolder(binding, listener)
    }

    /**
     * The count follows the shared list's current size, not its size at construction.
     */
    override fun getItemCount(): Int {
        return articleList.size
    }
}
