package com.dalsalor.zero.bean.im

/** A reason a member can be reported for; selected while it is the chosen one. */
class ReportTypeBean(val type: Int, val title: String) {
    var selected: Boolean = false
}
