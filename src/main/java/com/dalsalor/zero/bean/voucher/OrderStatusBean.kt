package com.dalsalor.zero.bean.voucher

/** A paid-for order's state: status 1 is paid, others failed. */
class OrderStatusBean {
    var orderId: String = ""
    var status: Int = 0
}
