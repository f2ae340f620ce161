/*
 * Hosts a nested list of related articles inside one row of an outer list. The constructor wires
 * the given RelatedArticleAdapter, a layout manager, the setup extension and one spacing
 * decoration into rvArticle; there is no bind method, so content changes go through the adapter.
 */
package com.dalsalor.zero.main.game.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.main.game.adapter.RelatedArticleAdapter
import com.dalsalor.zero.main.game.view.SpacingItemDecoration
import com.dalsalor.zerohly.databinding.ArticleListBinding
import app.layout.ext.createLayoutManager
import app.layout.ext.dpToPx
import app.layout.ext.setup

class ArticleListViewHolder(
    binding: ArticleListBinding,
    private val articleAdapter: RelatedArticleAdapter
) : RecyclerView.ViewHolder(binding.root) {

    private val spacingStart = dpToPx(17)
    private val spacingEnd = dpToPx(10)

    /**
     * Built from the 10dp and 17dp values; it is added once in init, so the offsets do not stack
     * when the holder is rebound.
     */
    private val itemDecoration = SpacingItemDecoration(spacingEnd, spacingStart, spacingStart)

    init {
        binding.rvArticle.apply {
            adapter = articleAdapter
            layoutManager = createLayoutManager()
            setup()
            addItemDecoration(itemDecoration)
        }
    }


}
