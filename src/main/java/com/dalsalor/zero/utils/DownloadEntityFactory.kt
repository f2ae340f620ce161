/*
 * Builds a fresh DownloadEntity for a game by copying the download URL, icon, MD5, name and
 * package name from GameInfoResult, paired with the given gameId.
 */
package com.dalsalor.zero.utils

import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.zero.bean.details.GameInfoResult

/**
 * 下载实体工厂类
 * 负责将GameInfoResult转换为DownloadEntity
 */
object DownloadEntityFactory {

    /**
     * 根据游戏信息创建下载实体对象
     */
    fun createDownloadEntity(
        gameId: Int,
        gameInfoResult: GameInfoResult
    ): DownloadEntity {
        // Fields not set below keep DownloadEntity's own defaults.
        return DownloadEntity().apply {
            setGameId(gameId)
            setUrl(gameInfoResult.downloadUrl)
            setIcon(gameInfoResult.gameIcon)
            setStatus(0)
            setMd5(gameInfoResult.md5code)
            setGameName(gameInfoResult.gameName)
            setPackageName(gameInfoResult.packageName)
        }
    }
}
