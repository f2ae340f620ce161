package com.dalsalor.zero.main.home.model

/** A home banner and where it leads (linkType, jumpurl, subjectType as JumpKit takes them). */
class BannerListBean {
    var id: Int = 0
    var type: Int = 0
    var title: String = ""
    var images: String = ""
    var linkType: Int = 0
    var jumpurl: String = ""
    var subjectType: Int = 0
    var gameName: String = ""
}
