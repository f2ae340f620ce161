package com.dalsalor.zero.bean.messagereplay

/** A comment or reply on the reply page. fileType 2 is a video; img is comma separated. likeSelf 1: liked by the user. */
class MessageReplayBean {
    var content: String = ""
    var replyNickname: String? = null
    var fileType: Int = 0
    var img: String = ""
    var video: String = ""
    var likeSelf: Int = 0

    fun praiseSelf(): Boolean = likeSelf == 1
}
