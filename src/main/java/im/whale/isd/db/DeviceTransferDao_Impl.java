/*
 * Maps DeviceTransfer entities to and from the deviceTransfer SQLite table through Room,
 * implementing DeviceTransferDao against the RoomDatabase passed to the constructor. The
 * constructor builds four reusable statement holders: an insert-or-replace adapter, an
 * update-by-id adapter and two delete statements. Each write method runs one of them inside its
 * own transaction. Each read method binds its arguments into a pooled RoomSQLiteQuery, runs it
 * without copying the cursor, resolves all twenty column indices by name and copies each row field
 * by field into a new DeviceTransfer. The dataList column is the only one routed through the
 * shared Converters instance, in both directions, and every cursor, pooled query and shared
 * statement is released in a finally block so the pools stay usable after an exception.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All fields are final and set during construction; per-call state lives only in locals and in the
 * statements each method acquires and releases, so the instance itself carries nothing between
 * calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceTransferDao_Impl implements DeviceTransferDao {
  // Database that owns the connection and the transactions; every method asserts and opens
  // transactions against it, and each adapter and shared statement below is bound to this same
  // instance.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE and rebinds it for each entity; only insertDeviceTrans
  // uses it.
  private final EntityInsertionAdapter<DeviceTransfer> __insertionAdapterOfDeviceTransfer;

  // Set by its field initializer, which runs before the constructor body, so the adapters built
  // there can already call objectToString. The same instance decodes dataList in every read
  // method.
  private final Converters __converters = new Converters();

  // Update adapter that matches rows by id; only updateDeviceTransfer uses it.
  private final EntityDeletionOrUpdateAdapter<DeviceTransfer> __updateAdapterOfDeviceTransfer;

  // Two-parameter delete for one whaleSn and fileName pair, reused across calls through acquire
  // and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDeviceTransfer;

  // One-parameter delete covering every row of a whaleSn, held separately from the two-parameter
  // delete so the two never share a cached statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDeviceTransfers;

  // Only builds the statement holders; no SQL is compiled or executed here, because each holder
  // compiles its createQuery text when a statement is first acquired.
  public DeviceTransferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds all twenty columns by position: the column list in createQuery must stay in the same
    // order as bind indices 1 to 20 below, or values land in the wrong columns without any error.
    this.__insertionAdapterOfDeviceTransfer = new EntityInsertionAdapter<DeviceTransfer>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a unique or primary key is deleted and the new
        // row inserted in its place, so inserting an entity whose key already exists overwrites
        // the stored row instead of failing.
        return "INSERT OR REPLACE INTO `deviceTransfer` (`id`,`uid`,`companyId`,`spaceId`,`whaleSn`,`deviceSn`,`md5`,`filePath`,`fileName`,`startTime`,`totalSize`,`transferMode`,`dataList`,`transferStatus`,`url`,`createTime`,`updateTime`,`isUpdate`,`isDown`,`isDelete`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity on the already compiled statement; every one of the twenty slots is
      // rebound on each call, so no value carries over from the entity bound before.
      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceTransfer value) {
        // String fields are checked first because Android's bindString throws on a null value; a
        // null field is stored as SQL NULL instead.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.companyId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.companyId);
        }
        if (value.spaceId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.spaceId);
        }
        if (value.whaleSn == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.whaleSn);
        }
        if (value.deviceSn == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deviceSn);
        }
        if (value.md5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.md5);
        }
        if (value.filePath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.filePath);
        }
        if (value.fileName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.fileName);
        }
        // Primitive fields have no null state, so they are bound directly; int fields such as
        // transferStatus and the three flags widen to long for bindLong.
        stmt.bindLong(10, value.startTime);
        stmt.bindLong(11, value.totalSize);
        stmt.bindLong(12, value.transferMode);
        final String _tmp;
        // dataList is the only field that goes through a converter. The converted string, not the
        // field, is null-checked, so a converter result of null is stored as SQL NULL.
        _tmp = __converters.objectToString(value.dataList);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        stmt.bindLong(14, value.transferStatus);
        if (value.url == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.url);
        }
        stmt.bindLong(16, value.createTime);
        stmt.bindLong(17, value.updateTime);
        // isUpdate, isDown and isDelete are stored as plain integers;
        // getFirstNotDownDeviceTransfer and getFirstNotUpdateDeviceTransfer filter on isDown and
        // isUpdate being exactly 0 or 1.
        stmt.bindLong(18, value.isUpdate);
        stmt.bindLong(19, value.isDown);
        stmt.bindLong(20, value.isDelete);
      }
    };
    // Binds the same twenty columns at the same positions as the insert adapter, then the id a
    // second time at position 21 for the WHERE clause.
    this.__updateAdapterOfDeviceTransfer = new EntityDeletionOrUpdateAdapter<DeviceTransfer>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by the entity's current id, so an update cannot change a row's id: for
        // id "a1", both SET id and WHERE id receive "a1", and if no row has "a1" nothing changes
        // and nothing is inserted. OR REPLACE applies when the new values collide with a
        // uniqueness constraint held by another row; that row is deleted so the update can go
        // ahead.
        return "UPDATE OR REPLACE `deviceTransfer` SET `id` = ?,`uid` = ?,`companyId` = ?,`spaceId` = ?,`whaleSn` = ?,`deviceSn` = ?,`md5` = ?,`filePath` = ?,`fileName` = ?,`startTime` = ?,`totalSize` = ?,`transferMode` = ?,`dataList` = ?,`transferStatus` = ?,`url` = ?,`createTime` = ?,`updateTime` = ?,`isUpdate` = ?,`isDown` = ?,`isDelete` = ? WHERE `id` = ?";
      }

      // Rebinds twenty-one slots per call: the twenty column values, then the key for the WHERE
      // clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceTransfer value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.companyId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.companyId);
        }
        if (value.spaceId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.spaceId);
        }
        if (value.whaleSn == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.whaleSn);
        }
        if (value.deviceSn == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.deviceSn);
        }
        if (value.md5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.md5);
        }
        if (value.filePath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.filePath);
        }
        if (value.fileName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.fileName);
        }
        stmt.bindLong(10, value.startTime);
        stmt.bindLong(11, value.totalSize);
        stmt.bindLong(12, value.transferMode);
        final String _tmp;
        // Converted again on every bind, so the stored text reflects the dataList as it is when
        // the update runs.
        _tmp = __converters.objectToString(value.dataList);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        stmt.bindLong(14, value.transferStatus);
        if (value.url == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.url);
        }
        stmt.bindLong(16, value.createTime);
        stmt.bindLong(17, value.updateTime);
        stmt.bindLong(18, value.isUpdate);
        stmt.bindLong(19, value.isDown);
        stmt.bindLong(20, value.isDelete);
        // Slot 21 feeds WHERE `id` = ?. A null id binds NULL, and `id` = NULL is never true in
        // SQL, so an entity with a null id updates no row.
        if (value.id == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.id);
        }
      }
    };
    // Both parameters must match. With a null whaleSn or fileName the `= NULL` comparison is never
    // true, so nothing is deleted.
    this.__preparedStmtOfDeleteDeviceTransfer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Column names appear unquoted here, unlike the backquoted names in the adapters; both
        // forms refer to the same columns.
        final String _query = "DELETE FROM deviceTransfer WHERE whaleSn = ? AND fileName = ?";
        return _query;
      }
    };
    // Deletes every row whose whaleSn equals the argument, whatever its transfer status or flags.
    this.__preparedStmtOfDeleteDeviceTransfers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM deviceTransfer WHERE whaleSn = ?";
        return _query;
      }
    };
  }

  // Runs the single insert in an explicit transaction. The change commits only if
  // setTransactionSuccessful is reached; after an exception, endTransaction in finally rolls it
  // back. Returns the rowid reported by executeInsert, which is -1 if the insert did not happen.
  @Override
  public long insertDeviceTrans(final DeviceTransfer deviceTransfer) {
    // Room check that throws when a suspending Room transaction is active but this thread is not
    // part of it; it runs before any statement is touched or any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId acquires the adapter's shared statement, binds the entity, executes the
      // insert and releases the statement itself.
      final long _result = __insertionAdapterOfDeviceTransfer.insertAndReturnId(deviceTransfer);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insertDeviceTrans. handle returns the number of updated rows, but
  // that count is dropped, so a caller cannot tell whether any row had the entity's id.
  @Override
  public void updateDeviceTransfer(final DeviceTransfer deviceTransfer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDeviceTransfer.handle(deviceTransfer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds the arguments before opening the transaction and releases the shared statement only
  // after endTransaction, so the statement goes back to its holder whether the delete commits or
  // throws.
  @Override
  public void deleteDeviceTransfer(final String whaleSn, final String fileName) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the holder's cached compiled statement, or a fresh one if another caller
    // is holding it; the matching release in finally is what makes the cached one reusable.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeviceTransfer.acquire();
    // Starts at 1 because SQLite parameter indices are 1-based.
    int _argIndex = 1;
    if (whaleSn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, whaleSn);
    }
    // Moves to 2 for fileName, the second ? in the DELETE.
    _argIndex = 2;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which is ignored; deleting a pair
      // that does not exist completes normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDeviceTransfer.release(_stmt);
    }
  }

  // Removes all stored transfers of one whaleSn in a single statement.
  @Override
  public void deleteDeviceTransfers(final String whaleSn) {
    __db.assertNotSuspendingTransaction();
    // Acquired from its own holder, separate from the two-parameter delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeviceTransfers.acquire();
    int _argIndex = 1;
    if (whaleSn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, whaleSn);
    }
    __db.beginTransaction();
    try {
      // One statement removes every matching row; if it throws, endTransaction runs without the
      // success mark and the whole delete is rolled back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDeviceTransfers.release(_stmt);
    }
  }

  // Reads the whole table into memory, newest startTime first: rows with startTime 100, 300 and
  // 200 come back as 300, 200, 100. An empty table gives an empty list rather than null.
  @Override
  public List<DeviceTransfer> getAllDeviceTans() {
    final String _sql = "SELECT * FROM deviceTransfer order by startTime desc";
    // Pooled query with zero arguments; it must be released exactly once, which the finally block
    // does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory first, and null supplies no
    // cancellation signal, so the cursor reads from the database until it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved once by column name before the loop. getColumnIndexOrThrow throws if
      // a column is absent, so a table lacking any of these twenty columns fails here rather than
      // partway through a row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
      final int _cursorIndexOfWhaleSn = CursorUtil.getColumnIndexOrThrow(_cursor, "whaleSn");
      final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSn");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfTransferMode = CursorUtil.getColumnIndexOrThrow(_cursor, "transferMode");
      final int _cursorIndexOfDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "dataList");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
      final int _cursorIndexOfIsDown = CursorUtil.getColumnIndexOrThrow(_cursor, "isDown");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      // The row count is only the list's initial capacity; the loop still adds one entity per row
      // it visits.
      final List<DeviceTransfer> _result = new ArrayList<DeviceTransfer>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once, including the
      // first, and the body never runs on an empty result.
      while(_cursor.moveToNext()) {
        final DeviceTransfer _item;
        final String _tmpId;
        // Text columns are null-checked first so an SQL NULL becomes a Java null in the entity.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpSpaceId;
        if (_cursor.isNull(_cursorIndexOfSpaceId)) {
          _tmpSpaceId = null;
        } else {
          _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
        }
        final String _tmpWhaleSn;
        if (_cursor.isNull(_cursorIndexOfWhaleSn)) {
          _tmpWhaleSn = null;
        } else {
          _tmpWhaleSn = _cursor.getString(_cursorIndexOfWhaleSn);
        }
        final String _tmpDeviceSn;
        if (_cursor.isNull(_cursorIndexOfDeviceSn)) {
          _tmpDeviceSn = null;
        } else {
          _tmpDeviceSn = _cursor.getString(_cursorIndexOfDeviceSn);
        }
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        // Numeric columns are read without a null check because their entity fields are primitives
        // with no null state.
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final long _tmpTransferMode;
        _tmpTransferMode = _cursor.getLong(_cursorIndexOfTransferMode);
        final String _tmp;
        // dataList is read here as raw text and decoded only when assigned below; a NULL column
        // passes null on to stringToObject.
        if (_cursor.isNull(_cursorIndexOfDataList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDataList);
        }
        final int _tmpTransferStatus;
        _tmpTransferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpIsUpdate;
        _tmpIsUpdate = _cursor.getInt(_cursorIndexOfIsUpdate);
        final int _tmpIsDown;
        _tmpIsDown = _cursor.getInt(_cursorIndexOfIsDown);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        // Built with the no-argument constructor and filled through public fields; all twenty
        // fields are assigned from the row, so any default set by the constructor is overwritten.
        _item = new DeviceTransfer();
        _item.id = _tmpId;
        _item.uid = _tmpUid;
        _item.companyId = _tmpCompanyId;
        _item.spaceId = _tmpSpaceId;
        _item.whaleSn = _tmpWhaleSn;
        _item.deviceSn = _tmpDeviceSn;
        _item.md5 = _tmpMd5;
        _item.filePath = _tmpFilePath;
        _item.fileName = _tmpFileName;
        _item.startTime = _tmpStartTime;
        _item.totalSize = _tmpTotalSize;
        _item.transferMode = _tmpTransferMode;
        // Decoded separately for each row through the shared Converters instance.
        _item.dataList = __converters.stringToObject(_tmp);
        _item.transferStatus = _tmpTransferStatus;
        _item.url = _tmpUrl;
        _item.createTime = _tmpCreateTime;
        _item.updateTime = _tmpUpdateTime;
        _item.isUpdate = _tmpIsUpdate;
        _item.isDown = _tmpIsDown;
        _item.isDelete = _tmpIsDelete;
        _result.add(_item);
      }
      // The list holds fully built entities, so closing the cursor in finally after this return
      // does not affect it.
      return _result;
    } finally {
      // Both cleanups run even if mapping throws; release returns the query object to Room's pool,
      // so it must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as getAllDeviceTans, limited to one whaleSn and still ordered newest
  // startTime first. A null whaleSn binds NULL, which `=` never matches, so it yields an empty
  // list.
  @Override
  public List<DeviceTransfer> getDeviceTansListBySn(final String whaleSn) {
    final String _sql = "SELECT * FROM deviceTransfer WHERE whaleSn = ? order by startTime desc";
    // The argument count 1 must equal the number of ? in _sql; the bind below fills that single
    // slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (whaleSn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, whaleSn);
    }
    // The guard runs after binding but before the query, so a rejected call never opens a cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolved by name rather than position, so the indices stay correct even if the table's
      // column order differs from the entity's field order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
      final int _cursorIndexOfWhaleSn = CursorUtil.getColumnIndexOrThrow(_cursor, "whaleSn");
      final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSn");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfTransferMode = CursorUtil.getColumnIndexOrThrow(_cursor, "transferMode");
      final int _cursorIndexOfDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "dataList");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
      final int _cursorIndexOfIsDown = CursorUtil.getColumnIndexOrThrow(_cursor, "isDown");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      // Stays empty when no row has this whaleSn.
      final List<DeviceTransfer> _result = new ArrayList<DeviceTransfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceTransfer _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpSpaceId;
        if (_cursor.isNull(_cursorIndexOfSpaceId)) {
          _tmpSpaceId = null;
        } else {
          _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
        }
        final String _tmpWhaleSn;
        if (_cursor.isNull(_cursorIndexOfWhaleSn)) {
          _tmpWhaleSn = null;
        } else {
          _tmpWhaleSn = _cursor.getString(_cursorIndexOfWhaleSn);
        }
        final String _tmpDeviceSn;
        if (_cursor.isNull(_cursorIndexOfDeviceSn)) {
          _tmpDeviceSn = null;
        } else {
          _tmpDeviceSn = _cursor.getString(_cursorIndexOfDeviceSn);
        }
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final long _tmpTransferMode;
        _tmpTransferMode = _cursor.getLong(_cursorIndexOfTransferMode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDataList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDataList);
        }
        final int _tmpTransferStatus;
        _tmpTransferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpIsUpdate;
        _tmpIsUpdate = _cursor.getInt(_cursorIndexOfIsUpdate);
        final int _tmpIsDown;
        _tmpIsDown = _cursor.getInt(_cursorIndexOfIsDown);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item = new DeviceTransfer();
        _item.id = _tmpId;
        _item.uid = _tmpUid;
        _item.companyId = _tmpCompanyId;
        _item.spaceId = _tmpSpaceId;
        _item.whaleSn = _tmpWhaleSn;
        _item.deviceSn = _tmpDeviceSn;
        _item.md5 = _tmpMd5;
        _item.filePath = _tmpFilePath;
        _item.fileName = _tmpFileName;
        _item.startTime = _tmpStartTime;
        _item.totalSize = _tmpTotalSize;
        _item.transferMode = _tmpTransferMode;
        _item.dataList = __converters.stringToObject(_tmp);
        _item.transferStatus = _tmpTransferStatus;
        _item.url = _tmpUrl;
        _item.createTime = _tmpCreateTime;
        _item.updateTime = _tmpUpdateTime;
        _item.isUpdate = _tmpIsUpdate;
        _item.isDown = _tmpIsDown;
        _item.isDelete = _tmpIsDelete;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns null when no row matches. Only the cursor's first row is mapped, and the query has no
  // ORDER BY, so when several rows share this whaleSn and fileName the SQL does not fix which one
  // is returned.
  @Override
  public DeviceTransfer findDeviceTansBySnAndFileName(final String whaleSn, final String fileName) {
    final String _sql = "SELECT * FROM deviceTransfer WHERE whaleSn = ? AND fileName = ?";
    // Two arguments, bound at indices 1 and 2 in the order the ? appear in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (whaleSn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, whaleSn);
    }
    _argIndex = 2;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup happens even when no row matches, so a missing column throws here before the
      // null result is chosen.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
      final int _cursorIndexOfWhaleSn = CursorUtil.getColumnIndexOrThrow(_cursor, "whaleSn");
      final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSn");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfTransferMode = CursorUtil.getColumnIndexOrThrow(_cursor, "transferMode");
      final int _cursorIndexOfDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "dataList");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
      final int _cursorIndexOfIsDown = CursorUtil.getColumnIndexOrThrow(_cursor, "isDown");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final DeviceTransfer _result;
      // moveToFirst is false on an empty cursor, which sends control to the null branch without
      // reading any column.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpSpaceId;
        if (_cursor.isNull(_cursorIndexOfSpaceId)) {
          _tmpSpaceId = null;
        } else {
          _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
        }
        final String _tmpWhaleSn;
        if (_cursor.isNull(_cursorIndexOfWhaleSn)) {
          _tmpWhaleSn = null;
        } else {
          _tmpWhaleSn = _cursor.getString(_cursorIndexOfWhaleSn);
        }
        final String _tmpDeviceSn;
        if (_cursor.isNull(_cursorIndexOfDeviceSn)) {
          _tmpDeviceSn = null;
        } else {
          _tmpDeviceSn = _cursor.getString(_cursorIndexOfDeviceSn);
        }
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final long _tmpTransferMode;
        _tmpTransferMode = _cursor.getLong(_cursorIndexOfTransferMode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDataList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDataList);
        }
        final int _tmpTransferStatus;
        _tmpTransferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpIsUpdate;
        _tmpIsUpdate = _cursor.getInt(_cursorIndexOfIsUpdate);
        final int _tmpIsDown;
        _tmpIsDown = _cursor.getInt(_cursorIndexOfIsDown);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _result = new DeviceTransfer();
        _result.id = _tmpId;
        _result.uid = _tmpUid;
        _result.companyId = _tmpCompanyId;
        _result.spaceId = _tmpSpaceId;
        _result.whaleSn = _tmpWhaleSn;
        _result.deviceSn = _tmpDeviceSn;
        _result.md5 = _tmpMd5;
        _result.filePath = _tmpFilePath;
        _result.fileName = _tmpFileName;
        _result.startTime = _tmpStartTime;
        _result.totalSize = _tmpTotalSize;
        _result.transferMode = _tmpTransferMode;
        _result.dataList = __converters.stringToObject(_tmp);
        _result.transferStatus = _tmpTransferStatus;
        _result.url = _tmpUrl;
        _result.createTime = _tmpCreateTime;
        _result.updateTime = _tmpUpdateTime;
        _result.isUpdate = _tmpIsUpdate;
        _result.isDown = _tmpIsDown;
        _result.isDelete = _tmpIsDelete;
      } else {
        // No matching row: the caller receives null rather than an empty entity.
        _result = null;
      }
      // The caller gets a DeviceTransfer that does not depend on the cursor, which finally closes
      // before the caller uses the entity.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one row by id and returns null when none exists; a null id never matches, so it also
  // gives null.
  @Override
  public DeviceTransfer findDeviceTansById(final String id) {
    final String _sql = "SELECT * FROM deviceTransfer WHERE id = ?";
    // One argument, for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A row read here fills all twenty fields, exactly as in the list queries.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
      final int _cursorIndexOfWhaleSn = CursorUtil.getColumnIndexOrThrow(_cursor, "whaleSn");
      final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSn");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfTransferMode = CursorUtil.getColumnIndexOrThrow(_cursor, "transferMode");
      final int _cursorIndexOfDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "dataList");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
      final int _cursorIndexOfIsDown = CursorUtil.getColumnIndexOrThrow(_cursor, "isDown");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final DeviceTransfer _result;
      // Only the first row is read; any further rows with the same id would be ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpSpaceId;
        if (_cursor.isNull(_cursorIndexOfSpaceId)) {
          _tmpSpaceId = null;
        } else {
          _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
        }
        final String _tmpWhaleSn;
        if (_cursor.isNull(_cursorIndexOfWhaleSn)) {
          _tmpWhaleSn = null;
        } else {
          _tmpWhaleSn = _cursor.getString(_cursorIndexOfWhaleSn);
        }
        final String _tmpDeviceSn;
        if (_cursor.isNull(_cursorIndexOfDeviceSn)) {
          _tmpDeviceSn = null;
        } else {
          _tmpDeviceSn = _cursor.getString(_cursorIndexOfDeviceSn);
        }
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final long _tmpTransferMode;
        _tmpTransferMode = _cursor.getLong(_cursorIndexOfTransferMode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDataList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDataList);
        }
        final int _tmpTransferStatus;
        _tmpTransferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpIsUpdate;
        _tmpIsUpdate = _cursor.getInt(_cursorIndexOfIsUpdate);
        final int _tmpIsDown;
        _tmpIsDown = _cursor.getInt(_cursorIndexOfIsDown);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _result = new DeviceTransfer();
        _result.id = _tmpId;
        _result.uid = _tmpUid;
        _result.companyId = _tmpCompanyId;
        _result.spaceId = _tmpSpaceId;
        _result.whaleSn = _tmpWhaleSn;
        _result.deviceSn = _tmpDeviceSn;
        _result.md5 = _tmpMd5;
        _result.filePath = _tmpFilePath;
        _result.fileName = _tmpFileName;
        _result.startTime = _tmpStartTime;
        _result.totalSize = _tmpTotalSize;
        _result.transferMode = _tmpTransferMode;
        _result.dataList = __converters.stringToObject(_tmp);
        _result.transferStatus = _tmpTransferStatus;
        _result.url = _tmpUrl;
        _result.createTime = _tmpCreateTime;
        _result.updateTime = _tmpUpdateTime;
        _result.isUpdate = _tmpIsUpdate;
        _result.isDown = _tmpIsDown;
        _result.isDelete = _tmpIsDelete;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Picks one row of the whaleSn with isDown equal to 0 and transferStatus other than 3, taking
  // the largest startTime. With rows A (startTime 500, isDown 1), B (400, isDown 0, status 3) and
  // C (300, isDown 0, status 2), A fails the isDown test and B the status test, so C is returned;
  // with no qualifying row the result is null.
  @Override
  public DeviceTransfer getFirstNotDownDeviceTransfer(final String whaleSn) {
    // A NULL isDown or transferStatus makes its comparison unknown, so such rows are excluded too;
    // limit 1 leaves at most one row in the cursor.
    final String _sql = "SELECT * FROM deviceTransfer WHERE whaleSn = ? AND isDown = 0 AND transferStatus != 3 order by startTime desc limit 1";
    // Only whaleSn is bound; 0 and 3 are literal parts of the SQL text, not parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (whaleSn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, whaleSn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
      final int _cursorIndexOfWhaleSn = CursorUtil.getColumnIndexOrThrow(_cursor, "whaleSn");
      final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSn");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfTransferMode = CursorUtil.getColumnIndexOrThrow(_cursor, "transferMode");
      final int _cursorIndexOfDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "dataList");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
      final int _cursorIndexOfIsDown = CursorUtil.getColumnIndexOrThrow(_cursor, "isDown");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final DeviceTransfer _result;
      // With limit 1 this is the only row the cursor can hold, so moveToFirst alone decides
      // between an entity and null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpSpaceId;
        if (_cursor.isNull(_cursorIndexOfSpaceId)) {
          _tmpSpaceId = null;
        } else {
          _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
        }
        final String _tmpWhaleSn;
        if (_cursor.isNull(_cursorIndexOfWhaleSn)) {
          _tmpWhaleSn = null;
        } else {
          _tmpWhaleSn = _cursor.getString(_cursorIndexOfWhaleSn);
        }
        final String _tmpDeviceSn;
        if (_cursor.isNull(_cursorIndexOfDeviceSn)) {
          _tmpDeviceSn = null;
        } else {
          _tmpDeviceSn = _cursor.getString(_cursorIndexOfDeviceSn);
        }
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final long _tmpTransferMode;
        _tmpTransferMode = _cursor.getLong(_cursorIndexOfTransferMode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDataList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDataList);
        }
        final int _tmpTransferStatus;
        _tmpTransferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpIsUpdate;
        _tmpIsUpdate = _cursor.getInt(_cursorIndexOfIsUpdate);
        final int _tmpIsDown;
        _tmpIsDown = _cursor.getInt(_cursorIndexOfIsDown);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _result = new DeviceTransfer();
        _result.id = _tmpId;
        _result.uid = _tmpUid;
        _result.companyId = _tmpCompanyId;
        _result.spaceId = _tmpSpaceId;
        _result.whaleSn = _tmpWhaleSn;
        _result.deviceSn = _tmpDeviceSn;
        _result.md5 = _tmpMd5;
        _result.filePath = _tmpFilePath;
        _result.fileName = _tmpFileName;
        _result.startTime = _tmpStartTime;
        _result.totalSize = _tmpTotalSize;
        _result.transferMode = _tmpTransferMode;
        _result.dataList = __converters.stringToObject(_tmp);
        _result.transferStatus = _tmpTransferStatus;
        _result.url = _tmpUrl;
        _result.createTime = _tmpCreateTime;
        _result.updateTime = _tmpUpdateTime;
        _result.isUpdate = _tmpIsUpdate;
        _result.isDown = _tmpIsDown;
        _result.isDelete = _tmpIsDelete;
      } else {
        _result = null;
      }
      // Either the single qualifying row or null, never a partly filled entity, since every field
      // is assigned before this return.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Picks the row of the whaleSn with isUpdate 0, isDown 1 and transferStatus other than 6,
  // largest startTime first. Given D (startTime 600, isUpdate 0, isDown 1, status 6) and E (550,
  // isUpdate 0, isDown 1, status 2), D is skipped for its status and E is returned. A row with
  // isDown 0 never qualifies here, though getFirstNotDownDeviceTransfer can return it.
  @Override
  public DeviceTransfer getFirstNotUpdateDeviceTransfer(final String whaleSn) {
    // The status excluded here, 6, differs from the 3 excluded by getFirstNotDownDeviceTransfer;
    // the two methods do not share a status filter.
    final String _sql = "SELECT * FROM deviceTransfer WHERE whaleSn = ? AND isUpdate = 0 AND isDown = 1 AND transferStatus != 6 order by startTime desc limit 1";
    // Only whaleSn is bound; the flag and status values are fixed in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (whaleSn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, whaleSn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
      final int _cursorIndexOfWhaleSn = CursorUtil.getColumnIndexOrThrow(_cursor, "whaleSn");
      final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSn");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfTransferMode = CursorUtil.getColumnIndexOrThrow(_cursor, "transferMode");
      final int _cursorIndexOfDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "dataList");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
      final int _cursorIndexOfIsDown = CursorUtil.getColumnIndexOrThrow(_cursor, "isDown");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final DeviceTransfer _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        final String _tmpSpaceId;
        if (_cursor.isNull(_cursorIndexOfSpaceId)) {
          _tmpSpaceId = null;
        } else {
          _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
        }
        final String _tmpWhaleSn;
        if (_cursor.isNull(_cursorIndexOfWhaleSn)) {
          _tmpWhaleSn = null;
        } else {
          _tmpWhaleSn = _cursor.getString(_cursorIndexOfWhaleSn);
        }
        final String _tmpDeviceSn;
        if (_cursor.isNull(_cursorIndexOfDeviceSn)) {
          _tmpDeviceSn = null;
        } else {
          _tmpDeviceSn = _cursor.getString(_cursorIndexOfDeviceSn);
        }
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final long _tmpTransferMode;
        _tmpTransferMode = _cursor.getLong(_cursorIndexOfTransferMode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDataList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDataList);
        }
        final int _tmpTransferStatus;
        _tmpTransferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpIsUpdate;
        _tmpIsUpdate = _cursor.getInt(_cursorIndexOfIsUpdate);
        final int _tmpIsDown;
        _tmpIsDown = _cursor.getInt(_cursorIndexOfIsDown);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _result = new DeviceTransfer();
        _result.id = _tmpId;
        _result.uid = _tmpUid;
        _result.companyId = _tmpCompanyId;
        _result.spaceId = _tmpSpaceId;
        _result.whaleSn = _tmpWhaleSn;
        _result.deviceSn = _tmpDeviceSn;
        _result.md5 = _tmpMd5;
        _result.filePath = _tmpFilePath;
        _result.fileName = _tmpFileName;
        _result.startTime = _tmpStartTime;
        _result.totalSize = _tmpTotalSize;
        _result.transferMode = _tmpTransferMode;
        // Decoded with the same Converters instance the adapters use for encoding, so writing and
        // reading dataList go through one pair of methods.
        _result.dataList = __converters.stringToObject(_tmp);
        _result.transferStatus = _tmpTransferStatus;
        _result.url = _tmpUrl;
        _result.createTime = _tmpCreateTime;
        _result.updateTime = _tmpUpdateTime;
        _result.isUpdate = _tmpIsUpdate;
        _result.isDown = _tmpIsDown;
        _result.isDelete = _tmpIsDelete;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists converter classes that must be supplied from outside the class. It is empty because the
  // one converter used, Converters, is created directly in the __converters field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
