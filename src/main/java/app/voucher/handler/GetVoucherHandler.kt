package app.voucher.handler

import app.layout.ext.ResourceUtils
import com.dalsalor.zero.bean.voucher.VoucherBase
import com.dalsalor.zerohly.R

/** The receive button of a voucher row (bound in item_voucher_list): its text, and a tap receives the voucher. */
class GetVoucherHandler(private val receive: (VoucherBase) -> Unit) {

    fun onGetVoucher(bean: VoucherBase?) {
        if (bean != null) receive(bean)
    }

    /** currentStatus 2 can be received, others are received. */
    fun buttonText(bean: VoucherBase?): String =
        ResourceUtils.getString(if (bean?.currentStatus == 2) R.string.receive else R.string.received)
}
