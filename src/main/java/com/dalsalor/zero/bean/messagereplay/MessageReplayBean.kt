package com.dalsalor.zero.bean.messagereplay

/**
 * A comment or reply on the reply page. fileType 2 is a video; img is comma separated. likeSelf 1: liked by the user.
 * The comment's detail carries a page of its replies in dataList and their total in replyNum.
 */
class MessageReplayBean {
    var id: Int = 0
    var memberid: String = ""
    var nickname: String = ""
    var content: String = ""
    var replyNickname: String? = null
    var fileType: Int = 0
    var img: String = ""
    var video: String = ""
    var likeNum: Int = 0
    var likeSelf: Int = 0
    var replyNum: Int = 0
    var dataList: List<MessageReplayBean> = emptyList()

    fun praiseSelf(): Boolean = likeSelf == 1
}
