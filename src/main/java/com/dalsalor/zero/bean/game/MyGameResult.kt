/*
 * Immutable record of one game entry with category, download URL, icon, score, tags, nested role
 * results and paging fields; being a data class, it gets value equality and copy.
 */
package com.dalsalor.zero.bean.game

data class MyGameResult(
    val categoryName: String,  //分类名
    val categoryid: Int,
    val discount: Int,
    val exchange: String,
    val gameDownUrl: String,
    val gameIcon: String,
    val gameId: Int,
    val gameName: String,
    val gameRoleData: List<MyGameRoleResult>,
    val gameTagList: List<Any>,  // 游戏标签
    val gameTimes: Long,
    val isBtGame: Int,
    val onlineStatus: Int,
    val openServerFirst: Int,
    val openServerTimeStr: String,
    val pageNo: Int,
    val pageSize: Int,
    val score: Double,
    val shortdesc: String,
    val tagList: List<Any>,
    val vipTag: String
)
