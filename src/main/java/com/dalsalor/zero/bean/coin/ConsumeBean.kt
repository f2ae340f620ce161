/*
 * Holds one record of a ttb amount with its creation time and derives display strings from both.
 */
package com.dalsalor.zero.bean.coin

import com.dalsalor.zero.utils.DateUtils

data class ConsumeBean(
    val createTime: Long = 0,
    val ttb: Int = 0,
    val type: String = ""
) {
    val coin: String
        get() {
            // Zero or more gets a plus, so 5 shows as +5.
            return if (ttb >= 0) {
                "+$ttb"
            } else {
                ttb.toString()
            }
        }
    val time: String
        get() = DateUtils.formatTime(createTime * 1000, DateUtils.slashDateTimeFormat)

    override fun toString(): String {
        return "ConsumeBean(createTime=$createTime, ttb=$ttb, type=$type)"
    }
}
