/*
 * Wraps an inflated ItemEmptyBinding's root view as a RecyclerView row that binds no data.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zerohly.databinding.ItemEmptyBinding

class PlaceholderViewHolder(
    mBinding: ItemEmptyBinding
) : RecyclerView.ViewHolder(mBinding.root)
