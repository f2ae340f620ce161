package com.dalsalor.zero.bean.transaction

class TransactionBuyBean {
    var accountBuyId: String = ""
    var buyTradeNo: String = ""
    var id: String = ""
    var title: String = ""
    var gameName: String = ""
    var price: String = ""
    var secondPassword: String = ""
    var buyStatus: Int = 0
    /** Remaining seconds to pay. */
    var waitPayTime: Long = 0
    /** Status -2 is the order waiting for payment, the one the row shows the countdown for. */
    val isWaitPay: Boolean get() = buyStatus == -2
    /** The cancel and pay buttons are labelled only while the order waits for payment. */
    val cancelText: String get() = if (isWaitPay) "取消订单" else ""
    val payText: String get() = if (isWaitPay) "去支付" else ""
}
