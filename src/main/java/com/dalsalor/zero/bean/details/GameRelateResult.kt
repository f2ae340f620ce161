package com.dalsalor.zero.bean.details

/** A game related to another. */
class GameRelateResult {
    var gameId: Int = 0
    var gameName: String = ""
}
