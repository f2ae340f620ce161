package com.dalsalor.zero.bean.card

/** A voucher a super invest card gives. */
class SuperCardVoucherBean {
    var name: String = ""
    var money: Int = 0
}
