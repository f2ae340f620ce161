/*
 * Describes a game team; isJoinedTeam counts only an isJoin value of 1 as joined.
 */
package com.dalsalor.zero.bean.im

data class GameTeamBean(
    val tid: String,
    val roomName: String,
    val isJoin: Int
) {

    fun isJoinedTeam() : Boolean{
        return isJoin == 1
    }
}
