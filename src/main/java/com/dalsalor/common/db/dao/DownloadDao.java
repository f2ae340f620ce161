/*
 * Room builds the SQL for insert, delete and update from DownloadEntity, whose primary key is
 * gameId, so one row is kept per game.
 */
package com.dalsalor.common.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dalsalor.common.db.entity.DownloadEntity;

import java.util.List;

/**
 * The download tasks (table DownloadEntity); DownloadDao_Impl is its Room implementation.
 */
@Dao
public interface DownloadDao {

    /**
     * Uses Room's default abort strategy, so inserting a gameId that is already stored fails.
     */
    @Insert
    void insert(DownloadEntity... entity);

    @Delete
    void delete(DownloadEntity... entity);

    @Update
    void update(DownloadEntity... entity);

    @Query("DELETE FROM DownloadEntity")
    void deleteAll();

    @Query("SELECT * FROM DownloadEntity")
    List<DownloadEntity> getAllDownloadTask();

    @Query("SELECT * FROM DownloadEntity WHERE path=?")
    DownloadEntity getUserTaskByPath(String path);
}
