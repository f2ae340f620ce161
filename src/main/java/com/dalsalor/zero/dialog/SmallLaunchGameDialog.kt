package com.dalsalor.zero.dialog

import android.app.Activity
import android.view.View
import com.dalsalor.zero.bean.details.GameInfoResult
import com.dalsalor.zero.bean.details.LaunchGiftBean

/** The launch gift of a game with neither code nor vouchers: the game, its welfare and its action only. */
class SmallLaunchGameDialog(
    activity: Activity,
    gameData: GameInfoResult,
    data: LaunchGiftBean,
    gameId: Int,
    callback: LaunchDialogCallback,
    closeListener: LaunchDialogCloseListener
) : BaseLaunchGameDialog(activity, gameData, data, gameId, callback, closeListener) {

    override fun renderGift(bean: LaunchGiftBean) {
        binding.layoutCode.visibility = View.GONE
        binding.layoutVouchers.visibility = View.GONE
    }
}
