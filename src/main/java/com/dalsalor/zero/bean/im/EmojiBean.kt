/*
 * Pairs an emoji title with its integer index; both are mutable.
 */
package com.dalsalor.zero.bean.im

data class EmojiBean (
    var title: String,
    var index: Int
)
