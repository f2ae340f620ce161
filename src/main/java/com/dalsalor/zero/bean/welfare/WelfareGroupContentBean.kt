package com.dalsalor.zero.bean.welfare

/** One welfare or rebate activity of a game; type is how it is had (see WelfareType). */
class WelfareGroupContentBean {
    var id: Int = 0
    var gameId: Int = 0
    var title: String = ""
    var content: String = ""
    var type: Int = 0
}
