/*
 * Wraps an integer flag where only the value 1 counts as open.
 */
package com.dalsalor.zero.bean.userinfo

class OpenOnLineTimeResult (var openOnlineTime :Int) {

    fun isOpenOnlineTime(): Boolean {
        return openOnlineTime == 1
    }
}
