package com.dalsalor.zero.bean.buy_account

/** The payment page of a recycled-account order, opened outside the app. */
class BuyAccountPayBean {
    var payUrl: String = ""
}
