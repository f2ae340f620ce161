/*
 * Extra user profile fields such as badge, medal and box images and colour strings. The robot
 * check treats a room type of exactly 1 as a robot.
 */
package com.dalsalor.zero.bean.im

data class UserExtension(
    val headImg: String? = "",
    val medalImg: String? = "",
    val userRoomType: Int = 0,
    val hyType: Int = 0,
    val hyTypeName: String = "",
    val boxImg: String = "",
    val boxColour: String = "",
    val boxReplyColour: String = "",
    val wordStartColour: String = "",
    val wordEndColour: String = ""
) {
    val isRobot : Boolean get() = userRoomType == 1
}
