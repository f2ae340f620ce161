package com.dalsalor.zero.bean.transaction

/** Whether an account purchase order has been paid: payStatus 1 paid. */
class TransactionPayResultBean {
    var payStatus: Int = 0
    val isPaid: Boolean get() = payStatus == 1
}
