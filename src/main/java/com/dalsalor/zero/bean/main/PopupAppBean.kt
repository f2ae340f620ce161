package com.dalsalor.zero.bean.main

/** The home popup ad and where its button leads (linkType, jumpurl, subjectType as JumpKit takes them). */
class PopupAppBean {
    var id: Int = 0
    var title: String = ""
    var linkType: Int = 0
    var jumpurl: String = ""
    var subjectType: Int = 0
    var gameId: Int = 0
    var gameName: String = ""
}
