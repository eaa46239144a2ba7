/*
 * Stores and reads immersive drafts in the SQLite table immersivedraft through Room, and every
 * query keys rows by the triple userId, shopId and checkTableId. The constructor builds three
 * reusable write statements (insert, update, delete) on the shared RoomDatabase. The write methods
 * run these inside a transaction, while the two read methods build a pooled query, walk a Cursor
 * and map each row to an ImmersiveDraft. Inserts take a full ImmersiveDraft, but updates take the
 * narrower DraftUpdateBean, so createTime is written only when a row is inserted. Each database
 * method first checks that it is not being called inside a suspending transaction context.
 */
package im.whale.isd.task.immersive.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import im.whale.isd.task.immersive.bean.DraftUpdateBean;
import im.whale.isd.task.immersive.bean.ImmersiveDraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ImmersiveDraftDao_Impl implements ImmersiveDraftDao {
  /**
   * Database that every statement and query runs against; it also owns the transactions the write
   * methods open and close.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE used by insertAll; Room reuses its compiled statement
   * across calls.
   */
  private final EntityInsertionAdapter<ImmersiveDraft> __insertionAdapterOfImmersiveDraft;

  /**
   * Binds a DraftUpdateBean to the UPDATE used by update; handle() runs it once for the given
   * bean.
   */
  private final EntityDeletionOrUpdateAdapter<DraftUpdateBean> __updateAdapterOfDraftUpdateBean;

  /**
   * Parameterised DELETE shared across delete() calls; it must be acquired before binding and
   * released afterwards so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ImmersiveDraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImmersiveDraft = new EntityInsertionAdapter<ImmersiveDraft>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing one on a unique key makes
        // SQLite delete the old row and insert this one. Re-saving a draft therefore overwrites
        // it, createTime included, rather than failing.
        return "INSERT OR REPLACE INTO `immersivedraft` (`userId`,`shopId`,`checkTableId`,`record`,`matchResult`,`createTime`,`lastModify`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImmersiveDraft value) {
        // Parameters are 1-based and follow the column order of the INSERT; each nullable field
        // binds SQL NULL instead of passing null to bindString.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getShopId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShopId());
        }
        if (value.getCheckTableId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCheckTableId());
        }
        if (value.getRecord() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRecord());
        }
        if (value.getMatchResult() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMatchResult());
        }
        // createTime and lastModify are boxed Longs, so an unset time is stored as NULL rather
        // than 0.
        if (value.getCreateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCreateTime());
        }
        if (value.getLastModify() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLastModify());
        }
      }
    };
    this.__updateAdapterOfDraftUpdateBean = new EntityDeletionOrUpdateAdapter<DraftUpdateBean>(__db) {
      @Override
      public String createQuery() {
        // The WHERE uses =, so a null key bound below matches no row, because NULL = NULL is not
        // true in SQL; delete and loadDraftById use IS instead. createTime is absent from SET,
        // which keeps the value written at insert. OR ABORT makes a constraint violation throw,
        // and that rolls back the enclosing transaction.
        return "UPDATE OR ABORT `immersivedraft` SET `userId` = ?,`shopId` = ?,`checkTableId` = ?,`record` = ?,`matchResult` = ?,`lastModify` = ? WHERE `userId` = ? AND `shopId` = ? AND `checkTableId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftUpdateBean value) {
        // Positions 1–6 fill the SET list and 7–9 repeat the key fields for the WHERE. Example: a
        // bean with userId u1, shopId s1 and checkTableId t1 binds u1, s1, t1 at both 1–3 and 7–9,
        // so the key columns are rewritten to the same values and only record, matchResult and
        // lastModify actually change.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getShopId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShopId());
        }
        if (value.getCheckTableId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCheckTableId());
        }
        if (value.getRecord() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRecord());
        }
        if (value.getMatchResult() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMatchResult());
        }
        if (value.getLastModify() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLastModify());
        }
        // The same getters feed the WHERE clause, so the bean both selects the row and supplies
        // its new values.
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        if (value.getShopId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShopId());
        }
        if (value.getCheckTableId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCheckTableId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS instead of = lets a null argument match a row whose column is NULL; with =, a null
        // argument would delete nothing.
        final String _query = "DELETE FROM immersivedraft WHERE userId is (?) AND shopId is (?) AND checkTableId is (?)";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ImmersiveDraft... drafts) {
    // Checks that the caller is not inside a suspending transaction context before opening a
    // blocking transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the drafts one after another on the same statement inside one transaction, so if
      // any insert throws, none is kept. An empty array inserts nothing and commits.
      __insertionAdapterOfImmersiveDraft.insert(drafts);
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction; if setTransactionSuccessful was never reached, ending it
      // rolls the work back.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DraftUpdateBean draft) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once; a bean whose key matches no row changes nothing and does not throw.
      __updateAdapterOfDraftUpdateBean.handle(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String userId, final String shopId, final String tableId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement; the finally block must release it, or later delete calls could
    // not reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // Arguments are bound before the transaction begins, since they are fixed for the whole call.
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (shopId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shopId);
    }
    _argIndex = 3;
    if (tableId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tableId);
    }
    __db.beginTransaction();
    try {
      // Removes every row matching the three keys; zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement goes back even when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<ImmersiveDraft> getAll() {
    final String _sql = "SELECT * FROM immersivedraft";
    // Pooled query with zero arguments; it has to be released in finally to go back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop; a missing column throws rather than
      // reading a wrong index.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfCheckTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkTableId");
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
      final int _cursorIndexOfMatchResult = CursorUtil.getColumnIndexOrThrow(_cursor, "matchResult");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
      // The list is sized to the row count; an empty table yields an empty list, never null.
      final List<ImmersiveDraft> _result = new ArrayList<ImmersiveDraft>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ImmersiveDraft _item;
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpCheckTableId;
        if (_cursor.isNull(_cursorIndexOfCheckTableId)) {
          _tmpCheckTableId = null;
        } else {
          _tmpCheckTableId = _cursor.getString(_cursorIndexOfCheckTableId);
        }
        final String _tmpRecord;
        if (_cursor.isNull(_cursorIndexOfRecord)) {
          _tmpRecord = null;
        } else {
          _tmpRecord = _cursor.getString(_cursorIndexOfRecord);
        }
        final String _tmpMatchResult;
        if (_cursor.isNull(_cursorIndexOfMatchResult)) {
          _tmpMatchResult = null;
        } else {
          _tmpMatchResult = _cursor.getString(_cursorIndexOfMatchResult);
        }
        // Read into a boxed Long after the isNull check, so a NULL time stays null rather than
        // becoming a number.
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpLastModify;
        if (_cursor.isNull(_cursorIndexOfLastModify)) {
          _tmpLastModify = null;
        } else {
          _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
        }
        _item = new ImmersiveDraft(_tmpUserId,_tmpShopId,_tmpCheckTableId,_tmpRecord,_tmpMatchResult,_tmpCreateTime,_tmpLastModify);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ImmersiveDraft loadDraftById(final String userId, final String shopId,
      final String checkTableId) {
    // IS with LIMIT 1 means null arguments match NULL columns, and if several rows share the keys
    // only the first one returned is mapped.
    final String _sql = "SELECT * FROM immersivedraft WHERE userId is (?) AND shopId is (?) AND checkTableId is (?) LIMIT 1";
    // Pooled query with three argument slots, one for each placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopId);
    }
    _argIndex = 3;
    if (checkTableId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkTableId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfCheckTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkTableId");
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
      final int _cursorIndexOfMatchResult = CursorUtil.getColumnIndexOrThrow(_cursor, "matchResult");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
      final ImmersiveDraft _result;
      // moveToFirst is false when no row matches; the method then returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpCheckTableId;
        if (_cursor.isNull(_cursorIndexOfCheckTableId)) {
          _tmpCheckTableId = null;
        } else {
          _tmpCheckTableId = _cursor.getString(_cursorIndexOfCheckTableId);
        }
        final String _tmpRecord;
        if (_cursor.isNull(_cursorIndexOfRecord)) {
          _tmpRecord = null;
        } else {
          _tmpRecord = _cursor.getString(_cursorIndexOfRecord);
        }
        final String _tmpMatchResult;
        if (_cursor.isNull(_cursorIndexOfMatchResult)) {
          _tmpMatchResult = null;
        } else {
          _tmpMatchResult = _cursor.getString(_cursorIndexOfMatchResult);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Long _tmpLastModify;
        if (_cursor.isNull(_cursorIndexOfLastModify)) {
          _tmpLastModify = null;
        } else {
          _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
        }
        _result = new ImmersiveDraft(_tmpUserId,_tmpShopId,_tmpCheckTableId,_tmpRecord,_tmpMatchResult,_tmpCreateTime,_tmpLastModify);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are returned in finally, even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every column maps to a String or a Long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
