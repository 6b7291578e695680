/*
 * Implements the Room database that stores cloud-save slots in one table, slot_table.
 * createOpenHelper builds the SQLite open helper; its delegate creates the schema on a fresh file,
 * drops it on destructive migration, checks the on-disk table against the expected columns, and
 * forwards lifecycle events to registered callbacks. The invalidation tracker watches only
 * slot_table, and clearAllTables empties it. slotDao hands out a single SlotDaoImpl, built lazily
 * and shared by all callers.
 */
package com.netflix.nfgsdk.internal.cloudsave.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CloudSaveDatabase_Impl extends CloudSaveDatabase {
  /**
   * Volatile so that the double-checked lock in slotDao publishes a fully built instance to other
   * threads.
   */
  private volatile SlotDao _slotDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1; RoomOpenHelper calls createAllTables for a new file
    // and onValidateSchema when an existing file is opened or migrated.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // The primary key includes state, so one profile and slot can hold one row per state: rows
        // ('p1','s1',0) and ('p1','s1',1) can coexist, while a second ('p1','s1',0) conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `slot_table` (`profile_guid` TEXT NOT NULL, `slot_id` TEXT NOT NULL, `content` TEXT, `state` INTEGER NOT NULL, `last_snapshot_id` TEXT, `request_uuid` TEXT, PRIMARY KEY(`profile_guid`, `slot_id`, `state`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash written here must match the first hash string passed to RoomOpenHelper
        // below, or Room treats the stored schema as different.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b0565b5ca960e284c786caa5fc82d2d0')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Used for destructive migration; callbacks are told only after the table is gone.
        db.execSQL("DROP TABLE IF EXISTS `slot_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker and callbacks run, so they see the opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase db) {
        // Key positions 1 to 3 follow the order of the PRIMARY KEY clause, and 0 marks a column
        // outside the key; any added, missing, retyped or nullability-changed column makes the
        // comparison below fail.
        final HashMap<String, TableInfo.Column> _columnsSlot = new HashMap<String, TableInfo.Column>(6);
        _columnsSlot.put("profile_guid", new TableInfo.Column("profile_guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlot.put("slot_id", new TableInfo.Column("slot_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlot.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlot.put("state", new TableInfo.Column("state", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlot.put("last_snapshot_id", new TableInfo.Column("last_snapshot_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlot.put("request_uuid", new TableInfo.Column("request_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSlot = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSlot = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSlot = new TableInfo("slot_table", _columnsSlot, _foreignKeysSlot, _indicesSlot);
        final TableInfo _existingSlot = TableInfo.read(db, "slot_table");
        // On a mismatch the message shows both the expected and the found table, and
        // RoomOpenHelper refuses to open the database.
        if (!_infoSlot.equals(_existingSlot)) {
          return new RoomOpenHelper.ValidationResult(false, "slot_table(com.netflix.nfgsdk.internal.cloudsave.db.Slot).\n"
                  + " Expected:\n" + _infoSlot + "\n"
                  + " Found:\n" + _existingSlot);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b0565b5ca960e284c786caa5fc82d2d0", "e220ea9721d667abd6277034c2016945");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only slot_table is observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "slot_table");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the delete, checkpoint and VACUUM below are
    // blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `slot_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run after the transaction ends: the checkpoint copies the WAL into the main
      // file, and VACUUM is skipped while an outer transaction is still open, because SQLite
      // cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Tells Room which converter classes SlotDaoImpl needs before it is built.
    _typeConvertersMap.put(SlotDao.class, SlotDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public SlotDao slotDao() {
    // The first check avoids taking the lock once the DAO exists; the second, inside the lock,
    // stops two threads from each building one.
    if (_slotDao != null) {
      return _slotDao;
    } else {
      synchronized(this) {
        if(_slotDao == null) {
          _slotDao = new SlotDaoImpl(this);
        }
        return _slotDao;
      }
    }
  }
}
