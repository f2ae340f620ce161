/*
 * Lists selectable gift categories from a fixed typeList, one GiftTypeSelectBean per row. The
 * click callback is given to each holder when it is created, not when it is bound, so
 * setItemClickListener must run before the RecyclerView creates its holders. Holders created
 * earlier keep the value they received, which may be null.
 */
package com.dalsalor.zero.main.gift.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.gift.GiftTypeSelectBean
import com.dalsalor.zerohly.databinding.GiftTypeSelectItemBinding
import com.dalsalor.zero.main.gift.adapter.viewholder.GiftTypeSelectViewHolder

class GiftTypeAdapter(
        private val typeList: List<GiftTypeSelectBean>
): RecyclerView.Adapter<GiftTypeSelectViewHolder>() {

    private var itemClickListener: ((Int) -> Unit)? = null

    override fun onBindViewHolder(holder: GiftTypeSelectViewHolder, position: Int) {
        holder.bind(typeList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftTypeSelectViewHolder {
        val binding = GiftTypeSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GiftTypeSelectViewHolder(binding, itemClickListener)
    }

    fun setItemClickListener(block: (Int) -> Unit) {
        itemClickListener = block
    }

    override fun getItemCount(): Int {
        return typeList.size
    }
}
