package com.dalsalor.zero.bean.main

/** A page-stay event to report: when it happened and how long it lasted, in seconds. */
class ReportEvent {
    var eventId: Int = 0
    var happenPage: String = ""
    var pageId: String = ""
    var happenTime: String = ""
    var continuedTimes: String = ""
}
