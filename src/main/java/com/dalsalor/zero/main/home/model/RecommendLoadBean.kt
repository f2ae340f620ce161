package com.dalsalor.zero.main.home.model

/** The load-more row at the end of the recommend list. */
class RecommendLoadBean {
    var status: Int = 0
}
