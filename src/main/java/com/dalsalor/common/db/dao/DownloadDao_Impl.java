/*
 * Stores, changes and reads download records held as DownloadEntity rows, using Room over SQLite.
 * The constructor builds one reusable statement holder per write: insert, delete by gameId, update
 * by gameId, and delete of every row. Each write method runs its statement inside a database
 * transaction, so a batch of entities commits whole or not at all. The two read methods run a
 * SELECT, find each column's index by name once, then copy row values into new DownloadEntity
 * objects through setters. The insert and update binders and both readers list the same 22
 * columns, so adding a field means changing all four.
 */
package com.dalsalor.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsalor.common.db.entity.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method here calls the blocking database API directly, so callers must run it off any thread
 * where blocking is not allowed.
 */
public final class DownloadDao_Impl implements DownloadDao {
  /**
   * Every statement holder below is compiled against this database, and each write method opens
   * and ends its transactions here.
   */
  private final RoomDatabase __db;

  /**
   * Binds an entity's fields into the INSERT OR ABORT statement; under ABORT a constraint clash
   * makes the statement fail and throw rather than replace the row.
   */
  private final EntityInsertionAdapter<DownloadEntity> __insertionAdapterOfDownloadEntity;

  /**
   * Deletes the row whose gameId matches the entity passed in.
   */
  private final EntityDeletionOrUpdateAdapter<DownloadEntity> __deletionAdapterOfDownloadEntity;

  /**
   * Rewrites every column of the row whose gameId matches the entity passed in.
   */
  private final EntityDeletionOrUpdateAdapter<DownloadEntity> __updateAdapterOfDownloadEntity;

