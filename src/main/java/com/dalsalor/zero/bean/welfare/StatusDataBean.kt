package com.dalsalor.zero.bean.welfare

/** A step of a rebate application's progress. */
class StatusDataBean {
    var name: String = ""
    var time: String = ""
}
