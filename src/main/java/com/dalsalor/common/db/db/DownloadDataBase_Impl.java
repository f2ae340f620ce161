/*
 * Supplies what RoomDatabase asks of a concrete database: an open helper whose delegate creates
 * and drops the two tables and writes the identity hash, an invalidation tracker over both tables,
 * a way to empty them, and the two DAOs, built lazily. The delegate's onOpen keeps the opened
 * database and starts the tracker, so queries and change notifications work once the file is open.
 */
package com.dalsalor.common.db.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalsalor.common.db.dao.DownloadDao;
import com.dalsalor.common.db.dao.DownloadDao_Impl;
import com.dalsalor.common.db.dao.TeamNoticeDao;
import com.dalsalor.common.db.dao.TeamNoticeDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * DownloadDataBase on Room, in the form Room's compiler gives (the compiler is not part of this build): the
 * tables of DownloadEntity and TeamNoticeEntity, and the DAOs.
 */
public final class DownloadDataBase_Impl extends DownloadDataBase {
  private volatile DownloadDao _downloadDao;

  private volatile TeamNoticeDao _teamNoticeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // gameId is the primary key, so each game has at most one download task row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEntity` (`gameId` INTEGER NOT NULL, `path` TEXT, `key` TEXT, `url` TEXT, `icon` TEXT, `packageName` TEXT, `md5` TEXT, `agent` TEXT, `createTime` INTEGER NOT NULL, `isGame` INTEGER NOT NULL, `score` REAL NOT NULL, `status` INTEGER NOT NULL, `subpackTimes` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `gameName` TEXT, `showInstalled` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `total` INTEGER NOT NULL, `platformId` INTEGER NOT NULL, `formType` INTEGER NOT NULL, `packageType` INTEGER NOT NULL, `apkLength` INTEGER NOT NULL, PRIMARY KEY(`gameId`))");
        // The composite key lets one key hold many read notices while each (key, noticeId) pair
        // appears only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TeamNoticeEntity` (`key` TEXT NOT NULL, `noticeId` INTEGER NOT NULL, PRIMARY KEY(`key`, `noticeId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash matches the one passed to RoomOpenHelper below, which Room compares against on
        // later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'download-db-1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `DownloadEntity`");
        db.execSQL("DROP TABLE IF EXISTS `TeamNoticeEntity`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is the base class's handle. The tracker is set up on the same database right
        // after.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "download-db-1", "download-db-1");
    // The open helper is built from the configuration's factory, with the configured file name and
    // this callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The maps are empty: there are no shadow tables or views, and only the two named tables are
    // watched for changes.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "DownloadEntity", "TeamNoticeEntity");
  }

  @Override
  public void clearAllTables() {
    // Rows are deleted inside one transaction and the tables are kept. Calling this on the main
    // thread fails the assertion.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DownloadEntity`");
      _db.execSQL("DELETE FROM `TeamNoticeEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public DownloadDao getDownloadTaskDao() {
    // Double-checked under this instance's lock, so each database builds at most one DAO of each
    // kind, even with concurrent first calls.
    if (_downloadDao == null) {
      synchronized (this) {
        if (_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
      }
    }
    return _downloadDao;
  }

  @Override
  public TeamNoticeDao getTeamNoticeDao() {
    if (_teamNoticeDao == null) {
      synchronized (this) {
        if (_teamNoticeDao == null) {
          _teamNoticeDao = new TeamNoticeDao_Impl(this);
        }
      }
    }
    return _teamNoticeDao;
  }
}
