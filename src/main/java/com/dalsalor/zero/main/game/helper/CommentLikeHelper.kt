package com.dalsalor.zero.main.game.helper

import com.dalsalor.zero.bean.details.GameCommentResultBean
import com.dalsalor.zero.bean.details.TopicLikeBean

/** Puts a like result on the comment row it names; returns that row, or -1 when no row shows the comment. */
fun List<Any?>.applyLike(like: TopicLikeBean): Int {
    val index = indexOfFirst { it is GameCommentResultBean && it.id == like.id }
    (getOrNull(index) as? GameCommentResultBean)?.apply {
        likeNum = like.likeNum
        likeSelf = like.type
    }
    return index
}
