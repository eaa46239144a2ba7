/*
 * Stores Transfer records in the transfer table of a Room database and reads them back as Transfer
 * objects, implementing TransferDao on top of Room's low-level helpers. Writes go through one
 * EntityInsertionAdapter, built in the constructor and shared by every update call, which binds
 * sixteen columns in a fixed order inside a transaction. Each read binds its arguments into a
 * pooled RoomSQLiteQuery and runs it through DBUtil.query. It then resolves column indexes by
 * name, copies each row into a new Transfer, and closes the cursor and releases the query in a
 * finally block. List queries return an empty list when nothing matches, and the two find methods
 * return null. Every DAO method runs synchronously on the calling thread.
 */
package im.whale.isd.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of TransferDao. task and config are @Ignore fields, so the transferTask and
 * config columns that AppDatabase_AutoMigration_4_5_Impl added are neither written nor read here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferDao_Impl implements TransferDao {
  // The database that every statement here runs against. Its transaction calls and its
  // assertNotSuspendingTransaction check guard each DAO method.
  private final RoomDatabase __db;

  // Built once per DAO instance so Room can reuse the prepared INSERT statement across update
  // calls instead of preparing it each time. It is the only write path in this class.
  private final EntityInsertionAdapter<Transfer> __insertionAdapterOfTransfer;

  // Takes the RoomDatabase that owns this DAO. Nothing is queried here; the adapter only captures
  // the database so it can prepare its statement when it is first used.
  public TransferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransfer = new EntityInsertionAdapter<Transfer>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that collides with a stored row on the primary key or a
        // unique constraint replaces that row instead of failing, so writing a Transfer whose key
        // is already stored overwrites it. SQLite performs the replace by deleting the old row and
        // inserting a new one. Any column not named in this list therefore takes its default value
        // in the new row rather than keeping the old one.
        return "INSERT OR REPLACE INTO `transfer` (`id`,`md5`,`uid`,`companyId`,`url`,`filePath`,`fileName`,`transferStatus`,`transferType`,`fileType`,`totalSize`,`isDelete`,`createTime`,`updateTime`,`currentSize`,`netSpeed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the sixteen placeholders of createQuery in the same order as its column list.
      // Indexes are 1-based, so adding or reordering a column means changing both the list and
      // every index after it.
      @Override
      public void bind(SupportSQLiteStatement stmt, Transfer value) {
        // String fields are checked for null first and bound as SQL NULL, because Android's
        // bindString rejects a null value. The same pattern repeats for the six other text
        // columns.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.md5 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.md5);
        }
        if (value.uid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uid);
        }
        if (value.companyId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.companyId);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        if (value.filePath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.filePath);
        }
        if (value.fileName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.fileName);
        }
        // The numeric fields are bound directly with no null branch, so this adapter never writes
        // NULL into these columns. A zero value is stored as 0 and cannot be told apart from an
        // unset one on read.
        stmt.bindLong(8, value.transferStatus);
        stmt.bindLong(9, value.transferType);
        stmt.bindLong(10, value.fileType);
        stmt.bindLong(11, value.totalSize);
        stmt.bindLong(12, value.isDelete);
        stmt.bindLong(13, value.createTime);
        stmt.bindLong(14, value.updateTime);
        stmt.bindLong(15, value.currentSize);
        // netSpeed is written through bindDouble, but every read below takes it back through
        // getFloat, so a stored value only keeps float precision when it is read back.
        stmt.bindDouble(16, value.netSpeed);
      }
    };
  }

  // Writes the given Transfer with the adapter's INSERT OR REPLACE, so it both adds new records
  // and overwrites stored ones with the same key. It returns the SQLite rowid of the written row,
  // which is a different value from the Transfer's String id field. The write runs inside its own
  // transaction.
  @Override
  public long update(final Transfer video) {
    // Room's guard against making this blocking call from a coroutine context inherited from a
    // suspending transaction. It throws IllegalStateException in that case, before any transaction
    // is opened below.
    __db.assertNotSuspendingTransaction();
    // On Android, beginTransaction nests inside a transaction already open on this thread. A
    // caller can therefore group several update calls into one outer transaction that commits or
    // rolls back as a whole.
    __db.beginTransaction();
    try {
      // Binds the Transfer through the adapter's bind method and executes the insert. The rowid it
      // returns is held in a local so the transaction can be marked and closed before the value is
      // handed back.
      final long _result = __insertionAdapterOfTransfer.insertAndReturnId(video);
      // Marking success must come after the insert and before endTransaction. If insertAndReturnId
      // throws, this line is skipped, and endTransaction in the finally block then rolls the write
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, so the transaction is never left open, even when the insert throws.
      // The value computed in the try block is returned only after this finally block completes.
      __db.endTransaction();
    }
  }

  // Returns the rows for one uid and companyId whose transferStatus is 0 or 3, whose transferType
  // is 1 and whose isDelete is 0, or an empty list when none match.
  @Override
  public List<Transfer> getUnFinishDownloadFiles(final String uid, final String companyId) {
    // The SQL uses IS instead of = so that a null argument matches rows whose column is NULL; with
    // =, a comparison against NULL is never true. For example, uid null and companyId "c1" select
    // rows whose uid IS NULL and whose companyId equals "c1".
    final String _sql = "SELECT * FROM transfer where uid is ? AND companyId is ? AND (transferStatus is 0 OR transferStatus is 3) AND transferType is 1 AND isDelete is 0";
    // acquire takes a query object from Room's shared pool, sized here for two arguments. It must
    // be handed back with release once the cursor is closed, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound by 1-based position, matching the order of the ? marks in the SQL. uid
    // fills the first slot and companyId the second, and each gets an explicit bindNull when it is
    // null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    // The same suspending-transaction guard as in update. Reads do not open a transaction of their
    // own, so each query sees whatever is committed, or is pending in the caller's own transaction
    // on this thread.
    __db.assertNotSuspendingTransaction();
    // The false flag tells DBUtil not to copy the cursor into memory, so rows are read straight
    // from the database cursor while the loop runs. The null argument means the query has no
    // cancellation signal and cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the loop, so the copying below does not
      // depend on the column order SELECT * produces. A column that is not in the result throws
      // IllegalArgumentException instead of being read from the wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
      final int _cursorIndexOfNetSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "netSpeed");
      // The list is presized from the cursor's row count so it does not have to grow while rows
      // are added.
      final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row. With zero matching rows the body never runs and the empty,
      // presized list is returned.
      while(_cursor.moveToNext()) {
        final Transfer _item;
        _item = new Transfer();
        // Each text column is checked with isNull first, so a NULL in the database gives a null
        // field rather than depending on what getString returns for NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _item.md5 = null;
        } else {
          _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfUid);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _item.companyId = null;
        } else {
          _item.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        // Numeric columns are read without null checks. A NULL stored in one of them comes back as
        // 0, which is how SQLite converts NULL for integer and real reads.
        _item.transferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        _item.transferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.currentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        _item.netSpeed = _cursor.getFloat(_cursorIndexOfNetSpeed);
        _result.add(_item);
      }
      // Each call builds a new list and new Transfer objects, and nothing is cached between calls.
      // Changes made to the returned items are not stored unless they are passed back to update.
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Both happen even when a column
      // lookup or a read throws, so the pooled query goes back to Room's pool on every path that
      // reached the try block.
      _cursor.close();
      _statement.release();
    }
  }

  // The same filter as getUnFinishDownloadFiles except that transferType must be 0. transferStatus
  // must still be 0 or 3 and isDelete 0, for the given uid and companyId.
  @Override
  public List<Transfer> getUnFinishUploadFiles(final String uid, final String companyId) {
    // The parentheses around the two status tests matter, because AND binds tighter than OR.
    // Without them the query would split into two groups: status-0 rows of this uid and companyId
    // with any type or isDelete value, and status-3 rows of type 0 with isDelete 0 for any uid and
    // companyId.
    final String _sql = "SELECT * FROM transfer where uid is ? AND companyId is ? AND (transferStatus is 0 OR transferStatus is 3) AND transferType is 0 AND isDelete is 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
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
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
      final int _cursorIndexOfNetSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "netSpeed");
      final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transfer _item;
        _item = new Transfer();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _item.md5 = null;
        } else {
          _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfUid);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _item.companyId = null;
        } else {
          _item.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.transferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        _item.transferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.currentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        _item.netSpeed = _cursor.getFloat(_cursorIndexOfNetSpeed);
        _result.add(_item);
      }
      // Rows come back in whatever order SQLite produces, because none of the list queries has an
      // ORDER BY. A caller that needs a stable order has to sort the returned list itself.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects the rows with transferStatus 1 and transferType 1 that have isDelete 0, for the given
  // uid and companyId.
  @Override
  public List<Transfer> getDownloadSuccessFiles(final String uid, final String companyId) {
    // A single status value is tested here, unlike the two-value test above. isDelete is 0 is part
    // of every list query, so rows with any other isDelete value are never returned by them.
    final String _sql = "SELECT * FROM transfer where uid is ? AND companyId is ? AND transferStatus is 1 AND transferType is 1 AND isDelete is 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    __db.assertNotSuspendingTransaction();
    // RoomDatabase's query path also checks the calling thread. Called on Android's main thread,
    // this throws unless the database was built to allow main-thread queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
      final int _cursorIndexOfNetSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "netSpeed");
      final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transfer _item;
        _item = new Transfer();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _item.md5 = null;
        } else {
          _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfUid);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _item.companyId = null;
        } else {
          _item.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.transferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        _item.transferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.currentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        _item.netSpeed = _cursor.getFloat(_cursorIndexOfNetSpeed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects the rows with transferStatus 2 and transferType 1 that have isDelete 0, for the given
  // uid and companyId.
  @Override
  public List<Transfer> getDownloadErrorFiles(final String uid, final String companyId) {
    // Differs from getDownloadSuccessFiles only in the status constant. The two results never
    // share a row, because each row holds a single transferStatus value.
    final String _sql = "SELECT * FROM transfer where uid is ? AND companyId is ? AND transferStatus is 2 AND transferType is 1 AND isDelete is 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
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
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
      final int _cursorIndexOfNetSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "netSpeed");
      final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transfer _item;
        _item = new Transfer();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _item.md5 = null;
        } else {
          _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfUid);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _item.companyId = null;
        } else {
          _item.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.transferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        _item.transferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.currentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        _item.netSpeed = _cursor.getFloat(_cursorIndexOfNetSpeed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects the rows with transferStatus 1 and transferType 0 that have isDelete 0, for the given
  // uid and companyId.
  @Override
  public List<Transfer> getUploadSuccessFiles(final String uid, final String companyId) {
    // When both arguments are null, the uid and companyId clauses match only rows stored with a
    // NULL uid and a NULL companyId. They do not act as wildcards across all users.
    final String _sql = "SELECT * FROM transfer where uid is ? AND companyId is ? AND transferStatus is 1 AND transferType is 0 AND isDelete is 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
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
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
      final int _cursorIndexOfNetSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "netSpeed");
      final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transfer _item;
        _item = new Transfer();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _item.md5 = null;
        } else {
          _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfUid);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _item.companyId = null;
        } else {
          _item.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.transferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        _item.transferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.currentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        _item.netSpeed = _cursor.getFloat(_cursorIndexOfNetSpeed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects the rows with transferStatus 2 and transferType 0 that have isDelete 0, for the given
  // uid and companyId.
  @Override
  public List<Transfer> getUploadErrorFiles(final String uid, final String companyId) {
    // getTransferFiles returns the same rows when called with status {2} and type {0}, because an
    // IN list with one value tests the same thing as IS for these non-null integers.
    final String _sql = "SELECT * FROM transfer where uid is ? AND companyId is ? AND transferStatus is 2 AND transferType is 0 AND isDelete is 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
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
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
      final int _cursorIndexOfNetSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "netSpeed");
      final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transfer _item;
        _item = new Transfer();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _item.md5 = null;
        } else {
          _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfUid);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _item.companyId = null;
        } else {
          _item.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.transferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        _item.transferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.currentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        _item.netSpeed = _cursor.getFloat(_cursorIndexOfNetSpeed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects the rows with transferStatus 0 and transferType 0 that have isDelete 0, for the given
  // uid and companyId.
  @Override
  public List<Transfer> getUploadingFiles(final String uid, final String companyId) {
    // Every row returned here is also returned by getUnFinishUploadFiles for the same arguments,
    // because that query accepts status 0 as well as 3.
    final String _sql = "SELECT * FROM transfer where uid is ? AND companyId is ? AND transferStatus is 0 AND transferType is 0 AND isDelete is 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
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
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
      final int _cursorIndexOfNetSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "netSpeed");
      final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transfer _item;
        _item = new Transfer();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _item.md5 = null;
        } else {
          _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfUid);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _item.companyId = null;
        } else {
          _item.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.transferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        _item.transferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.currentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        _item.netSpeed = _cursor.getFloat(_cursorIndexOfNetSpeed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects the rows with transferStatus 0 and transferType 1 that have isDelete 0, for the given
  // uid and companyId.
  @Override
  public List<Transfer> getDownloadingFiles(final String uid, final String companyId) {
    // Differs from getUploadingFiles only in transferType. For the same uid and companyId, the two
    // queries never return the same row.
    final String _sql = "SELECT * FROM transfer where uid is ? AND companyId is ? AND transferStatus is 0 AND transferType is 1 AND isDelete is 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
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
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
      final int _cursorIndexOfNetSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "netSpeed");
      final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transfer _item;
        _item = new Transfer();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _item.md5 = null;
        } else {
          _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfUid);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _item.companyId = null;
        } else {
          _item.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.transferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        _item.transferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.currentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        _item.netSpeed = _cursor.getFloat(_cursorIndexOfNetSpeed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Generalises the fixed-filter queries by building SQL with one placeholder per element of
  // status and type. It returns the rows whose transferStatus is any value in status and whose
  // transferType is any value in type, with isDelete 0.
  @Override
  public List<Transfer> getTransferFiles(final String uid, final String companyId,
      final int[] status, final int[] type) {
    // The SQL text is built on every call because the number of placeholders depends on the
    // lengths of the two arrays.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM transfer where uid is ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND companyId is ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND transferStatus IN (");
    // Reading length throws NullPointerException for a null array. That happens before any query
    // object is acquired, so nothing is left to release on that path.
    final int _inputSize = status.length;
    // appendPlaceholders writes n question marks separated by commas, for example "?,?" for n = 2.
    // For an empty array it writes nothing, leaving "IN ()". SQLite evaluates an empty IN list as
    // false, so the method then returns an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND transferType IN (");
    final int _inputSize_1 = type.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND isDelete is 0");
    final String _sql = _stringBuilder.toString();
    // The total argument count is the two strings plus one per status value and one per type
    // value. For status {0, 3} and type {1} it is 2 + 2 + 1 = 5, with SQL reading "...
    // transferStatus IN (?,?) AND transferType IN (?) ...".
    final int _argCount = 2 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    // Status values fill indexes 3 onward, in array order. With status {0, 3}, the value 0 goes to
    // index 3 and the value 3 to index 4.
    _argIndex = 3;
    // Values are bound exactly as given, including duplicates. IN tests membership, so a repeated
    // value does not return a row twice.
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Type values start right after the last status index: with two status values that is 3 + 2 =
    // 5, so type {1} binds at index 5. The loop above already leaves _argIndex at this value, and
    // setting it explicitly makes the second loop's start independent of how the first one counts.
    _argIndex = 3 + _inputSize;
    for (int _item_1 : type) {
      _statement.bindLong(_argIndex, _item_1);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
      final int _cursorIndexOfNetSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "netSpeed");
      final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transfer _item;
        _item = new Transfer();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _item.md5 = null;
        } else {
          _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfUid);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _item.companyId = null;
        } else {
          _item.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _item.url = null;
        } else {
          _item.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.transferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        _item.transferType = _cursor.getInt(_cursorIndexOfTransferType);
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.currentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        _item.netSpeed = _cursor.getFloat(_cursorIndexOfNetSpeed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row with isDelete 0 for the given uid, companyId and url, or null when there
  // is none.
  @Override
  public Transfer findTransferByUrl(final String uid, final String companyId,
      final String url) {
    // The query has LIMIT 1 and no ORDER BY. If several rows with isDelete 0 share uid, companyId
    // and url, the query does not fix which one comes back.
    final String _sql = "SELECT * FROM transfer where uid is ? AND companyId is ? AND url is ? AND isDelete is 0 LIMIT 1";
    // The pooled query has three argument slots: uid, companyId and url, in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    // A null url is bound as NULL, and with IS it matches a stored row whose url is NULL.
    _argIndex = 3;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
      final int _cursorIndexOfNetSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "netSpeed");
      final Transfer _result;
      // moveToFirst returns false only for an empty result, which is the only case that yields
      // null. A found row is copied field by field, in the same way as in the list queries.
      if(_cursor.moveToFirst()) {
        _result = new Transfer();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _result.md5 = null;
        } else {
          _result.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _result.uid = null;
        } else {
          _result.uid = _cursor.getString(_cursorIndexOfUid);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _result.companyId = null;
        } else {
          _result.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _result.url = null;
        } else {
          _result.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.filePath = null;
        } else {
          _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _result.fileName = null;
        } else {
          _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.transferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        _result.transferType = _cursor.getInt(_cursorIndexOfTransferType);
        _result.fileType = _cursor.getInt(_cursorIndexOfFileType);
        _result.totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _result.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.currentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        _result.netSpeed = _cursor.getFloat(_cursorIndexOfNetSpeed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks a row up by its String id alone. Unlike every other read here it has no isDelete
  // condition, so it also returns rows whose isDelete is not 0.
  @Override
  public Transfer findTransferById(final String id) {
    // LIMIT 1 stops after the first match. Because the SQL uses IS, a null id matches a row whose
    // id is NULL.
    final String _sql = "SELECT * FROM transfer where id is ? LIMIT 1";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfTransferStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "transferStatus");
      final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSize");
      final int _cursorIndexOfNetSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "netSpeed");
      final Transfer _result;
      // The copied Transfer can be passed back to update, which binds the same sixteen columns. A
      // read-modify-write round trip therefore carries over every column this DAO maps.
      if(_cursor.moveToFirst()) {
        _result = new Transfer();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _result.md5 = null;
        } else {
          _result.md5 = _cursor.getString(_cursorIndexOfMd5);
        }
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _result.uid = null;
        } else {
          _result.uid = _cursor.getString(_cursorIndexOfUid);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _result.companyId = null;
        } else {
          _result.companyId = _cursor.getString(_cursorIndexOfCompanyId);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _result.url = null;
        } else {
          _result.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.filePath = null;
        } else {
          _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _result.fileName = null;
        } else {
          _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.transferStatus = _cursor.getInt(_cursorIndexOfTransferStatus);
        _result.transferType = _cursor.getInt(_cursorIndexOfTransferType);
        _result.fileType = _cursor.getInt(_cursorIndexOfFileType);
        _result.totalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _result.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.currentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
        _result.netSpeed = _cursor.getFloat(_cursorIndexOfNetSpeed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a String or a numeric field that is bound
  // directly, so this DAO needs no TypeConverter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
