/*
 * Holds a group's settings data, with an optional notice and rule and a mutable silent flag.
 */
package com.dalsalor.zero.bean.im

data class GroupSettingBean (
    val coverUrl: String,
    val name: String,
    val memberSize: Int,
    val memberList: List<TeamMemberBean>,
    val noticeTitle: String?,
    val noticeContent: String?,
    val groupRule: String?,
    var isSilent: Boolean
)
