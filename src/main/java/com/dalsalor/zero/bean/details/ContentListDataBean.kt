/*
 * Holds one game entry of a content list: display text, media, tags, vouchers, gifts and per-item
 * state. Every field has a default, so any of them may be left out, and one derived property reads
 * the integer BT flag as a Boolean.
 */
package com.dalsalor.zero.bean.details

import com.dalsalor.zero.bean.gift.GiftBean
import com.dalsalor.zero.bean.topic.TopicItemStateBean
import com.dalsalor.zero.bean.voucher.VoucherBase

/**
 * coverType, coverImage and videoPath are the only nullable fields, so callers must null-check
 * only these three.
 */
data class ContentListDataBean(
    var categoryName: String = "",
    var categoryid: Int = 0,
    var discount: Int = 0,
    var exchange: String = "",
    var gameDownUrl: String = "",
    var gameIcon: String = "",
    var gameId: Int = 0,
    var gameName: String = "",
    var isBtGame: Int = 0,
    var onlineStatus: Int = 0,
    var openServerFirst: Int = 0,
    var openServerTimeStr: String = "",
    var score: Double = 0.0,
    var shortdesc: String = "",
    var vipTag: String = "",
    var gameTagList: List<GameTagListBean> = emptyList(),
    var tagList: List<String> = emptyList(),
    var discountFirst: String = "",
    var coverType: Int? = 0,
    var coverImage: String? = "",
    var videoPath: String? = "",
    var describe: String = "",
    var gameType: Int = 0,
    var playersNum: Int = 0,
    var voucherLitVos: List<VoucherBase> = emptyList(),
    var giftVoList: List<GiftBean> = emptyList(),
    var itemState: TopicItemStateBean = TopicItemStateBean(),
) {
    /**
     * Only the value 1 yields true; 0, 2 or any other number yields false.
     */
    val isBT: Boolean
        get() = isBtGame == 1
}
