package com.dalsalor.zero.main.home.model

import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.zero.bean.details.GameTagListBean

/**
 * The key game of a recommend page, a download entity so its row shows the download state. onlineStatus 1 or 2
 * marks a game not yet online; gameDownObj is the package to download. linkType, jumpurl and subjectType are where
 * its jump view leads.
 */
class KeyGameVoBean : DownloadEntity() {
    var title: String? = null
    var gameIcon: String? = null
    var isBtGame: Int = 0
    var discountFirst: String? = null
    var openServerFirst: Int = 0
    var openServerTimeStr: String? = null
    var onlineStatus: Int = 0
    var linkType: Int = 0
    var jumpurl: String? = null
    var subjectType: Int = 0
    var tagList: List<String>? = null
    var gameTagList: List<GameTagListBean>? = null
    var gameDownObj: GameDownObj? = null

    val isBT: Boolean get() = isBtGame == 1

    class GameDownObj {
        var platformId: Int = 0
        var pfgameId: Int = 0
        var pfgamename: String? = null
        var gameDownUrl: String? = null
        var gameType: Int = 0
    }
}
