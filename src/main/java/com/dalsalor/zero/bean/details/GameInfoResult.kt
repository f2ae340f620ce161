package com.dalsalor.zero.bean.details

/** A game's detail page: download info, screenshots/video, welfare text and the first comments. */
class GameInfoResult {
    var gameName: String = ""
    var gameIcon: String = ""
    var packageName: String = ""
    var downloadUrl: String = ""
    var md5code: String = ""
    /** The game's VIP privilege table (the detail page's VIP tab). */
    var vipList: List<VipListBean> = emptyList()
    /** False when the game has nothing to download. */
    var gameStatus: Boolean = true
    var gameIntro: String = ""
    var welfareContent: String = ""
    var imglist: List<String> = emptyList()
    var imglistType: Int = 0
    var video: String? = null
    var videoPicture: String? = null
    var commentList: List<GameCommentResultBean> = emptyList()
    var commentNum: Int = 0
    /** Set while the game is not yet online (userOnlineStatus 1: the user booked it). */
    var onlineData: OnlineDataBean? = null
    /** Set for a game in internal test; a val so callers can smart-cast it after a null check. */
    val testGameData: TestGameData? = null

    class TestGameData {
        var downTestStatus: Int = 0
    }
}
