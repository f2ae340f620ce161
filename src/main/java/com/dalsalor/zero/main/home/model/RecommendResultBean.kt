package com.dalsalor.zero.main.home.model

/**
 * A card of the recommend list (type 2 multi-game, 7 image, 8/10 video games, 9 new games, ...) and where its
 * title leads. firstGame marks the copy that carries a multi-game card's first game.
 */
class RecommendResultBean {
    var keyId: Int = 0
    var type: Int = 0
    var title: String = ""
    var showTitle: Int = 0
    var descbe: String? = null
    var pic: String = ""
    var videoPath: String? = null
    var linkType: Int = 0
    var jumpurl: String = ""
    var subjectType: Int = 0
    var firstGame: Boolean? = null
    var singleGameVo: SingleGameVoBean = SingleGameVoBean()
    var cardGameList: MutableList<CardGameListBean> = ArrayList()
    var cardSubjectList: List<CardSubjectListBean> = emptyList()
}
