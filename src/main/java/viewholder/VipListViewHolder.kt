package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.details.VipListBean
import com.dalsalor.zerohly.databinding.ItemVipListBinding

/** A row of the game's VIP privilege table; the last of count rows has no divider under it. */
class VipListViewHolder(private val binding: ItemVipListBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: VipListBean, count: Int) {
        binding.tvVipLevel.text = data.vipLevel
        binding.tvVipMoney.text = data.rechargeMoney
        binding.tvVipPrivilege.text = data.privilege
        binding.vDivider.visibility = if (bindingAdapterPosition == count - 1) View.GONE else View.VISIBLE
    }
}
