/*
 * Mutable holder for one open-server entry; strings start null and both ints start at 0.
 */
package com.dalsalor.zero.bean.details

class OpenData {
    var server: String? = null

    var day: String? = null

    var time: String? = null

    var timeType = 0

    var isFist = 0
}
