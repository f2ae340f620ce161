/*
 * Fills the code and voucher parts that BaseLaunchGameDialog leaves to renderGift. This runs at
 * construction and again on every refreshData, so the copy button is rebound to the newest bean
 * each time. Copying puts the code on the clipboard, shows a toast and calls
 * closeListener.onClose, while this dialog stays open.
 */
package com.dalsalor.zero.dialog

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.details.GiftVoucherBean
import com.dalsalor.zero.bean.details.LaunchGiftBean
import com.dalsalor.zero.utils.ToastUtils
import com.dalsalor.zerohly.R

/** The launch gift with its activation code, or with its download / install / login vouchers. */
class LaunchGameDialog(
    activity: Activity,
    gameData: GameInfoResult,
    data: LaunchGiftBean,
    gameId: Int,
    callback: LaunchDialogCallback,
    closeListener: LaunchDialogCloseListener
) : BaseLaunchGameDialog(activity, gameData, data, gameId, callback, closeListener) {

    override fun renderGift(bean: LaunchGiftBean) {
        binding.layoutCode.visibility = if (bean.canShowActionCode()) View.VISIBLE else View.GONE
        binding.tvCode.text = bean.giftData.code
        binding.btnCopy.setOnClickListener {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("code", bean.giftData.code))
            ToastUtils.showToast(activity, activity.getString(R.string.launch_code_copied))
            closeListener.onClose()
        }
        binding.layoutVouchers.visibility = if (bean.canShowGiftVoucher()) View.VISIBLE else View.GONE
        showVoucher(binding.tvVoucherDownload, bean.getVoucherDownload())
        showVoucher(binding.tvVoucherInstall, bean.getVoucherInstall())
        showVoucher(binding.tvVoucherLogin, bean.getVoucherLogin())
    }

    /**
     * Each of the three voucher rows is shown or hidden on its own. A bean with only a login
     * voucher shows one row inside the vouchers layout, which canShowGiftVoucher shows or hides as
     * a whole.
     */
    private fun showVoucher(view: android.widget.TextView, voucher: GiftVoucherBean?) {
        view.visibility = if (voucher == null) View.GONE else View.VISIBLE
        // A null voucher hides its row and stops here. Otherwise voucher.status picks the received
        // or not-received string, filled with the title and money.
        voucher ?: return
        view.text = activity.getString(if (voucher.status) R.string.launch_voucher_received else R.string.launch_voucher,
            voucher.title, voucher.money)
    }
}
