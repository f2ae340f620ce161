package com.dalsalor.zero.bean.im

/** A group room's detail: its latest notice and its rules. */
class TeamDetailBean {
    var roomNoticeVo: NoticeBean? = null
    var roomRule: String? = null
}
