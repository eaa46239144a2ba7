/*
 * Stores and reads task records in the task_record table through one RoomDatabase handle that
 * every method shares. Writes go through statement objects set up in the constructor (an insertion
 * adapter, an update adapter and a shared delete statement), which are compiled on first use and
 * then reused. The IN-list delete and every query instead build or acquire their own statement on
 * each call. Each write runs in its own transaction that commits only if setTransactionSuccessful
 * is reached, so a failure partway through a list undoes the whole list. Queries bind their
 * filters, resolve column indices by name once, and copy each row into a new TaskRecordEntity,
 * newest create_time first.
 */
package im.whale.isd.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of TaskDao over the task_record table that MIGRATION_1_2 creates. An id of 0
 * is bound as NULL on insert, so SQLite assigns the next rowid and the insert returns it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDao_Impl implements TaskDao {
  // Shared by every method for transactions, statement compilation and queries; it is also passed
  // to each adapter so their statements compile against the same database.
  private final RoomDatabase __db;

  // Turns a TaskRecordEntity into an INSERT OR REPLACE row and reports the rowid that SQLite used;
  // it is reused across calls rather than recompiled.
  private final EntityInsertionAdapter<TaskRecordEntity> __insertionAdapterOfTaskRecordEntity;

  // Used here only for updates, keyed by the entity's id; no delete-by-entity path goes through
  // it.
  private final EntityDeletionOrUpdateAdapter<TaskRecordEntity> __updateAdapterOfTaskRecordEntity;

  // One compiled single-id delete that is shared across calls; each acquire must be paired with a
  // release so the statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  // No SQL is compiled here; each createQuery runs only when its statement is first acquired, so
  // building this object does not touch the database file.
  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskRecordEntity = new EntityInsertionAdapter<TaskRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a non-zero id that already exists deletes the old row and inserts the
        // new one under the same id instead of failing. For example, inserting an entity with id 5
        // over an existing row 5 replaces it and returns 5.
        return "INSERT OR REPLACE INTO `task_record` (`id`,`record`,`task_type`,`user_id`,`company_id`,`sign_in_self`,`signature_inspector`,`signature_charge`,`create_time`,`update_time`,`signature_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskRecordEntity value) {
        // Bind positions must follow the column list in createQuery exactly; adding a column means
        // changing the query, this method, the update binder and the cursor reads in every query
        // together. The id is bound as a raw long so that nullif can turn 0 into NULL.
        stmt.bindLong(1, value.getId());
        // Nullable String fields are bound as SQL NULL rather than passed as a Java null;
        // positions 4 through 8 follow the same pattern.
        if (value.getRecord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecord());
        }
        // Primitive fields cannot be null, so they are bound directly; the int task type is
        // widened to long for bindLong.
        stmt.bindLong(3, value.getTaskType());
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCompanyId());
        }
        if (value.getSignInSelf() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSignInSelf());
        }
        if (value.getSignatureInspector() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSignatureInspector());
        }
        if (value.getSignatureCharge() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSignatureCharge());
        }
        stmt.bindLong(9, value.getCreateTime());
        stmt.bindLong(10, value.getUpdateTime());
        stmt.bindLong(11, value.getSignatureTime());
      }
    };
    this.__updateAdapterOfTaskRecordEntity = new EntityDeletionOrUpdateAdapter<TaskRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // Each column is overwritten from the entity and the row is found by its old id. If no row
        // has that id, nothing changes and no error is raised.
        return "UPDATE OR REPLACE `task_record` SET `id` = ?,`record` = ?,`task_type` = ?,`user_id` = ?,`company_id` = ?,`sign_in_self` = ?,`signature_inspector` = ?,`signature_charge` = ?,`create_time` = ?,`update_time` = ?,`signature_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskRecordEntity value) {
        // The id goes to both position 1 (the SET value) and position 12 (the WHERE key), so an
        // update never moves a row to a different id.
        stmt.bindLong(1, value.getId());
        if (value.getRecord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecord());
        }
        stmt.bindLong(3, value.getTaskType());
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCompanyId());
        }
        if (value.getSignInSelf() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSignInSelf());
        }
        if (value.getSignatureInspector() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSignatureInspector());
        }
        if (value.getSignatureCharge() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSignatureCharge());
        }
        stmt.bindLong(9, value.getCreateTime());
        stmt.bindLong(10, value.getUpdateTime());
        stmt.bindLong(11, value.getSignatureTime());
        // The WHERE key. An entity with id 7 updates only the row whose id is 7; one with id 0
        // matches no assigned rowid, so it updates nothing.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite accepts == as plain equality, so this removes the row whose id equals the bound
        // value.
        final String _query = "delete from task_record Where  id==? ";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertRecordList(final List<TaskRecordEntity> takeRecordEntity) {
    // Throws if called from inside a coroutine-based Room transaction, where this blocking call
    // would run outside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned ids follow the input order, one per entity, and each is the rowid SQLite
      // assigned or kept.
      final List<Long> _result = __insertionAdapterOfTaskRecordEntity.insertAndReturnIdsList(takeRecordEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and exception; without the earlier setTransactionSuccessful, the
      // transaction is rolled back here.
      __db.endTransaction();
    }
  }

  @Override
  public long insertRecord(final TaskRecordEntity takeRecordEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTaskRecordEntity.insertAndReturnId(takeRecordEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecordList(final List<TaskRecordEntity> takeRecordEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTaskRecordEntity.handleMultiple(takeRecordEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecord(final TaskRecordEntity takeRecordEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is discarded, so the caller cannot tell whether a row with that
      // id existed.
      __updateAdapterOfTaskRecordEntity.handle(takeRecordEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(final int recordId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction starts; the statement stays acquired until the
    // finally block releases it.
    _stmt.bindLong(_argIndex, recordId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the shared statement is returned even
      // when the delete throws.
      __preparedStmtOfDeleteRecord.release(_stmt);
    }
  }

  @Override
  public void deleteRecordByIds(final List<Integer> recordIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from task_record Where id IN (");
    final int _inputSize = recordIds.size();
    // Adds one comma-separated placeholder per element. For example, the list [3, 7] produces
    // "delete from task_record Where id IN (?,?)", with 3 bound at index 1 and 7 at index 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call because the SQL text depends on the list size, so it cannot use
    // a shared statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : recordIds) {
      // A null element becomes an SQL NULL, and id IN (NULL) is never true, so that element
      // deletes nothing; the other elements still apply.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the rows that match the user, company and task type together, newest create_time
  // first, or an empty list when none match.
  @Override
  public List<TaskRecordEntity> queryRecordByType(final int type, final String userId,
      final String companyId) {
    final String _sql = "select * from task_record where user_id = ? and company_id = ? and task_type = ? order by create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null userId or companyId is bound as NULL, and "= NULL" is never true in SQL, so either
    // one being null gives an empty result.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal; the cursor is
    // closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once before the loop and then reused for every row.
      // A missing column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "task_type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfSignInSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_in_self");
      final int _cursorIndexOfSignatureInspector = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_inspector");
      final int _cursorIndexOfSignatureCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_charge");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfSignatureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_time");
      // Pre-sized to the row count so the list never grows while rows are added.
      final List<TaskRecordEntity> _result = new ArrayList<TaskRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskRecordEntity _item;
        final int _tmpId;
        // The id is read as an int even though the insert binds it as a long, so ids beyond the
        // int range would not survive a round trip.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpRecord;
        // A NULL in a nullable text column becomes a Java null instead of being read as text; the
        // other String columns follow the same pattern.
        if (_cursor.isNull(_cursorIndexOfRecord)) {
          _tmpRecord = null;
        } else {
          _tmpRecord = _cursor.getString(_cursorIndexOfRecord);
        }
        final int _tmpTaskType;
        _tmpTaskType = _cursor.getInt(_cursorIndexOfTaskType);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpSignInSelf;
        if (_cursor.isNull(_cursorIndexOfSignInSelf)) {
          _tmpSignInSelf = null;
        } else {
          _tmpSignInSelf = _cursor.getString(_cursorIndexOfSignInSelf);
        }
        final String _tmpSignatureInspector;
        if (_cursor.isNull(_cursorIndexOfSignatureInspector)) {
          _tmpSignatureInspector = null;
        } else {
          _tmpSignatureInspector = _cursor.getString(_cursorIndexOfSignatureInspector);
        }
        final String _tmpSignatureCharge;
        if (_cursor.isNull(_cursorIndexOfSignatureCharge)) {
          _tmpSignatureCharge = null;
        } else {
          _tmpSignatureCharge = _cursor.getString(_cursorIndexOfSignatureCharge);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpSignatureTime;
        _tmpSignatureTime = _cursor.getLong(_cursorIndexOfSignatureTime);
        // Arguments must follow TaskRecordEntity's constructor order, which here matches the
        // column order used for binding.
        _item = new TaskRecordEntity(_tmpId,_tmpRecord,_tmpTaskType,_tmpUserId,_tmpCompanyId,_tmpSignInSelf,_tmpSignatureInspector,_tmpSignatureCharge,_tmpCreateTime,_tmpUpdateTime,_tmpSignatureTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query object is released, and both happen even if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskRecordEntity> queryAll(final String userId, final String companyId) {
    final String _sql = "select * from task_record where user_id = ? and company_id = ? order by create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "task_type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfSignInSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_in_self");
      final int _cursorIndexOfSignatureInspector = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_inspector");
      final int _cursorIndexOfSignatureCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_charge");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfSignatureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_time");
      final List<TaskRecordEntity> _result = new ArrayList<TaskRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskRecordEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpRecord;
        if (_cursor.isNull(_cursorIndexOfRecord)) {
          _tmpRecord = null;
        } else {
          _tmpRecord = _cursor.getString(_cursorIndexOfRecord);
        }
        final int _tmpTaskType;
        _tmpTaskType = _cursor.getInt(_cursorIndexOfTaskType);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpSignInSelf;
        if (_cursor.isNull(_cursorIndexOfSignInSelf)) {
          _tmpSignInSelf = null;
        } else {
          _tmpSignInSelf = _cursor.getString(_cursorIndexOfSignInSelf);
        }
        final String _tmpSignatureInspector;
        if (_cursor.isNull(_cursorIndexOfSignatureInspector)) {
          _tmpSignatureInspector = null;
        } else {
          _tmpSignatureInspector = _cursor.getString(_cursorIndexOfSignatureInspector);
        }
        final String _tmpSignatureCharge;
        if (_cursor.isNull(_cursorIndexOfSignatureCharge)) {
          _tmpSignatureCharge = null;
        } else {
          _tmpSignatureCharge = _cursor.getString(_cursorIndexOfSignatureCharge);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpSignatureTime;
        _tmpSignatureTime = _cursor.getLong(_cursorIndexOfSignatureTime);
        _item = new TaskRecordEntity(_tmpId,_tmpRecord,_tmpTaskType,_tmpUserId,_tmpCompanyId,_tmpSignInSelf,_tmpSignatureInspector,_tmpSignatureCharge,_tmpCreateTime,_tmpUpdateTime,_tmpSignatureTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskRecordEntity> queryRecordById(final int recordId) {
    final String _sql = "select * from task_record where id = ? order by create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recordId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "task_type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfSignInSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_in_self");
      final int _cursorIndexOfSignatureInspector = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_inspector");
      final int _cursorIndexOfSignatureCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_charge");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfSignatureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_time");
      final List<TaskRecordEntity> _result = new ArrayList<TaskRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskRecordEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpRecord;
        if (_cursor.isNull(_cursorIndexOfRecord)) {
          _tmpRecord = null;
        } else {
          _tmpRecord = _cursor.getString(_cursorIndexOfRecord);
        }
        final int _tmpTaskType;
        _tmpTaskType = _cursor.getInt(_cursorIndexOfTaskType);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpSignInSelf;
        if (_cursor.isNull(_cursorIndexOfSignInSelf)) {
          _tmpSignInSelf = null;
        } else {
          _tmpSignInSelf = _cursor.getString(_cursorIndexOfSignInSelf);
        }
        final String _tmpSignatureInspector;
        if (_cursor.isNull(_cursorIndexOfSignatureInspector)) {
          _tmpSignatureInspector = null;
        } else {
          _tmpSignatureInspector = _cursor.getString(_cursorIndexOfSignatureInspector);
        }
        final String _tmpSignatureCharge;
        if (_cursor.isNull(_cursorIndexOfSignatureCharge)) {
          _tmpSignatureCharge = null;
        } else {
          _tmpSignatureCharge = _cursor.getString(_cursorIndexOfSignatureCharge);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpSignatureTime;
        _tmpSignatureTime = _cursor.getLong(_cursorIndexOfSignatureTime);
        _item = new TaskRecordEntity(_tmpId,_tmpRecord,_tmpTaskType,_tmpUserId,_tmpCompanyId,_tmpSignInSelf,_tmpSignatureInspector,_tmpSignatureCharge,_tmpCreateTime,_tmpUpdateTime,_tmpSignatureTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskRecordEntity> queryRecordByIds(final List<Integer> recordIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from task_record Where id IN (");
    final int _inputSize = recordIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by  create_time DESC");
    final String _sql = _stringBuilder.toString();
    // There is one bound argument per id and no others. For example, three ids give an argument
    // count of 3 and the SQL "IN (?,?,?)".
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Duplicate ids each take a placeholder, but IN tests membership, so a repeated id still
    // returns its row only once.
    for (Integer _item : recordIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "task_type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfSignInSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_in_self");
      final int _cursorIndexOfSignatureInspector = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_inspector");
      final int _cursorIndexOfSignatureCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_charge");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfSignatureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_time");
      final List<TaskRecordEntity> _result = new ArrayList<TaskRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskRecordEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpRecord;
        if (_cursor.isNull(_cursorIndexOfRecord)) {
          _tmpRecord = null;
        } else {
          _tmpRecord = _cursor.getString(_cursorIndexOfRecord);
        }
        final int _tmpTaskType;
        _tmpTaskType = _cursor.getInt(_cursorIndexOfTaskType);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpSignInSelf;
        if (_cursor.isNull(_cursorIndexOfSignInSelf)) {
          _tmpSignInSelf = null;
        } else {
          _tmpSignInSelf = _cursor.getString(_cursorIndexOfSignInSelf);
        }
        final String _tmpSignatureInspector;
        if (_cursor.isNull(_cursorIndexOfSignatureInspector)) {
          _tmpSignatureInspector = null;
        } else {
          _tmpSignatureInspector = _cursor.getString(_cursorIndexOfSignatureInspector);
        }
        final String _tmpSignatureCharge;
        if (_cursor.isNull(_cursorIndexOfSignatureCharge)) {
          _tmpSignatureCharge = null;
        } else {
          _tmpSignatureCharge = _cursor.getString(_cursorIndexOfSignatureCharge);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpSignatureTime;
        _tmpSignatureTime = _cursor.getLong(_cursorIndexOfSignatureTime);
        _item = new TaskRecordEntity(_tmpId,_tmpRecord,_tmpTaskType,_tmpUserId,_tmpCompanyId,_tmpSignInSelf,_tmpSignatureInspector,_tmpSignatureCharge,_tmpCreateTime,_tmpUpdateTime,_tmpSignatureTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to a String, int or long, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
