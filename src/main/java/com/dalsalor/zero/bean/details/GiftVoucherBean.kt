/*
 * Holds one voucher entry: its deduction amount, tag name, title and a boolean status.
 */
package com.dalsalor.zero.bean.details

data class GiftVoucherBean(
    /**
     * money 抵扣金额
     */
    var money: Int,
    /**
     * name 标签名
     */
    var name: String,
    var status: Boolean,
    var title: String
)
