package com.dalsalor.zero.main.home.model

/** A head topic of the home page; jumpurl is the topic it opens. */
class SubjectListBean {
    var images: String = ""
    var title: String = ""
    var remark: String = ""
    var jumpurl: String = ""
}
