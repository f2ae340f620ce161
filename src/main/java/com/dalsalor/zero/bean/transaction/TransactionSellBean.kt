package com.dalsalor.zero.bean.transaction

class TransactionSellBean {
    var status: Int = 0
    var refuseReason: String = ""
    var payTimeText: String = ""
}
