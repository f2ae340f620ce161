/*
 * The DAO getter asks DownloadDataBase for its single instance on every access, so nothing is
 * cached here. The manager itself is created lazily, once.
 */
package com.dalsalor.common.db

import com.dalsalor.common.db.dao.TeamNoticeDao
import com.dalsalor.common.db.db.DownloadDataBase
import com.dalsalor.zero.app.BTApp

/**
 * The DAOs of the app's Room store (DownloadDataBase).
 */
class DatabaseManager private constructor() {

    val teamNoticeDao: TeamNoticeDao get() = DownloadDataBase.getInstance(BTApp.getContext()).teamNoticeDao

    companion object {
        val instance: DatabaseManager by lazy { DatabaseManager() }
    }
}
