package com.dalsalor.zero.bean.voucher

/** A voucher's detail: minusMoney off a payment of at least arriveMoney (type 1) or of any amount. */
class VoucherDetailBean {
    var id: Int = 0
    var voucherId: Int = 0
    var type: Int = 0
    var name: String = ""
    var minusMoney: Int = 0
    var arriveMoney: Int = 0
    var outTime: String = ""
    var gameName: String = ""
    var explain: String = ""
}
