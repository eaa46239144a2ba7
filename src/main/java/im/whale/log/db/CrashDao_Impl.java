/*
 * Inserts, reads and deletes crash_info rows for CrashEntity. The insert and delete statements are
 * prepared in the constructor and reused. The insertion adapter binds each entity field to its
 * column, and the shared delete statement is acquired and released around each call. Both writes
 * run in a transaction, and queryCrash maps each cursor row back into a CrashEntity.
 */
package im.whale.log.db;

import android.database.Cursor;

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

/**
 * Room implementation of CrashDao over the crash_info table. An id of 0 lets SQLite assign the key.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CrashDao_Impl implements CrashDao {
  private final RoomDatabase __db;

  // Holds one compiled INSERT and reuses it for every insertCrash call.
  private final EntityInsertionAdapter<CrashEntity> __insertionAdapterOfCrashEntity;

  // One delete statement shared between calls and handed out by acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CrashDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCrashEntity = new EntityInsertionAdapter<CrashEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort the statement and throw. For example,
        // inserting an entity with id 7 twice fails the second time on the primary key.
        return "INSERT OR ABORT INTO `crash_info` (`id`,`log_path`,`emergency`,`error`,`time`,`extra_msg`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrashEntity value) {
        // Positions 1 to 6 follow the column order of the INSERT above, starting with id.
        stmt.bindLong(1, value.getId());
        // A null field is bound as SQL NULL, which the NOT NULL columns of crash_info refuse.
        if (value.getLogPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLogPath());
        }
        if (value.getEmergency() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmergency());
        }
        if (value.getError() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getError());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime());
        }
        if (value.getExtraMsg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtraMsg());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every crash row is removed.
        final String _query = "delete from crash_info";
        return _query;
      }
    };
  }

  @Override
  public long insertCrash(final CrashEntity crashInfo) {
    // Throws when a coroutine transaction is open on the database and this blocking call runs
    // outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, which is the id because id is the INTEGER PRIMARY KEY; for an id of
      // 0 it is the key SQLite picked.
      final long _result = __insertionAdapterOfCrashEntity.insertAndReturnId(crashInfo);
      // Without this mark, endTransaction rolls the insert back, so an exception from the insert
      // leaves nothing written.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction and given back in finally, so the shared statement is released
    // even when the delete throws.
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

  @Override
  public List<CrashEntity> queryCrash() {
    // With no WHERE or ORDER BY, rows come back in the order SQLite scans them, and an empty table
    // gives an empty list.
    final String _sql = "SELECT * FROM crash_info";
    // 0 is the number of bind arguments, since the query takes none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLogPath = CursorUtil.getColumnIndexOrThrow(_cursor, "log_path");
      final int _cursorIndexOfEmergency = CursorUtil.getColumnIndexOrThrow(_cursor, "emergency");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfExtraMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_msg");
      // Sized from the row count, so the list does not grow while it fills.
      final List<CrashEntity> _result = new ArrayList<CrashEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CrashEntity _item;
        final long _tmpId;
        // id is read directly as a long, since the column cannot be NULL.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLogPath;
        // Each text column is checked for NULL before it is read, so a NULL reaches the entity as
        // null instead of failing.
        if (_cursor.isNull(_cursorIndexOfLogPath)) {
          _tmpLogPath = null;
        } else {
          _tmpLogPath = _cursor.getString(_cursorIndexOfLogPath);
        }
        final String _tmpEmergency;
        if (_cursor.isNull(_cursorIndexOfEmergency)) {
          _tmpEmergency = null;
        } else {
          _tmpEmergency = _cursor.getString(_cursorIndexOfEmergency);
        }
        final String _tmpError;
        if (_cursor.isNull(_cursorIndexOfError)) {
          _tmpError = null;
        } else {
          _tmpError = _cursor.getString(_cursorIndexOfError);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpExtraMsg;
        if (_cursor.isNull(_cursorIndexOfExtraMsg)) {
          _tmpExtraMsg = null;
        } else {
          _tmpExtraMsg = _cursor.getString(_cursorIndexOfExtraMsg);
        }
        // Arguments follow the constructor order: id, log path, emergency, error, time, extra
        // message.
        _item = new CrashEntity(_tmpId,_tmpLogPath,_tmpEmergency,_tmpError,_tmpTime,_tmpExtraMsg);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released back to Room even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // AppLogDatabase_Impl reports this empty list as the converters the DAO needs.
    return Collections.emptyList();
  }
}
