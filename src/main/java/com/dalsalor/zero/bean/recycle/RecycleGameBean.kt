/*
 * A game's id, name, icon and recoverySum, defaulting to empty strings and zero.
 */
package com.dalsalor.zero.bean.recycle

class RecycleGameBean {
    var gameId: String = ""
    var recoverySum: Int = 0
    var gameName: String = ""
    var gameIcon: String = ""
}
