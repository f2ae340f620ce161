package com.dalsalor.zero.bean.transaction

/** An account purchase order waiting to be paid: what is bought, its price and the seconds left to pay. */
class TransactionOrderDetailBean {
    var buyTradeNo: String = ""
    var title: String = ""
    var gameName: String = ""
    var price: String = ""
    var waitPayTime: Long = 0
}
