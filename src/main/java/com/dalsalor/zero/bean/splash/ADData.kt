package com.dalsalor.zero.bean.splash

/** The splash advert: its picture, and what the analytics report and JumpKit open (linkType, jumpurl, subjectType). */
class ADData {
    var id: Int = 0
    var name: String = ""
    var imgurl: String = ""
    var linkType: Int = 0
    var jumpurl: String = ""
    var subjectType: Int = 0
    var gameId: String = ""
    var gameName: String = ""
}
