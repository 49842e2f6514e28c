/*
 * Opens and checks the app's local SQLite database of visitors, residents, cameras and
 * notifications through Room. createOpenHelper wraps a RoomOpenHelper delegate with three jobs: it
 * creates the four tables and the identity row on a fresh file, drops them on a destructive
 * migration, and on each open compares the live schema column by column with what the entities
 * expect. The invalidation tracker watches the same four tables so that observed queries refresh
 * after writes. Each DAO is built lazily, once per database, and handed this object so its queries
 * share the same connection and transactions.
 */
package com.sydarix.app.localdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import com.sydarix.app.notifications.NotificationsDao;
import com.sydarix.app.notifications.NotificationsDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of App56Database (written by hand in the form Room's annotation
 * processor generates; Room.databaseBuilder finds it by the name App56Database_Impl).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class App56Database_Impl extends App56Database {
  // Each DAO field is volatile so that the unlocked first check in its getter sees an instance
  // fully built by another thread; the field stays null until its getter is first called.
  private volatile VisitorsDao _visitorsDao;

  private volatile CamerasDao _camerasDao;

  private volatile ResidentDao _residentDao;

  private volatile NotificationsDao _notificationsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. On open, RoomOpenHelper reads the hash kept in room_master_table and
    // compares it with the first hash passed after this delegate; the second, a legacy hash, is
    // also accepted. A fresh file instead goes through createAllTables and then onCreate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // createdAt is an INTEGER column that holds the Visitor's Date, and id is a text key the
        // caller supplies, so visitor ids must be unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `visitor_table` (`id` TEXT NOT NULL, `cameraId` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `state` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // residentId is declared last but is the AUTOINCREMENT key, so SQLite assigns it and does
        // not reuse the value of a deleted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `resident_table` (`name` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `provideAccess` INTEGER NOT NULL, `otherDetails` TEXT NOT NULL, `residentId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // location is the only column in the four tables without NOT NULL, matching the nullable
        // Camera.location; onValidateSchema checks this difference too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `camera_table` (`id` TEXT NOT NULL, `tag` TEXT NOT NULL, `location` TEXT, PRIMARY KEY(`id`))");
        // notificationId is the AUTOINCREMENT key; the insert adapter in NotificationsDao_Impl
        // turns an id of 0 into NULL, so a new notification gets the next id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_table` (`notificationTitle` TEXT NOT NULL, `notificationDesc` TEXT NOT NULL, `notificationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationRead` INTEGER NOT NULL, `notificationReceived` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A single row, always id 42, holds the schema's identity hash, and INSERT OR REPLACE
        // rewrites it instead of adding a second row. It must equal the first hash passed to
        // RoomOpenHelper, or the next open fails its identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2119adfe3f17cc6a604e6b5ecfa4e267')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room falls back to a destructive migration. Only the four app tables are
        // dropped, room_master_table stays, and the callbacks are told after the drops.
        _db.execSQL("DROP TABLE IF EXISTS `visitor_table`");
        _db.execSQL("DROP TABLE IF EXISTS `resident_table`");
        _db.execSQL("DROP TABLE IF EXISTS `camera_table`");
        _db.execSQL("DROP TABLE IF EXISTS `notification_table`");
        // mCallbacks is null when the builder had no callbacks added, which is why each callback
        // loop checks it first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a newly created file, after createAllTables, so callbacks see the tables in
      // place but empty.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // RoomDatabase.mDatabase is hidden here by App56Database's own private mDatabase.
        setOpenDatabase(_db);
        // Needs the database that setOpenDatabase just stored. It prepares change tracking on this
        // connection so that LiveData queries such as getAllNotifications run again after writes.
        // Callbacks run last and so find the database ready.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Drops Room's full-text sync triggers before a migration; none of the four tables here is a
      // full-text table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file, in the order visitor, resident, camera, notification, and returns at
      // the first mismatch. The Column arguments are name, type affinity, not-null flag, position
      // in the primary key (0 when the column is not part of it) and default value.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsVisitorTable = new HashMap<String, TableInfo.Column>(5);
        _columnsVisitorTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitorTable.put("cameraId", new TableInfo.Column("cameraId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitorTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitorTable.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisitorTable.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisitorTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisitorTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisitorTable = new TableInfo("visitor_table", _columnsVisitorTable, _foreignKeysVisitorTable, _indicesVisitorTable);
        final TableInfo _existingVisitorTable = TableInfo.read(_db, "visitor_table");
        // A false result makes the open fail with this message, which names the table, its entity
        // class and both schemas. An entity changed without a new schema version is therefore
        // caught here.
        if (! _infoVisitorTable.equals(_existingVisitorTable)) {
          return new RoomOpenHelper.ValidationResult(false, "visitor_table(com.sydarix.app.localdb.Visitor).\n"
                  + " Expected:\n" + _infoVisitorTable + "\n"
                  + " Found:\n" + _existingVisitorTable);
        }
        final HashMap<String, TableInfo.Column> _columnsResidentTable = new HashMap<String, TableInfo.Column>(6);
        _columnsResidentTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResidentTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResidentTable.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResidentTable.put("provideAccess", new TableInfo.Column("provideAccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResidentTable.put("otherDetails", new TableInfo.Column("otherDetails", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResidentTable.put("residentId", new TableInfo.Column("residentId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResidentTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResidentTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResidentTable = new TableInfo("resident_table", _columnsResidentTable, _foreignKeysResidentTable, _indicesResidentTable);
        final TableInfo _existingResidentTable = TableInfo.read(_db, "resident_table");
        if (! _infoResidentTable.equals(_existingResidentTable)) {
          return new RoomOpenHelper.ValidationResult(false, "resident_table(com.sydarix.app.localdb.Resident).\n"
                  + " Expected:\n" + _infoResidentTable + "\n"
                  + " Found:\n" + _existingResidentTable);
        }
        final HashMap<String, TableInfo.Column> _columnsCameraTable = new HashMap<String, TableInfo.Column>(3);
        _columnsCameraTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCameraTable.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The not-null flag is false for the one nullable column, so a file where location had
        // become NOT NULL fails validation here.
        _columnsCameraTable.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCameraTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCameraTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameraTable = new TableInfo("camera_table", _columnsCameraTable, _foreignKeysCameraTable, _indicesCameraTable);
        final TableInfo _existingCameraTable = TableInfo.read(_db, "camera_table");
        if (! _infoCameraTable.equals(_existingCameraTable)) {
          return new RoomOpenHelper.ValidationResult(false, "camera_table(com.sydarix.app.localdb.Camera).\n"
                  + " Expected:\n" + _infoCameraTable + "\n"
                  + " Found:\n" + _existingCameraTable);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificationTable = new HashMap<String, TableInfo.Column>(5);
        _columnsNotificationTable.put("notificationTitle", new TableInfo.Column("notificationTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationTable.put("notificationDesc", new TableInfo.Column("notificationDesc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationTable.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationTable.put("notificationRead", new TableInfo.Column("notificationRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationTable.put("notificationReceived", new TableInfo.Column("notificationReceived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationTable = new TableInfo("notification_table", _columnsNotificationTable, _foreignKeysNotificationTable, _indicesNotificationTable);
        final TableInfo _existingNotificationTable = TableInfo.read(_db, "notification_table");
        if (! _infoNotificationTable.equals(_existingNotificationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_table(com.sydarix.app.notifications.model.Notification).\n"
                  + " Expected:\n" + _infoNotificationTable + "\n"
                  + " Found:\n" + _existingNotificationTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2119adfe3f17cc6a604e6b5ecfa4e267", "fb4d4781799ebaec1c3d822ea0a07697");
    // The helper is named after the database file given to the builder; a null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration. On first access the helper calls back
    // into _openCallback to create, migrate or open the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tracks the four tables for observed queries; the two empty maps mean there are no full-text
  // shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "visitor_table","resident_table","camera_table","notification_table");
  }

  // Deletes every row but keeps the tables. Because residentId and notificationId are
  // AUTOINCREMENT, ids handed out after clearing continue above the highest ever used: if
  // notifications 1 to 5 were cleared, the next new notification gets 6.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `visitor_table`");
      _db.execSQL("DELETE FROM `resident_table`");
      _db.execSQL("DELETE FROM `camera_table`");
      _db.execSQL("DELETE FROM `notification_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached, so a failed delete
      // rolls back all four tables.
      super.endTransaction();
      // The checkpoint moves WAL contents into the main file before VACUUM shrinks it. VACUUM
      // cannot run inside a transaction, so it is skipped when this call sits within an outer
      // transaction that endTransaction left open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO to the type converters it needs; all four DAOs return empty lists.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VisitorsDao.class, VisitorsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CamerasDao.class, CamerasDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResidentDao.class, ResidentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationsDao.class, NotificationsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // There are no auto-migration specs here and no auto-migrations below, so moving off version 1
  // needs migrations given to the builder or a destructive fallback.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public VisitorsDao visitorsDao() {
    if (_visitorsDao != null) {
      return _visitorsDao;
    } else {
      // The second null test under the lock stops two threads that both missed the fast path from
      // building two instances; the other three DAO getters follow the same pattern.
      synchronized(this) {
        if(_visitorsDao == null) {
          _visitorsDao = new VisitorsDao_Impl(this);
        }
        return _visitorsDao;
      }
    }
  }

  @Override
  public CamerasDao camerasDao() {
    if (_camerasDao != null) {
      return _camerasDao;
    } else {
      synchronized(this) {
        if(_camerasDao == null) {
          _camerasDao = new CamerasDao_Impl(this);
        }
        return _camerasDao;
      }
    }
  }

  @Override
  public ResidentDao residentDao() {
    if (_residentDao != null) {
      return _residentDao;
    } else {
      synchronized(this) {
        if(_residentDao == null) {
          _residentDao = new ResidentDao_Impl(this);
        }
        return _residentDao;
      }
    }
  }

  @Override
  public NotificationsDao notificationsDao() {
    if (_notificationsDao != null) {
      return _notificationsDao;
    } else {
      synchronized(this) {
        if(_notificationsDao == null) {
          _notificationsDao = new NotificationsDao_Impl(this);
        }
        return _notificationsDao;
      }
    }
  }

  // Uses reflection to store the open database in RoomDatabase's private mDatabase. If the Room
  // library in use has no such field, getDeclaredField throws and the IllegalStateException aborts
  // onOpen, so the database cannot be opened.
  private void setOpenDatabase(SupportSQLiteDatabase db) {
    try {
      java.lang.reflect.Field field = androidx.room.RoomDatabase.class.getDeclaredField("mDatabase");
      field.setAccessible(true);
      field.set(this, db);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
