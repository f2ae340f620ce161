/*
 * Shows the selection state of a banner indicator item by toggling two views; after setSelected
 * exactly one of vSelect and vUnselect is visible.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zerohly.databinding.ItemBannerBinding

class CheckableViewHolder(private val binding: ItemBannerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun setSelected(selected: Boolean) {
        binding.vSelect.visibility = if (selected) View.VISIBLE else View.GONE
        binding.vUnselect.visibility = if (selected) View.GONE else View.VISIBLE
    }
}
