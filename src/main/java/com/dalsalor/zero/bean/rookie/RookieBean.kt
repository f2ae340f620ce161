package com.dalsalor.zero.bean.rookie

/** The newcomer activity: its page url, popup and float icons, and the seconds left (countdown). */
class RookieBean {
    var url: String = ""
    var popupIcon: String = ""
    var floatBallIcon: String = ""
    var countdown: Long = 0
    /** The local time (ms) the countdown ends at, set by initLocalCountDown. */
    var localCountDown: Long = 0

    fun initLocalCountDown() {
        localCountDown = System.currentTimeMillis() + countdown * 1000
    }
}
