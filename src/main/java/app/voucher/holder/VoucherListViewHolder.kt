/*
 * Binds a voucher list row. The fields go through data binding and the price text through
 * GameTextBinder. A tap opens voucher detail with the row position and source page, and the claim
 * handler is handed to the layout. Only the first adapter row gets a top margin.
 */
package app.voucher.holder

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.layout.ext.GameTextBinder
import app.voucher.handler.GetVoucherHandler
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.CommonVH
import com.dalsalor.zero.bean.voucher.VoucherBase
import com.dalsalor.zero.main.user.activity.VoucherDetailActivity
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ItemVoucherListBinding

class VoucherListViewHolder(
    mBinding: ItemVoucherListBinding
) : CommonVH<ViewBinding>(mBinding) {
    var binding = mBinding
    private fun onVoucherClick(
        dataBean: VoucherBase,
        position: Int,
        sourcePage: String?,
        it: View
    ) {
        // Opens the detail screen with the position and sourcePage captured at bind time. The
        // context must be an Activity for the cast.
        VoucherDetailActivity.jump(
            itemView.context as Activity,
            dataBean.id,
            false,
            position,
            sourcePage
        )
    }

    fun bind(dataBean: VoucherBase, getVoucher: GetVoucherHandler, position: Int, page: String?) {
        binding.dataBean = dataBean
        binding.executePendingBindings()
        val minusMoneyString = dataBean.minusMoneyString
        GameTextBinder.bindText(binding.tvPrice, minusMoneyString)
        binding.root.setOnClickListener { onVoucherClick(dataBean, position, page,it) }

        binding.getVoucher = getVoucher
        val layoutParams = mbinding.root.layoutParams
        // Each row sets topMargin, including 0, so a recycled row never keeps the first row's
        // margin. Layout params of any other type are left alone.
        if (layoutParams is RecyclerView.LayoutParams) {
            if (adapterPosition == 0) {
                layoutParams.topMargin =
                    BTApp.getContext().resources.getDimensionPixelOffset(R.dimen.dp_10)
            } else {
                layoutParams.topMargin = 0
            }
        }
    }
}
