package com.dalsalor.zero.bean.voucher

/** The user's invest card; openCard tells whether the user holds one. */
class InvestCard {
    var openCard: Boolean = false
}