  /**
   * Holds the parameterless statement that empties the table; deleteAll acquires it and releases
   * it on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadEntity = new EntityInsertionAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the bind positions: gameId is 1, path is 2, and so
        // on through apkLength at 22, one for each of the 22 placeholders.
        return "INSERT OR ABORT INTO `DownloadEntity` (`gameId`,`path`,`key`,`url`,`icon`,`packageName`,`md5`,`agent`,`createTime`,`isGame`,`score`,`status`,`subpackTimes`,`progress`,`gameName`,`showInstalled`,`offset`,`total`,`platformId`,`formType`,`packageType`,`apkLength`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
        // String fields can be null, so each one binds an explicit NULL when absent and its text
        // otherwise; the primitive fields always bind a value.
        stmt.bindLong(1, value.getGameId());
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKey());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPackageName());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMd5());
        }
        if (value.getAgent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAgent());
        }
        stmt.bindLong(9, value.getCreateTime());
        stmt.bindLong(10, value.getIsGame());
        // Score goes in as a double, and the readers take it back with getFloat, so a float value
        // survives the round trip.
        stmt.bindDouble(11, value.getScore());
        stmt.bindLong(12, value.getStatus());
        stmt.bindLong(13, value.getSubpackTimes());
        stmt.bindLong(14, value.getProgress());
        if (value.getGameName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGameName());
        }
        // SQLite has no boolean type, so showInstalled is stored as 1 for true and 0 for false.
        final int _tmp;
        _tmp = value.isShowInstalled() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        stmt.bindLong(17, value.getOffset());
        stmt.bindLong(18, value.getTotal());
        stmt.bindLong(19, value.getPlatformId());
        stmt.bindLong(20, value.getFormType());
        stmt.bindLong(21, value.getPackageType());
        // apkLength fills position 22, the last placeholder; any column added to the SQL needs a
        // matching bind here at the same position.
        stmt.bindLong(22, value.getApkLength());
      }
    };
    this.__deletionAdapterOfDownloadEntity = new EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // Only gameId takes part in the match, so the other fields of the entity passed in have no
        // effect on which row is removed.
        return "DELETE FROM `DownloadEntity` WHERE `gameId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
        // The single placeholder receives the entity's gameId.
        stmt.bindLong(1, value.getGameId());
      }
    };
    this.__updateAdapterOfDownloadEntity = new EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // gameId is both set at position 1 and matched at position 23; both get the same value, so
        // an update never changes a row's key.
        return "UPDATE OR ABORT `DownloadEntity` SET `gameId` = ?,`path` = ?,`key` = ?,`url` = ?,`icon` = ?,`packageName` = ?,`md5` = ?,`agent` = ?,`createTime` = ?,`isGame` = ?,`score` = ?,`status` = ?,`subpackTimes` = ?,`progress` = ?,`gameName` = ?,`showInstalled` = ?,`offset` = ?,`total` = ?,`platformId` = ?,`formType` = ?,`packageType` = ?,`apkLength` = ? WHERE `gameId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
        // Positions 1 to 22 repeat the insert binder's order exactly, and position 23 below feeds
        // the WHERE clause.
        stmt.bindLong(1, value.getGameId());
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKey());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPackageName());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMd5());
        }
        if (value.getAgent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAgent());
        }
        stmt.bindLong(9, value.getCreateTime());
        stmt.bindLong(10, value.getIsGame());
        stmt.bindDouble(11, value.getScore());
        stmt.bindLong(12, value.getStatus());
        stmt.bindLong(13, value.getSubpackTimes());
        stmt.bindLong(14, value.getProgress());
        if (value.getGameName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGameName());
        }
        final int _tmp;
        _tmp = value.isShowInstalled() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        stmt.bindLong(17, value.getOffset());
        stmt.bindLong(18, value.getTotal());
        stmt.bindLong(19, value.getPlatformId());
        stmt.bindLong(20, value.getFormType());
        stmt.bindLong(21, value.getPackageType());
        stmt.bindLong(22, value.getApkLength());
        // For example, an entity with gameId 7 rewrites the row keyed 7; if no such row exists,
        // nothing changes and no error is raised.
        stmt.bindLong(23, value.getGameId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this removes every row in the table.
        final String _query = "DELETE FROM DownloadEntity";
        return _query;
      }
    };
  }

  /**
   * Inserts every entity in the argument list inside one transaction, so a failure on any of them
   * rolls back the ones already written.
   */
  @Override
  public void insert(final DownloadEntity... entity) {
    // Fails fast if called from inside a suspending transaction, where this blocking call must not
    // run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadEntity.insert(entity);
      // Only reached when every insert succeeded; if an exception skips it, endTransaction rolls
      // back the whole batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each given entity by its gameId, one statement run per entity, all within one
   * transaction.
   */
  @Override
  public void delete(final DownloadEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose gameId matches no row affects zero rows and is not an error.
      __deletionAdapterOfDownloadEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites each given entity's row, matched by gameId, within one transaction, so either every
   * update applies or none does.
   */
  @Override
  public void update(final DownloadEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDownloadEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes all download records at once, whatever their fields.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and given back in the finally block,
    // so it is released even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Loads every stored row into a list of entities.
   */
  @Override
  public List<DownloadEntity> getAllDownloadTask() {
    final String _sql = "SELECT * FROM DownloadEntity";
    // The second argument is the number of bind parameters; this query takes none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place rather than copied first, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found by name once, before the loop, so the result does not depend on
      // the column order SELECT * returns; a missing column throws here.
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "agent");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfIsGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isGame");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSubpackTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "subpackTimes");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
      final int _cursorIndexOfShowInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "showInstalled");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
      final int _cursorIndexOfFormType = CursorUtil.getColumnIndexOrThrow(_cursor, "formType");
      final int _cursorIndexOfPackageType = CursorUtil.getColumnIndexOrThrow(_cursor, "packageType");
      final int _cursorIndexOfApkLength = CursorUtil.getColumnIndexOrThrow(_cursor, "apkLength");
      // The list is sized from the row count; an empty table yields an empty list, never null.
      final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadEntity _item;
        _item = new DownloadEntity();
        final int _tmpGameId;
        _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        _item.setGameId(_tmpGameId);
        final String _tmpPath;
        // getString returns null for a NULL column, so a string bound as NULL on insert comes back
        // as null.
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.setPackageName(_tmpPackageName);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final String _tmpAgent;
        _tmpAgent = _cursor.getString(_cursorIndexOfAgent);
        _item.setAgent(_tmpAgent);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpIsGame;
        _tmpIsGame = _cursor.getInt(_cursorIndexOfIsGame);
        _item.setIsGame(_tmpIsGame);
        final float _tmpScore;
        _tmpScore = _cursor.getFloat(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpSubpackTimes;
        _tmpSubpackTimes = _cursor.getInt(_cursorIndexOfSubpackTimes);
        _item.setSubpackTimes(_tmpSubpackTimes);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final String _tmpGameName;
        _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        _item.setGameName(_tmpGameName);
        final boolean _tmpShowInstalled;
        final int _tmp;
        // The stored integer becomes a boolean: 0 gives false and any other value, such as 1,
        // gives true.
        _tmp = _cursor.getInt(_cursorIndexOfShowInstalled);
        _tmpShowInstalled = _tmp != 0;
        _item.setShowInstalled(_tmpShowInstalled);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        _item.setOffset(_tmpOffset);
        final long _tmpTotal;
        _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final int _tmpPlatformId;
        _tmpPlatformId = _cursor.getInt(_cursorIndexOfPlatformId);
        _item.setPlatformId(_tmpPlatformId);
        final int _tmpFormType;
        _tmpFormType = _cursor.getInt(_cursorIndexOfFormType);
        _item.setFormType(_tmpFormType);
        final int _tmpPackageType;
        _tmpPackageType = _cursor.getInt(_cursorIndexOfPackageType);
        _item.setPackageType(_tmpPackageType);
        final long _tmpApkLength;
        _tmpApkLength = _cursor.getLong(_cursorIndexOfApkLength);
        _item.setApkLength(_tmpApkLength);
        // One new entity is added per row, in the order the cursor returns them; there is no ORDER
        // BY, so that order is not guaranteed.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query object run even if reading a row throws, and
      // the release lets the query object be reused.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the record whose path equals the argument, or null when there is none.
   */
  @Override
  public DownloadEntity getUserTaskByPath(String path) {
    final String _sql = "SELECT * FROM DownloadEntity WHERE path=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null path binds NULL, and in SQL the comparison path = NULL is never true, so a null
    // argument always yields a null result.
    if (path == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, path);
    }
    // Fails fast if called from inside a suspending transaction, as the write methods do.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // As in getAllDownloadTask, each column index is found by name and a missing column throws.
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "agent");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfIsGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isGame");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSubpackTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "subpackTimes");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
      final int _cursorIndexOfShowInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "showInstalled");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfPlatformId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformId");
      final int _cursorIndexOfFormType = CursorUtil.getColumnIndexOrThrow(_cursor, "formType");
      final int _cursorIndexOfPackageType = CursorUtil.getColumnIndexOrThrow(_cursor, "packageType");
      final int _cursorIndexOfApkLength = CursorUtil.getColumnIndexOrThrow(_cursor, "apkLength");
      final DownloadEntity _result;
      // Only the first row is read; if several rows share the path, which one comes back depends
      // on SQLite's unordered output.
      if(_cursor.moveToFirst()) {
        _result = new DownloadEntity();
        final int _tmpGameId;
        _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
        _result.setGameId(_tmpGameId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(_tmpPath);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _result.setIcon(_tmpIcon);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _result.setPackageName(_tmpPackageName);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _result.setMd5(_tmpMd5);
        final String _tmpAgent;
        _tmpAgent = _cursor.getString(_cursorIndexOfAgent);
        _result.setAgent(_tmpAgent);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final int _tmpIsGame;
        _tmpIsGame = _cursor.getInt(_cursorIndexOfIsGame);
        _result.setIsGame(_tmpIsGame);
        final float _tmpScore;
        _tmpScore = _cursor.getFloat(_cursorIndexOfScore);
        _result.setScore(_tmpScore);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final int _tmpSubpackTimes;
        _tmpSubpackTimes = _cursor.getInt(_cursorIndexOfSubpackTimes);
        _result.setSubpackTimes(_tmpSubpackTimes);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final String _tmpGameName;
        _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        _result.setGameName(_tmpGameName);
        final boolean _tmpShowInstalled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowInstalled);
        _tmpShowInstalled = _tmp != 0;
        _result.setShowInstalled(_tmpShowInstalled);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        _result.setOffset(_tmpOffset);
        final long _tmpTotal;
        _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final int _tmpPlatformId;
        _tmpPlatformId = _cursor.getInt(_cursorIndexOfPlatformId);
        _result.setPlatformId(_tmpPlatformId);
        final int _tmpFormType;
        _tmpFormType = _cursor.getInt(_cursorIndexOfFormType);
        _result.setFormType(_tmpFormType);
        final int _tmpPackageType;
        _tmpPackageType = _cursor.getInt(_cursorIndexOfPackageType);
        _result.setPackageType(_tmpPackageType);
        final long _tmpApkLength;
        _tmpApkLength = _cursor.getLong(_cursorIndexOfApkLength);
        _result.setApkLength(_tmpApkLength);
      } else {
        // No matching row gives null rather than an empty entity, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when building the result throws.
      _cursor.close();
      _statement.release();
    }
  }
}
