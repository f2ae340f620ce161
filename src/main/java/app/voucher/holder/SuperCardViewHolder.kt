/*
 * Binds a super-card row. Selection comes from the caller, and the tag shows only when
 * businessPurpose is true.
 */
package app.voucher.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.card.SuperCardBean
import com.dalsalor.zerohly.databinding.ItemSuperCardItemBinding

class SuperCardViewHolder(var binding: ItemSuperCardItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: SuperCardBean, selected: Boolean, businessPurpose: Boolean) {
        binding.root.isSelected = selected
        binding.data = data
        // Applies the bindings now, so the row draws with this card's data right away.
        binding.executePendingBindings()

        if(selected){
            binding.ivSelected.visibility= View.VISIBLE
        }else{
            binding.ivSelected.visibility= View.GONE
        }

        binding.tvTag.visibility= if (businessPurpose) View.VISIBLE else View.GONE
    }
}
