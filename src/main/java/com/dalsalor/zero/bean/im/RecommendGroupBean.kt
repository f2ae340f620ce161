package com.dalsalor.zero.bean.im

/** A group room the server recommends: its game and team. */
class RecommendGroupBean {
    var gameId: String = ""
    var tid: String = ""
    var roomName: String = ""
    var icon: String = ""
    var memberNumber: Int = 0
}
