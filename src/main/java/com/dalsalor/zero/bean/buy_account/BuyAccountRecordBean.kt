package com.dalsalor.zero.bean.buy_account

/** One purchase of a recycled account: waiting for payment (with the seconds left) or done. */
class BuyAccountRecordBean {
    var accountBuyId: String = ""
    var gameName: String = ""
    var title: String = ""
    var price: String = ""
    var statusText: String = ""
    var isWaitPay: Boolean = false
    var waitPayTime: Int = 0
}
