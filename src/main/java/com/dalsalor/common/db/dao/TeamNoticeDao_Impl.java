/*
 * Implements the DAO directly on Room's runtime classes. Inserts go through one reusable insertion
 * adapter inside a transaction. The lookup acquires a pooled query, reads at most one row and
 * releases everything in finally.
 */
package com.dalsalor.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsalor.common.db.entity.TeamNoticeEntity;

/**
 * TeamNoticeDao on Room, in the form Room's compiler gives (the compiler is not part of this build).
 */
public final class TeamNoticeDao_Impl implements TeamNoticeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TeamNoticeEntity> __insertionAdapterOfTeamNoticeEntity;

  public TeamNoticeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTeamNoticeEntity = new EntityInsertionAdapter<TeamNoticeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE on the (key, noticeId) primary key means that marking a notice read twice
        // leaves a single row.
        return "INSERT OR REPLACE INTO `TeamNoticeEntity` (`key`,`noticeId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeamNoticeEntity value) {
        stmt.bindString(1, value.getKey());
        stmt.bindLong(2, value.getNoticeId());
      }
    };
  }

  @Override
  public void insert(final TeamNoticeEntity... entity) {
    __db.assertNotSuspendingTransaction();
    // The whole vararg batch is one transaction. If any insert throws, endTransaction runs without
    // success being set, and no entity is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTeamNoticeEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TeamNoticeEntity queryEntity(String key, int noticeId) {
    // The 2 is the number of bind arguments, the two ? in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TeamNoticeEntity WHERE `key` = ? AND noticeId = ?", 2);
    _statement.bindString(1, key);
    _statement.bindLong(2, noticeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name. An empty result gives null, not an exception.
      if (_cursor.moveToFirst()) {
        return new TeamNoticeEntity(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "key")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "noticeId")));
      }
      return null;
    } finally {
      // The cursor is closed and the statement returned to the pool on every path, including the
      // early return.
      _cursor.close();
      _statement.release();
    }
  }
}
