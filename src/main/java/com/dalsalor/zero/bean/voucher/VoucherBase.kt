package com.dalsalor.zero.bean.voucher

/** A voucher of a game: its amount off, holder and expiry. */
class VoucherBase {
    var id: Int = 0
    var voucherId: Int = 0
    var gameId: Int = 0
    var gameName: String? = null
    var minusMoney: Int = 0
    var nickName: String? = null
    var isShowNickName: Boolean = false
    var expireType: Int = 0
}
