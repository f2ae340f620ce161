package com.dalsalor.zero.bean.details

/** The answer to liking a comment: its like count and the user's like state (type 1: liked). */
class TopicLikeBean {
    var id: Int = 0
    var likeNum: Int = 0
    var type: Int = 0
}
