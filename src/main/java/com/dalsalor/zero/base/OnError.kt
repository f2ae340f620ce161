package com.dalsalor.zero.base

/** Shows a request's error message to the user. */
interface OnError<in T> {
    fun showErrorMsg(errorMsg: T)
}
