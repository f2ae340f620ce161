/*
 * Holds an open-server flag, the raw timestamp and its preformatted string form.
 */
package com.dalsalor.zero.bean.details

data class OpenServerDataBean(
    var openServerFirst: Int,
    /**
     * 时间戳
     */
    var openServerTime: Long,
    /**
     * 格式化后的开服时间
     */
    var openServerTimeStr: String
)
