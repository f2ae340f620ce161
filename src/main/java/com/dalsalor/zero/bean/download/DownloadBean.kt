/*
 * Mutable record of one download: game ids, URL, offset against total, origin flag and
 * authorization key.
 */
package com.dalsalor.zero.bean.download

class DownloadBean(
    var type: Int = 0,
    var gameId: Int = 0,
    var url: String = "",
    var offset: Long = 0,
    var total: Long = 0,
    var platformid: Int = 0,
    var pfgameid: Int = 0,
    var actionType: Int = 0,//是否SDK下载1，游戏中心下载0
    var key: String = ""// 授权标识
)
