package com.dalsalor.zero.bean.gift

/** A gift the user has received, with its code. */
class MyGiftBean {
    var id: Int = 0
    var gameId: Int = 0
    var gameName: String = ""
    var name: String = ""
    var code: String = ""
    var expiryDate: String = ""
}
