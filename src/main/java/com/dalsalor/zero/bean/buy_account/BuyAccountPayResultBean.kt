package com.dalsalor.zero.bean.buy_account

/** Whether a recycled-account order has been paid: payStatus 1 paid. */
class BuyAccountPayResultBean {
    var payStatus: Int = 0
    val isPaid: Boolean get() = payStatus == 1
}
