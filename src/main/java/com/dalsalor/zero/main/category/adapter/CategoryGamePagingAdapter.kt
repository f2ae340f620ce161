/*
 * Binds paged category games into card rows and hands each card the click callback given to the
 * adapter.
 */
package com.dalsalor.zero.main.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalsalor.zero.bean.category.CategoryGameBean
import com.dalsalor.zero.main.category.viewholder.CategoryCardViewHolder
import com.dalsalor.zero.utils.paging.BasePagingAdapter
import com.dalsalor.zerohly.databinding.CategoryCardBinding

class CategoryGamePagingAdapter(private val itemClick: (CategoryGameBean) -> Unit) : BasePagingAdapter<CategoryGameBean, CategoryCardViewHolder>() {

    override fun onBindViewHolder(holder: CategoryCardViewHolder, position: Int) {
        // When getItem yields null, the holder is not rebound and keeps whatever it showed last.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryCardViewHolder {
        val v = CategoryCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryCardViewHolder(v, itemClick)
    }
}
