package com.dalsalor.zero.bean.buy_account

class BuyAccountRecordBean {
    var accountBuyId: String = ""
    var isWaitPay: Boolean = false
    var waitPayTime: Int = 0
}
