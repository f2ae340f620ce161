package com.dalsalor.zero.enums

/** Which records of the earnings ledger a list shows; type is the request's profitLossType. */
enum class WithdrawDetailType(val type: Int) {
    ALL(0)
}
