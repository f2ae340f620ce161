package com.dalsalor.zero.main.home.model

/** The new-user welfare of a recommend page (templateId): its header, the time left (seconds) and its games. */
class NewUserGameWelfareBean {
    var templateId: String = ""
    var icon: String = ""
    var title: String = ""
    var section: String = ""
    var time: Long = 0
    var dataList: List<Game> = emptyList()

    /** Shown while time is left. */
    fun showGameWelfare(): Boolean = time > 0

    class Game {
        var gameIcon: String = ""
        var gameName: String = ""
        var fullAmount: String = ""
    }
}
