package com.dalsalor.zero.bean.transaction

class TransactionBuyBean {
    var accountBuyId: String = ""
    var buyStatus: Int = 0
    /** Remaining seconds to pay. */
    var waitPayTime: Long = 0

    /** Status -2 is the order waiting for payment, the one the row shows the countdown for. */
    val isWaitPay: Boolean get() = buyStatus == -2
}
