/*
 * Binds one GameUserBean to a data-bound row and flushes the binding right away, so the views
 * update in this call.
 */
package com.dalsalor.zero.main.transaction.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.transaction.GameUserBean
import com.dalsalor.zerohly.databinding.GameUserItemBinding

class GameUserViewHolder(val binding: GameUserItemBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(data: GameUserBean){
        binding.data = data
        binding.executePendingBindings()
    }

}
