/*
 * Voucher row driven by a VoucherItemViewModel owned by each holder. bind refills the model, its
 * observable fields update the layout, and a tap opens voucher detail.
 */
package app.voucher.holder

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.voucher.model.VoucherItemViewModel
import com.dalsalor.zero.bean.voucher.VoucherBase
import com.dalsalor.zero.main.user.activity.VoucherDetailActivity
import com.dalsalor.zerohly.databinding.ItemVoucherItemBinding

class VoucherViewHolder(var binding: ItemVoucherItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once per holder and set on the binding in init, so each bind only needs to update
     * it.
     */
    private val viewModel = VoucherItemViewModel()

    init {
        binding.viewModel = viewModel  // 绑定 ViewModel
    }

    private fun onVoucherClick(data: VoucherBase, it: View) {
        VoucherDetailActivity.jump(itemView.context as Activity, data.id, data.voucherId, true)
    }

    fun bind(data: VoucherBase, type: Int) {
        viewModel.bind(data, type)
        binding.root.setOnClickListener { onVoucherClick(data, it) }
    }
}
