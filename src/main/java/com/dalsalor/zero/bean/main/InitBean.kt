package com.dalsalor.zero.bean.main

/** The app's start-up config: the share SDK app ids. */
class InitBean {
    var shareWXAppId: String? = null
    var shareQQAppId: String? = null
}
