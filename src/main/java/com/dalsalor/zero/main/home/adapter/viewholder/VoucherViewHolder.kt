/*
 * Binds a VoucherBase into a row through a VoucherState kept for the holder's lifetime. Taps on
 * the receive button and on the row go to the caller's callbacks with the bean bound last.
 */
package com.dalsalor.zero.main.home.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import state.VoucherState
import com.dalsalor.zero.bean.voucher.VoucherBase
import com.dalsalor.zerohly.databinding.ItemVoucherBinding

class VoucherViewHolder(
    private val binding: ItemVoucherBinding,
    private val receiveVoucher: (VoucherBase) -> Unit,
    private val receiveDetail: (VoucherBase) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    private val voucherState = VoucherState()

    init {
        binding.voucherState = voucherState
    }

    fun bind(data: VoucherBase) {
        voucherState.bind(data)

        // This is read after voucherState.bind, so the button follows canReceive as computed for
        // this voucher.
        binding.receiveButton.isEnabled = voucherState.canReceive.get()
        binding.receiveButton.setOnClickListener {
            receiveVoucher(data)
        }

        binding.root.setOnClickListener {
            receiveDetail(data)
        }
    }
}
