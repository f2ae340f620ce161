/*
 * Holds a group's initial and its member count, defaulting to empty and zero.
 */
package com.dalsalor.zero.bean.im

data class TeamMemberHeaderBean(
    val groupInitial: String = "",
    val groupSize: Int = 0
)
