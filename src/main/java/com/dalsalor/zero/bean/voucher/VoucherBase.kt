package com.dalsalor.zero.bean.voucher

import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.R

/**
 * A voucher: minusMoney off a payment of at least arriveMoney (type 1) or of any amount (other types).
 * currentStatus 2 can be received, 1 is received; surplus is how many are left.
 */
class VoucherBase {
    var id: Int = 0
    var voucherId: Int = 0
    var type: Int = 0
    var minusMoney: Int = 0
    var arriveMoney: Int = 0
    var currentStatus: Int = 0
    var surplus: Int = 0
    var nickName: String = ""
    var isShowNickName: Boolean = false
    var expireType: Int = 0
    private var name: String = ""
    private var outTime: String = ""
    private var overlayStr: String = ""
    private var signle: String = ""
    private var leafNum: Int = 1

    val minusMoneyString: String get() = minusMoney.toString()

    fun getName(): String = name

    fun OutTime(): String = outTime

    fun showOverlayStr(): String = overlayStr

    fun signle(): String = signle

    fun getLeafNum(): Int = leafNum

    fun getArriveMoneyString(): String =
        if (type == 1) ResourceUtils.getString(R.string.full_amount_available, arriveMoney)
        else ResourceUtils.getString(R.string.any_amount_available)
}
