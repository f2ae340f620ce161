package com.dalsalor.zero.bean.main

/** The home red-packet popup: its title and text, and where its details lead (linkType, jumpurl, subjectType as JumpKit takes them). */
class RedPacketPopupBean {
    var title: String = ""
    var content: String = ""
    var linkType: Int = 0
    var jumpurl: String = ""
    var subjectType: Int = 0
}
