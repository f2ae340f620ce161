package com.dalsalor.zero.utils

/** Error log lines, written when the app's logging is on (AppLogUtil). */
object LogUtils {

    @JvmStatic
    fun e(tag: String, message: String) {
        AppLogUtil.logError(tag, message)
    }
}
