package com.dalsalor.zero.bean.category

/** A category tag; select 1 marks the chosen one. */
class GameTagBean {
    var tagId: Int = 0
    var tagName: String = ""
    var weight: Int = 0
    var select: Int = 0
}
