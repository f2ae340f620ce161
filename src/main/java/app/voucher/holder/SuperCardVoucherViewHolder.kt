/*
 * Binds one super-card voucher row and flags the top row for its layout.
 */
package app.voucher.holder

import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.card.SuperCardVoucherBean
import com.dalsalor.zerohly.databinding.ItemSuperCardVoucherBinding

class SuperCardVoucherViewHolder(val binding: ItemSuperCardVoucherBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: SuperCardVoucherBean) {
        binding.data = data

        // 设置是否在顶部
        binding.isFirst = adapterPosition == 0

        // The flag above is read at bind time, so a row that moves without being rebound keeps its
        // old flag.
        binding.executePendingBindings()
    }
}
