package com.dalsalor.zero.bean.transaction

/** The payment page of an order, opened outside the app. */
class TransactionPayBean {
    var payUrl: String = ""
}
