package com.dalsalor.zero.bean.gift

/** A gift of a game. status 1 is not yet received, 0 is received (as for SubAccountReceiveBean). */
class GiftBean {
    var id: Int = 0
    var status: Int = 1
    /** The gift type code, see GiftType. */
    var type: Int = 0
    var name: String = ""
    var content: String = ""
    /** How many are left. */
    var number: Int = 0

    fun canGet(): Boolean = status == 1
}
