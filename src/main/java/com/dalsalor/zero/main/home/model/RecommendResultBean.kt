package com.dalsalor.zero.main.home.model

/** One card of the recommend feed; type says how it shows, linkType and jumpurl where a tap goes. */
class RecommendResultBean {
    var keyId: Int = 0
    var type: Int = 0
    var title: String? = null
    var showTitle: Int = 0
    var descbe: String? = null
    var pic: String? = null
    var videoPath: String? = null
    var firstGame: Boolean? = null
    var linkType: Int = 0
    var jumpurl: String? = null
    var subjectType: Int = 0
    var singleGameVo: SingleGameVoBean? = null
    var cardSubjectList: List<CardSubjectListBean>? = null
}
