/*
 * getInstance builds the database file download.db lazily, once per process, and hands that same
 * instance to every later caller, whatever context they pass.
 */
package com.dalsalor.common.db.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dalsalor.common.db.dao.DownloadDao;
import com.dalsalor.common.db.dao.TeamNoticeDao;
import com.dalsalor.common.db.entity.DownloadEntity;
import com.dalsalor.common.db.entity.TeamNoticeEntity;

/**
 * The app's Room store: the download tasks and the read group notices. One instance a process.
 */
@Database(entities = {DownloadEntity.class, TeamNoticeEntity.class}, version = 1, exportSchema = false)
public abstract class DownloadDataBase extends RoomDatabase {

    // volatile, so a thread that sees it non-null also sees the fully built database.
    private static volatile DownloadDataBase instance;

    public static DownloadDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadDataBase.class) {
                if (instance == null) {
                    // Built from the application context, so the singleton keeps no passed-in
                    // activity alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), DownloadDataBase.class, "download.db").build();
                }
            }
        }
        return instance;
    }

    public abstract DownloadDao getDownloadTaskDao();

    public abstract TeamNoticeDao getTeamNoticeDao();
}
