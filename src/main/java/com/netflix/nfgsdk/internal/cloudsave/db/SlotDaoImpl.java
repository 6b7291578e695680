/*
 * Maps rows of slot_table, reached through Room, to asynchronous calls that insert, look up and
 * delete rows keyed by a profile GUID and a slot id. The constructor builds one insert adapter and
 * four reusable delete statements over the shared RoomDatabase. Each public method hands a
 * Callable to CoroutinesRoom.execute and returns its result through the given Continuation. Write
 * methods run inside an explicit transaction that commits only when the statement finishes without
 * throwing. Read methods bind a pooled query up front, turn a Cursor into strings or Slot objects,
 * and release both in finally.
 */
package com.netflix.nfgsdk.internal.cloudsave.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each DAO method returns Object because a suspending interface method, seen from Java, returns
 * either its result or a suspension marker, with the real value delivered through the
 * Continuation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SlotDaoImpl implements SlotDao {
  // Shared by every statement and query below; all transactions in this class begin and end on
  // this one database.
  private final RoomDatabase database;

  // Binds a Slot's six fields into the INSERT OR REPLACE statement; only insertSlot uses it.
  private final EntityInsertionAdapter<Slot> insertionAdapterOfSlot;

  // Deletes the rows for one profile and slot pair whatever their state or request_uuid.
  private final SharedSQLiteStatement deleteSlotStatement;

  // Deletes the profile and slot rows only when their state equals the given value.
  private final SharedSQLiteStatement deleteSlotByStateStatement;

  // Deletes the profile and slot rows only when their request_uuid equals the given string.
  private final SharedSQLiteStatement deleteSlotByRequestUuidStatement;

  // Deletes the profile and slot rows whose state differs from the given value, keeping those that
  // match it.
  private final SharedSQLiteStatement deleteSlotByStateNotStatement;

  // Only prepares objects: each statement supplies its SQL through createQuery, and no query runs
  // while the constructor executes.
  public SlotDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapterOfSlot = new EntityInsertionAdapter<Slot>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides with an existing one on a unique or primary key
        // replaces the old row instead of failing, so inserting the same slot again overwrites it.
        return "INSERT OR REPLACE INTO `slot_table` (`profile_guid`,`slot_id`,`content`,`state`,`last_snapshot_id`,`request_uuid`) VALUES (?,?,?,?,?,?)";
      }

      // Parameter indices 1 to 6 follow the column list in the INSERT above, so reordering those
      // columns requires changing these indices. Null strings become SQL NULL, while state is a
      // primitive int and is always bound as a number.
      @Override
      public void bind(SupportSQLiteStatement stmt, Slot value) {
        if (value.getProfileGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProfileGuid());
        }
        if (value.getSlotId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlotId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        stmt.bindLong(4, value.getState());
        if (value.getLastSnapshotId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastSnapshotId());
        }
        if (value.getRequestUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRequestUuid());
        }
      }
    };
    this.deleteSlotStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM slot_table where profile_guid = ? AND slot_id = ?";
        return _query;
      }
    };
    this.deleteSlotByStateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM slot_table where profile_guid = ? AND slot_id = ? AND state = ?";
        return _query;
      }
    };
    this.deleteSlotByRequestUuidStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM slot_table where profile_guid = ? AND slot_id = ? AND request_uuid = ?";
        return _query;
      }
    };
    this.deleteSlotByStateNotStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM slot_table where profile_guid = ? AND slot_id = ? AND state != ?";
        return _query;
      }
    };
  }

  @Override
  public final Object insertSlot(final Slot slot, final Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable as a write on its transaction dispatcher; the
    // explicit beginTransaction below then wraps the single insert.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapterOfSlot.insert(slot);
          // Without this mark, endTransaction rolls back. An exception from insert skips this
          // line, so a failed insert leaves the table unchanged.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public final Object deleteSlot(final String profileGuid, final String slotId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands back the shared compiled statement, or a fresh one if that statement is
        // already in use. The statement must be released in finally so it can be reused.
        final SupportSQLiteStatement _stmt = deleteSlotStatement.acquire();
        int _argIndex = 1;
        // A null profileGuid binds SQL NULL. Because NULL = NULL is not true in SQL, such a call
        // matches and deletes no rows.
        if (profileGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, profileGuid);
        }
        _argIndex = 2;
        if (slotId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, slotId);
        }
        // Binding happens before the transaction opens because binding reads no table data; only
        // executeUpdateDelete needs the transaction.
        database.beginTransaction();
        try {
          // The affected-row count returned here is dropped, so the caller cannot tell whether any
          // row matched.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // The release sits after endTransaction in finally, so the statement is handed back even
          // when the delete throws.
          deleteSlotStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public final Object deleteSlotByState(final String profileGuid, final String slotId,
      final int state, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteSlotByStateStatement.acquire();
        int _argIndex = 1;
        if (profileGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, profileGuid);
        }
        _argIndex = 2;
        if (slotId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, slotId);
        }
        _argIndex = 3;
        // The int state is bound as a 64-bit integer and compared numerically. For example, state
        // 2 removes only rows stored with state 2.
        _stmt.bindLong(_argIndex, state);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteSlotByStateStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public final Object deleteSlotByRequestUuid(final String profileGuid, final String slotId,
      final String requestUuid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteSlotByRequestUuidStatement.acquire();
        int _argIndex = 1;
        if (profileGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, profileGuid);
        }
        _argIndex = 2;
        if (slotId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, slotId);
        }
        _argIndex = 3;
        // A null requestUuid binds NULL, and request_uuid = NULL is never true, so the call
        // deletes nothing even for rows whose request_uuid is NULL.
        if (requestUuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, requestUuid);
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteSlotByRequestUuidStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public final Object deleteSlotByStateNot(final String profileGuid, final String slotId,
      final int state, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteSlotByStateNotStatement.acquire();
        int _argIndex = 1;
        if (profileGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, profileGuid);
        }
        _argIndex = 2;
        if (slotId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, slotId);
        }
        _argIndex = 3;
        // state != ? spares rows whose state equals the argument. With rows in states 0 and 1 and
        // an argument of 1, only the state 0 row is deleted.
        _stmt.bindLong(_argIndex, state);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteSlotByStateNotStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public final Object getSlotIds(final String profileGuid,
      final Continuation<? super List<String>> $completion) {
    // The query is bound on the calling thread before the callable is dispatched. The pooled
    // RoomSQLiteQuery is released only after the cursor has been read.
    final String _sql = "SELECT slot_id FROM slot_table WHERE profile_guid = ?";
    // The second argument is the number of ? placeholders and sizes the query's bind slots, so it
    // must match the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileGuid);
    }
    // The signal lets Room cancel the query work when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks a read, so no transaction is opened around the query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The list is sized to the row count. A profile with no rows yields an empty list, never
          // null.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // A NULL slot_id adds a null entry, so callers may receive nulls inside the list.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public final Object getSlotIdsByState(final String profileGuid, final int state,
      final Continuation<? super List<String>> $completion) {
    // Two placeholders are used: the profile at index 1 and the state at index 2, matching the
    // count of 2 passed to acquire.
    final String _sql = "SELECT slot_id FROM slot_table WHERE profile_guid = ? AND state = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (profileGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileGuid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, state);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public final Object getSlot(final String profileGuid, final String slotId, final int state,
      final Continuation<? super Slot> $completion) {
    // LIMIT 1 returns at most one Slot even if several rows match. The query has no ORDER BY, so
    // which matching row is returned is not fixed.
    final String _sql = "SELECT * FROM slot_table WHERE profile_guid = ? AND slot_id = ? AND state = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (profileGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileGuid);
    }
    _argIndex = 2;
    if (slotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, slotId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, state);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Slot>() {
      @Override
      public Slot call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are found by name because SELECT * fixes no positions in this code. A missing
          // column throws instead of reading the wrong field.
          final int _cursorIndexOfProfileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_guid");
          final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLastSnapshotId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_snapshot_id");
          final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "request_uuid");
          final Slot _result;
          // When no row matches, the method returns a null Slot rather than throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpProfileGuid;
            if (_cursor.isNull(_cursorIndexOfProfileGuid)) {
              _tmpProfileGuid = null;
            } else {
              _tmpProfileGuid = _cursor.getString(_cursorIndexOfProfileGuid);
            }
            final String _tmpSlotId;
            if (_cursor.isNull(_cursorIndexOfSlotId)) {
              _tmpSlotId = null;
            } else {
              _tmpSlotId = _cursor.getString(_cursorIndexOfSlotId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpState;
            // state is read as a primitive int, mirroring the bindLong used on insert.
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final String _tmpLastSnapshotId;
            if (_cursor.isNull(_cursorIndexOfLastSnapshotId)) {
              _tmpLastSnapshotId = null;
            } else {
              _tmpLastSnapshotId = _cursor.getString(_cursorIndexOfLastSnapshotId);
            }
            final String _tmpRequestUuid;
            if (_cursor.isNull(_cursorIndexOfRequestUuid)) {
              _tmpRequestUuid = null;
            } else {
              _tmpRequestUuid = _cursor.getString(_cursorIndexOfRequestUuid);
            }
            // The argument order mirrors the column order written by the insert adapter, so a
            // stored Slot reads back with the same field values.
            _result = new Slot(_tmpProfileGuid,_tmpSlotId,_tmpContent,_tmpState,_tmpLastSnapshotId,_tmpRequestUuid);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public final Object getSlotByRequestUuid(final String profileGuid, final String slotId,
      final String requestUuid, final Continuation<? super Slot> $completion) {
    // Works like getSlot, but the third match is on request_uuid. A null requestUuid never
    // matches, so the result is then null.
    final String _sql = "SELECT * FROM slot_table WHERE profile_guid = ? AND slot_id = ? AND request_uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (profileGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileGuid);
    }
    _argIndex = 2;
    if (slotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, slotId);
    }
    _argIndex = 3;
    if (requestUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestUuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Slot>() {
      @Override
      public Slot call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfProfileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_guid");
          final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLastSnapshotId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_snapshot_id");
          final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "request_uuid");
          final Slot _result;
          if (_cursor.moveToFirst()) {
            final String _tmpProfileGuid;
            if (_cursor.isNull(_cursorIndexOfProfileGuid)) {
              _tmpProfileGuid = null;
            } else {
              _tmpProfileGuid = _cursor.getString(_cursorIndexOfProfileGuid);
            }
            final String _tmpSlotId;
            if (_cursor.isNull(_cursorIndexOfSlotId)) {
              _tmpSlotId = null;
            } else {
              _tmpSlotId = _cursor.getString(_cursorIndexOfSlotId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final String _tmpLastSnapshotId;
            if (_cursor.isNull(_cursorIndexOfLastSnapshotId)) {
              _tmpLastSnapshotId = null;
            } else {
              _tmpLastSnapshotId = _cursor.getString(_cursorIndexOfLastSnapshotId);
            }
            final String _tmpRequestUuid;
            if (_cursor.isNull(_cursorIndexOfRequestUuid)) {
              _tmpRequestUuid = null;
            } else {
              _tmpRequestUuid = _cursor.getString(_cursorIndexOfRequestUuid);
            }
            _result = new Slot(_tmpProfileGuid,_tmpSlotId,_tmpContent,_tmpState,_tmpLastSnapshotId,_tmpRequestUuid);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public final Object getLastSnapshotId(final String profileGuid, final String slotId,
      final int state, final Continuation<? super String> $completion) {
    // Only one column is selected, so the value is read from index 0 instead of being looked up by
    // name.
    final String _sql = "SELECT last_snapshot_id FROM slot_table WHERE profile_guid = ? AND slot_id = ? AND state = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (profileGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileGuid);
    }
    _argIndex = 2;
    if (slotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, slotId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, state);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final String _result;
          // The method returns null both when no row matches and when the matching row's
          // last_snapshot_id is NULL, so the returned value alone cannot tell these cases apart.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public final Object getSlots(final String profileGuid,
      final Continuation<? super List<Slot>> $completion) {
    // No state filter is applied, so every row of the profile becomes one Slot, in whatever order
    // SQLite returns them.
    final String _sql = "SELECT * FROM slot_table WHERE profile_guid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileGuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Slot>>() {
      @Override
      public List<Slot> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfProfileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_guid");
          final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLastSnapshotId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_snapshot_id");
          final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "request_uuid");
          // The list is empty when the profile has no rows. Each pass of the loop below adds
          // exactly one Slot per cursor row.
          final List<Slot> _result = new ArrayList<Slot>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Slot _item;
            final String _tmpProfileGuid;
            if (_cursor.isNull(_cursorIndexOfProfileGuid)) {
              _tmpProfileGuid = null;
            } else {
              _tmpProfileGuid = _cursor.getString(_cursorIndexOfProfileGuid);
            }
            final String _tmpSlotId;
            if (_cursor.isNull(_cursorIndexOfSlotId)) {
              _tmpSlotId = null;
            } else {
              _tmpSlotId = _cursor.getString(_cursorIndexOfSlotId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final String _tmpLastSnapshotId;
            if (_cursor.isNull(_cursorIndexOfLastSnapshotId)) {
              _tmpLastSnapshotId = null;
            } else {
              _tmpLastSnapshotId = _cursor.getString(_cursorIndexOfLastSnapshotId);
            }
            final String _tmpRequestUuid;
            if (_cursor.isNull(_cursorIndexOfRequestUuid)) {
              _tmpRequestUuid = null;
            } else {
              _tmpRequestUuid = _cursor.getString(_cursorIndexOfRequestUuid);
            }
            _item = new Slot(_tmpProfileGuid,_tmpSlotId,_tmpContent,_tmpState,_tmpLastSnapshotId,_tmpRequestUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns no type converters, because every column maps directly to a String or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
