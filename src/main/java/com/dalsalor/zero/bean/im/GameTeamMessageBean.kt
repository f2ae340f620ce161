/*
 * Holds the content text and icon string of a game team message.
 */
package com.dalsalor.zero.bean.im

data class GameTeamMessageBean (
    val content: String,
    val icon: String
)
