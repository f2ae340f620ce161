/*
 * A game's icon, name and user list, plus a flag that needUpdatePassword() returns.
 */
package com.dalsalor.zero.bean.transaction

class GameAccountBean {
    var gameIcon: String = ""
    var gameName: String = ""
    var gameUserList: List<GameUserBean> = emptyList()
    var needUpdatePassword: Boolean = false

    fun needUpdatePassword(): Boolean = needUpdatePassword
}
