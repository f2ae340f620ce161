package com.dalsalor.zero.bean.details

/** The data of a topic's video row. */
class TopicVideoBean {
    var url: String? = null
    var cover: String? = null
}
