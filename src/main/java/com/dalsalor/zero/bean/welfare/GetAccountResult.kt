package com.dalsalor.zero.bean.welfare

/** A game account of the user's, to apply for a rebate with. */
class GetAccountResult {
    var gameUserId: String = ""
    var nickname: String = ""
}
