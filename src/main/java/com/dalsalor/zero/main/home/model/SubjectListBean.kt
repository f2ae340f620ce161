package com.dalsalor.zero.main.home.model

/** A head topic of the home page. */
class SubjectListBean {
    var images: String = ""
    var title: String = ""
    var remark: String = ""
}
