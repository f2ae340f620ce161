/*
 * Holds the start and end word colours and the account from an enter-team message.
 */
package com.dalsalor.zero.bean.im

data class EnterTeamMessageBean(
    val wordStartColour: String = "",
    val wordEndColour: String = "",
    val account: String = ""
)
