/*
 * Holds what a single-game card shows for its game. isBT is true only when isBtGame equals 1, so 0
 * or any other value reads as false.
 */
package com.dalsalor.zero.main.home.model

import com.dalsalor.zero.bean.details.GameTagListBean

/** The game of a single-game card. */
class SingleGameVoBean {
    var gameName: String = ""
    var gameIcon: String = ""
    var isBtGame: Int = 0
    var discountFirst: String = ""
    var openServerFirst: Int = 0
    var openServerTimeStr: String = ""
    var score: Double = 0.0
    var shortdesc: String = ""
    var tagList: List<String> = emptyList()
    var gameTagList: List<GameTagListBean> = emptyList()

    val isBT: Boolean get() = isBtGame == 1
}
