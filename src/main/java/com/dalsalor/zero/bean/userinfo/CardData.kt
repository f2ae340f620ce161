/*
 * Mutable card state with defaults, whose validity depends only on the status code.
 */
package com.dalsalor.zero.bean.userinfo

data class CardData(var receivedPtbTips: String = "",
                    var status: Int = 0,
                    var todayReceiveStatus: Int = 0,
                    var todayTips: String = "",
                    var lastCardType: Int = 1) {
    /**
     * False by default, since status starts at 0.
     */
    fun isCardValid(): Boolean {
        return status == 1
    }
}
