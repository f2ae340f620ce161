/*
 * Holds one coin consumption row and binds a ConsumeBean to it by setting the layout's bean
 * variable.
 */
package app.consume.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.dalsalor.zero.bean.coin.ConsumeBean

import com.dalsalor.zerohly.databinding.ConsumeItemBinding

class ConsumeViewHolder(private val binding: ConsumeItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: ConsumeBean){
        binding.bean = bean
    }
}
