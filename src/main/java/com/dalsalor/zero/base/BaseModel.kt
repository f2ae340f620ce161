package com.dalsalor.zero.base

/** The server's answer without data: code 0 is success, any other code carries a message. */
open class BaseModel {
    var code: Int = 0
    var message: String? = null

    val isSuccess: Boolean get() = code == 0
    val isFail: Boolean get() = code != 0
}
