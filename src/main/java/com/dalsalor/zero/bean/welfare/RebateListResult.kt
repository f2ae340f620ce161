package com.dalsalor.zero.bean.welfare

/** A rebate application of the user's: the activity, its game and its state. */
class RebateListResult {
    var id: Int = 0
    var gameName: String = ""
    var activityName: String = ""
    var statusName: String = ""
    var applyTime: String = ""
}
