/*
 * Runs gift receiving through a sub-account in three stages. receiveGift saves the game, the
 * platform and whether the gift is CHARGE, shows a loading dialog and requests sub-accounts. The
 * Observer from observeReceiveAccounts then lets the player pick an account, or sends them to the
 * game when there is none. The Observer from observeReceiveResult reports the outcome. Both
 * observers read the ids saved by receiveGift, so calling it again before the replies arrive
 * replaces those ids.
 */
package com.dalsalor.zero.main.gift.helper

import androidx.lifecycle.Observer
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.gift.SubAccountReceiveBean
import com.dalsalor.zero.dialog.CommonDialog
import com.dalsalor.zero.dialog.SubAccountReceiveDialog
import com.dalsalor.zero.main.download.DownloadTaskManager
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.gift.enums.GiftType
import com.dalsalor.zero.main.gift.viewmodel.GetGiftViewModel
import com.dalsalor.zero.utils.AppInstallUtils
import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.R

/**
 * 领取礼包助手类
 */
class GiftReceiveHelper(
    private val activity: BaseBindingActivity<*>,
    private val viewModel: GetGiftViewModel,
    private val onSuccess: (() -> Unit)?
) {
    // 当前游戏ID
    private var gameId = 0
    // 平台ID
    private var platformId = 0
    // 是否为充值礼包
    private var isCharge = false

    /**
     * 观察子账号信息
     */
    fun observeReceiveAccounts() = Observer<Pair<BaseDataModel<GameInfoResult>, BaseDataModel<List<SubAccountReceiveBean>>>> {
        // Runs first, so the loading dialog from receiveGift closes on every outcome, failures
        // included.
        activity.hideLoadingDialog()
        val subAccounts = it.second
        val gameInfoResult = it.first
        val subAccountList = subAccounts.data
        // A null list is handled like a failure even when the request did not report one.
        if (subAccounts.isFail || subAccountList == null) {
            activity.showToast(subAccounts.message)
            return@Observer
        } else {
            // Game info supplies only the fallback package name. If that request failed, null is
            // passed on.
            val pkgName = if (gameInfoResult.isSuccess) gameInfoResult.data.packageName else null
            if (subAccountList.isEmpty()) {
                val isGameInstalled = isGameInstalled(pkgName)
                val openPkgName = DownloadTaskManager.getInstance(activity).packageNameOf(gameId, pkgName)
                // The button label and the action below both follow the same install check.
                val btnTxt = if (isGameInstalled) "打开游戏" else "下载游戏"
                CommonDialog.Builder(activity)
                    .setMessage(ResourceUtils.getString(R.string.no_sub_account_please_create))
                    .setNegativeButton(ResourceUtils.getString(R.string.do_later))
                    .setPositiveButton(btnTxt) {
                        if (isGameInstalled) {
                            AppInstallUtils.openApp(openPkgName)
                        } else {
                            GameInfoActivity.start(activity, gameId)
                        }
                    }.show()
                return@Observer
            } else {
                // isCharge is the only part of the gift type that reaches the dialog. The
                // selection it returns goes out with the saved ids, and the reply arrives through
                // observeReceiveResult.
                SubAccountReceiveDialog(activity, false, isCharge, subAccountList) {
                    viewModel.receiveGiftWithSubAccount(platformId, gameId, it)
                }.show()
            }
        }
    }

    private fun isGameInstalled(pkg: String?): Boolean {
        // 优先使用下载任务中的包名
        val pkgName = DownloadTaskManager.getInstance(activity).packageNameOf(gameId, pkg)
        return DownloadTaskManager.isPackageValid(activity, pkgName)
    }

    /**
     * 观察子账号领取礼包的结果
     */
    fun observeReceiveResult() = Observer<BaseDataModel<Any>> {
        if (it.isFail) {
            activity.showToast(it.message)
            return@Observer
        }
        // onSuccess runs only when the request succeeded, and before the toast.
        onSuccess?.invoke()
        activity.showToast(ResourceUtils.getString(R.string.sub_account_gift_receive_tips))
    }

    /**
     * 领取礼包
     */
    fun receiveGift(gameId: Int, platformId: Int, giftType: GiftType) {
        this.platformId = platformId
        this.gameId = gameId
        // Only GiftType.CHARGE sets this flag. Every other type clears it.
        this.isCharge = giftType == GiftType.CHARGE
        activity.showLoadingDialog()
        viewModel.getReceiveSubAccounts(this.gameId, this.platformId)
    }
}
