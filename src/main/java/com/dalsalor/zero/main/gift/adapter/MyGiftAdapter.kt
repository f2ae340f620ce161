/*
 * Binds the user's own gifts, taken from the paged data held by BasePagingAdapter, into
 * MyGiftViewHolder rows.
 */
package com.dalsalor.zero.main.gift.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalsalor.zero.bean.gift.MyGiftBean
import com.dalsalor.zero.utils.paging.BasePagingAdapter
import com.dalsalor.zerohly.databinding.MyGiftItemBinding
import com.dalsalor.zero.main.gift.adapter.viewholder.MyGiftViewHolder

class MyGiftAdapter: BasePagingAdapter<MyGiftBean, MyGiftViewHolder>() {

    override fun onBindViewHolder(holder: MyGiftViewHolder, position: Int) {
        val item = getItem(position)
        // getItem may return null. Such a row is skipped and keeps whatever its recycled holder
        // showed last.
        if(item != null) holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyGiftViewHolder {
        val binding = MyGiftItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyGiftViewHolder(binding)
    }
}
