/*
 * Immutable set of feature switches, each off by default, plus an integer list that starts empty
 * when not supplied.
 */
package com.dalsalor.zero.bean.userinfo

data class DemandSwitchBean(
    val accountSaleStatus: Boolean = false, //账号出售开关，true开
    val recoveryAccountStatus: Boolean = false, //回收账号开关，true开
    val oneYuanSaleStatus: Boolean = false,
    val voucherGiftStatus: Boolean = false, //赠送券，true可赠送
    val investCardList: List<Int> = listOf(),
    val resourcePictureStatus: Boolean = false
)
