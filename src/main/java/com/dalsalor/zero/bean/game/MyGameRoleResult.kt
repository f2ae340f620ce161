package com.dalsalor.zero.bean.game

/** A role the user plays in a game. */
class MyGameRoleResult {
    var gameId: Int = 0
    var gameName: String = ""
    var roleName: String = ""
    var serverName: String = ""
    var level: Int = 0
}
