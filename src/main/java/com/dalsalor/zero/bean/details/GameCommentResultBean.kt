package com.dalsalor.zero.bean.details

/** A comment (or a reply in dataList). fileType 1 is images (img, comma separated), 2 is a video. likeSelf 1: liked by the user. */
class GameCommentResultBean {
    var id: Int = 0
    var memberid: String = ""
    var nickname: String = ""
    var isOfficial: Boolean = false
    var content: String = ""
    var replyNickname: String? = null
    var replyNum: Int = 0
    var dataList: List<GameCommentResultBean> = emptyList()
    var fileType: Int = 0
    var img: String = ""
    var video: String = ""
    var likeNum: Int = 0
    var likeSelf: Int = 0
    var showAllContent: Boolean = false

    val isLikeSelf: Boolean get() = likeSelf == 1
}
