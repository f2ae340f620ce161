package com.dalsalor.zero.bean.category

import com.dalsalor.zero.enums.TimeType

/** A game of a category list; a row with headerTimeType set is the day header of an open-server list instead. */
class CategoryGameBean {
    var gameId: Int = 0
    var gameName: String = ""
    var isBt: Boolean = false
    var discountFirst: String = ""
    var video: String = ""
    var videoPicture: String = ""
    var headerTimeType: TimeType? = null
}
