package com.dalsalor.zero.bean.details

/** A topic related to a game. */
class RelaSubjectBean {
    var subjectId: String = ""
    var subjectType: Int = 0
    var title: String = ""
}
