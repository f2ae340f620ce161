package com.dalsalor.zero.main.home.model

import com.dalsalor.zero.bean.details.GameTagListBean
import com.dalsalor.zero.bean.voucher.VoucherBase

/**
 * A game of a card. cardId, cardName, cardType and position (its place in a multi-game card) are
 * stamped on by the list when it splits a card into rows.
 */
class CardGameListBean {
    var gameId: Int = 0
    var gameName: String = ""
    var gameIcon: String = ""
    var isBtGame: Int = 0
    var discountFirst: String = ""
    var shortdesc: String = ""
    var score: Float = 0f
    var openServerFirst: Int = 0
    var openServerTimeStr: String = ""
    var newOpenServerTimeStr: String = ""
    var video: String = ""
    var videoPicture: String = ""
    var tagList: List<String> = emptyList()
    var gameTagList: List<GameTagListBean> = emptyList()
    var voucherList: List<VoucherBase> = emptyList()
    var cardId: Int = 0
    var cardName: String = ""
    var cardType: Int = 0
    var position: Int? = null

    val isBT: Boolean get() = isBtGame == 1
}
