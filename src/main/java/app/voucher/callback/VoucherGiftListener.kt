/*
 * Callback for a picked voucher, or for a gift given as an integer with its list position.
 */
package app.voucher.callback

import com.dalsalor.zero.bean.voucher.VoucherBase

interface VoucherGiftListener {
    fun onReceiveVoucher(data: VoucherBase)
    fun onReceiveGift(data: Int, position: Int)
}
