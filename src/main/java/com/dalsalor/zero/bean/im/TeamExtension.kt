package com.dalsalor.zero.bean.im

/** The extension of a group team: the game it belongs to and how many robots it holds (null when unknown). */
class TeamExtension {
    var gameId: String = ""
    var gameName: String = ""
    var robotNumber: Int? = null
}
