/*
 * Runs the two-step voucher claim for a chosen game through the view model. startReceive stores
 * the game and voucher ids, shows a loading dialog and asks the view model for sub-accounts. The
 * observer from observeReceiveAccounts is handed to the caller to attach to the view model's
 * sub-account data; it then shows an error toast, an open-or-download prompt when there are no
 * sub-accounts, or an account picker whose choice triggers the claim. The claim result goes to the
 * observer from getVoucherReceiveObserver, which runs the callback on success.
 */
package com.dalsalor.zero.main.voucher.helper

import androidx.lifecycle.Observer
import com.dalsalor.zero.base.BTBaseActivity
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.gift.SubAccountReceiveBean
import com.dalsalor.zero.dialog.CommonDialog
import com.dalsalor.zero.dialog.SubAccountReceiveDialog
import com.dalsalor.zero.main.download.DownloadTaskManager
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.voucher.viewmodel.VoucherReceiveViewModel
import com.dalsalor.zero.utils.AppInstallUtils
import com.dalsalor.zerohly.R
import app.layout.ext.ResourceUtils

class VoucherReceiveHelper(
    private val activity: BTBaseActivity,
    private val viewModel: VoucherReceiveViewModel,
    private val voucherReceiveCallback: () -> Unit
) {

    /**
     * Both ids stay 0 until startReceive runs; the dialog callbacks below read them when clicked,
     * not when built.
     */
    private var voucherId: Int = 0
    private var gameId = 0

    private fun onReceiveAccountsResult(pair: Pair<BaseDataModel<GameInfoResult>, BaseDataModel<List<SubAccountReceiveBean>>>) {
        activity.hideLoadingDialog()
        val receiveResult = pair.second
        val gameResult = pair.first

        // Only the sub-account result can abort; a failed game lookup just leaves the package name
        // null.
        if (receiveResult.isFail || receiveResult.data == null) {
            activity.showToast(receiveResult.message)
            return
        }

        val packageName = if (gameResult.isSuccess) gameResult.data.packageName else null
        // An empty list means the user has no sub-account yet, so the user is pointed to the game
        // instead of the picker.
        if (receiveResult.data?.isEmpty() == true) {
            val isGameInstalled = isGameInstalled(packageName)
            val openPackageName = DownloadTaskManager.getInstance(activity).packageNameOf(gameId, packageName)
            // Install state is read once here, so the button label and the click branch agree even
            // if the game is installed while the dialog is open.
            val btnText = if (isGameInstalled) "打开游戏" else "下载游戏"
            CommonDialog.Builder(activity)
                .setMessage(ResourceUtils.getString(R.string.no_sub_account_please_create))
                .setNegativeButton(ResourceUtils.getString(R.string.do_later))
                .setPositiveButton(btnText) {
                    if (isGameInstalled) {
                        AppInstallUtils.openApp(openPackageName)
                    } else {
                        // When the game is not installed, the game detail page opens rather than a
                        // download starting directly.
                        GameInfoActivity.start(activity, gameId)
                    }
                }
                .show()
            return
        }

        // The selected accounts are claimed with the stored ids, and the outcome arrives through
        // the view model's receiveResult.
        SubAccountReceiveDialog(activity, true, false, receiveResult.data) { s ->
            viewModel.receiveVoucherWithSubAccount(voucherId, gameId, s)
        }.show()

    }

    private fun onVoucherReceived(it: BaseDataModel<Any>) {
        if (it.isFail) {
            activity.showToast(it.message)
            return
        }

        // The callback runs only on success, before the success toast.
        voucherReceiveCallback.invoke()
        activity.showToast(ResourceUtils.getString(R.string.received_successfully))
    }

    /**
     * Resolves the package through the download manager using the current gameId, so it reflects
     * the game from the latest startReceive.
     */
    fun isGameInstalled(packageName: String?): Boolean {
        val pkgName = DownloadTaskManager.getInstance(activity).packageNameOf(gameId, packageName)
        return DownloadTaskManager.isPackageValid(activity, pkgName)
    }

    fun observeReceiveAccounts(): Observer<Pair<BaseDataModel<GameInfoResult>, BaseDataModel<List<SubAccountReceiveBean>>>> =
        Observer { pair -> onReceiveAccountsResult(pair) }

    fun getVoucherReceiveObserver(): Observer<BaseDataModel<Any>> =
        Observer { onVoucherReceived(it) }

    fun startReceive(gameId: Int, voucherId: Int) {
        // The ids are stored before the request because later dialog callbacks depend on them.
        this.voucherId = voucherId
        this.gameId = gameId
        activity.showLoadingDialog()
        viewModel.getReceiveSubAccounts(this.gameId, this.voucherId)
    }
}
