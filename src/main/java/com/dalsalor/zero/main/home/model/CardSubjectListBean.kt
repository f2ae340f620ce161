package com.dalsalor.zero.main.home.model

/** A topic of a topic card; jumpurl is the topic it opens. */
class CardSubjectListBean {
    var jumpurl: String = ""
}
