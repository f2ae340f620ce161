/*
 * Wraps the gift page result and derives display choices from it. The activation code takes
 * priority over vouchers, and voucherData is read by position: index 0 for download, 1 for
 * install, 2 for login. Each getter returns null unless the list is long enough. Welfare text
 * prefers the gift's online text over the game's.
 */
package com.dalsalor.zero.bean.details

import com.dalsalor.zero.utils.ListUtils
import com.dalsalor.zero.utils.StringUtils

/**
 * 开礼包页面返回结果
 */
data class LaunchGiftBean(
    /**
     * gameData 游戏信息
     */
    var gameData : GameInfoResult,
    /**
     * giftData 礼包信息
     */
    var giftData : GetGiftVo,

    /**
     * voucherData 代金券信息
     */
    var voucherData : List<GiftVoucherBean>,

    /**
     * moneyCount 抵扣金额
     */
    var moneyCount: String
) {
    // 展示激活码。
    fun canShowActionCode() : Boolean {
       // Needs a nonzero id, then either status 0, or some remaining plus a code; e.g. status 1
       // with number 0 hides it.
       return giftData.id != 0 && ( giftData.status == 0 || ( giftData.number != 0 && StringUtils.isNotEmpty(giftData.code) ) )
    }

    fun canShowGiftVoucher() : Boolean {

        // Vouchers show only when the activation code does not.
        return canShowActionCode().not() && ListUtils.isNotNullOrEmpty(voucherData)
    }

    fun canShowVoucherDownload() : Boolean {
        return ListUtils.isNotNullOrEmpty(voucherData)
    }

    fun canShowVoucherInstall() : Boolean {
        // Needs at least two entries so index 1 exists.
        return ListUtils.isNullOrEmpty(voucherData).not() && voucherData.size > 1
    }

    fun canShowVoucherLogin() : Boolean {
        // Needs at least three entries so index 2 exists.
        return ListUtils.isNullOrEmpty(voucherData).not() && voucherData.size > 2
    }

    // 代金券下载
    fun getVoucherDownload() : GiftVoucherBean? {
        if (canShowVoucherDownload()) {
            return voucherData[0]
        }
        return null
    }

    // 代金券安装
    fun getVoucherInstall() : GiftVoucherBean? {
        if(canShowVoucherInstall()) {
            return voucherData[1]
        }
        return null
    }

    // 代金券登录
    fun getVoucherLogin() : GiftVoucherBean? {
        if (canShowVoucherLogin()) {
            return voucherData[2]
        }
        return null
    }

    // 代金券情况
    fun hasVoucher() : Boolean {
        return ListUtils.isNotNullOrEmpty(voucherData)
    }

    // 福利详情：优先线上福利，否则取游戏福利
    fun getWelfareDetail() : String {
        return if( StringUtils.isNotEmpty(giftData.onlineWelfare) ) {
            giftData.onlineWelfare
        } else {
            gameData.welfareContent
        }
    }

    fun showWelfareDetail() : Boolean {
       // True when either the online text or the fallback game text is non-empty.
       return StringUtils.isNotEmpty(getWelfareDetail())
    }

}
