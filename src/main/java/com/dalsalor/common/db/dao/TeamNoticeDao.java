package com.dalsalor.common.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalsalor.common.db.entity.TeamNoticeEntity;

/**
 * The group notices read by the user (table TeamNoticeEntity); TeamNoticeDao_Impl is its Room implementation.
 */
@Dao
public interface TeamNoticeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TeamNoticeEntity... entity);

    @Query("SELECT * FROM TeamNoticeEntity WHERE `key` = ? AND noticeId = ?")
    TeamNoticeEntity queryEntity(String key, int noticeId);
}
