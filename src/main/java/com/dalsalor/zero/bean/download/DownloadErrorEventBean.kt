package com.dalsalor.zero.bean.download

/**
 * @description: 下载异常事件
 */
data class DownloadErrorEventBean(
    val gameId: Int = 0, //游戏id
    val gameName: String? = "",  //游戏名
    val errorInfo: String? = "", //原因
    val url: String? = "",  //下载地址
)
