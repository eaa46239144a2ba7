/*
 * Stores VideoRecord objects in the video_record table and reads them back, all through a
 * RoomDatabase handed in at construction. Both write methods share one insertion adapter whose
 * statement is INSERT OR REPLACE, and each runs it inside its own transaction. The four list
 * queries select rows by uid, companyId, a fixed status value or set, and isDelete = 0, oldest
 * createTime first. The lookup query matches uid, companyId and mixtureFilePath and returns one
 * record or null. Every read binds its arguments, runs a blocking query, maps columns by name into
 * fresh VideoRecord objects, then closes the cursor and releases the pooled statement.
 */
package im.whale.isd.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements VideoRecordDao with blocking calls on the caller's thread; no method here switches
 * threads, so the caller decides where the database work runs.
 */
public final class VideoRecordDao_Impl implements VideoRecordDao {
  /**
   * The one database every method uses; the adapter below is built from it too, so the
   * transactions opened here cover the adapter's insert.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert; it holds the INSERT OR REPLACE text
   * and the mapping from VideoRecord fields to its 23 placeholders.
   */
  private final EntityInsertionAdapter<VideoRecord> __insertionAdapterOfVideoRecord;

  /**
   * No method checks the database for null; a null one fails on the first call that uses it.
   */
  public VideoRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the SQL and the binding; for each insert the base adapter
    // takes a compiled statement from __db, calls bind, executes it and releases the statement.
    this.__insertionAdapterOfVideoRecord = new EntityInsertionAdapter<VideoRecord>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 23 placeholders are positional: column n gets placeholder n, and
        // bind must use the same numbers. Adding, removing or reordering a column therefore means
        // changing the list, the count of question marks and every later bind index together. OR
        // REPLACE means a new row that conflicts with an existing one on a primary key or unique
        // constraint deletes the old row instead of failing.
        return "INSERT OR REPLACE INTO `video_record` (`id`,`uid`,`companyId`,`token`,`shopId`,`shopName`,`cameraSn`,`cameraName`,`videoType`,`videoFilePath`,`audioType`,`hasAudio`,`audioFilePath`,`mixtureFilePath`,`preIDRTime`,`recordStartTime`,`recordEndTime`,`status`,`uploadCompleteUrl`,`createTime`,`updateTime`,`isDelete`,`avgFps`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoRecord value) {
        // id is bound like any other text field; a null id reaches SQLite as NULL, and what the
        // table does with it depends on its declared constraints.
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
        if (value.token == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.token);
        }
        if (value.shopId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.shopId);
        }
        if (value.shopName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.shopName);
        }
        if (value.cameraSn == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.cameraSn);
        }
        if (value.cameraName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.cameraName);
        }
        // int fields such as videoType are widened to long because statements bind integers only
        // as 64-bit values; reading back with getInt narrows them again without loss.
        stmt.bindLong(9, value.videoType);
        if (value.videoFilePath == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.videoFilePath);
        }
        stmt.bindLong(11, value.audioType);
        // SQLite has no boolean type, so hasAudio is stored as integer 1 for true and 0 for false;
        // the readers below turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.hasAudio ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.audioFilePath == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.audioFilePath);
        }
        if (value.mixtureFilePath == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.mixtureFilePath);
        }
        // The time-like long fields keep their full 64-bit value; no unit conversion happens here,
        // so whatever unit the caller uses is what is stored.
        stmt.bindLong(15, value.preIDRTime);
        stmt.bindLong(16, value.recordStartTime);
        stmt.bindLong(17, value.recordEndTime);
        // status is the value the list queries filter on; the number written here must be one
        // those queries test (1, 8, 9, 10, 11 or 12) for the record to be returned by them.
        stmt.bindLong(18, value.status);
        if (value.uploadCompleteUrl == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.uploadCompleteUrl);
        }
        // createTime is the sort key of every list query; records written with 300 and 100 come
        // back with the 100 one first.
        stmt.bindLong(20, value.createTime);
        stmt.bindLong(21, value.updateTime);
        // Only rows holding exactly 0 here pass the list queries' isDelete = 0 filter, so any
        // nonzero value hides a row from them; findVideoRecordByUrl does not test this column.
        stmt.bindLong(22, value.isDelete);
        // avgFps is the last placeholder, index 23, matching the count of question marks in
        // createQuery.
        stmt.bindLong(23, value.avgFps);
      }
    };
  }

  /**
   * Inserts or replaces one record and discards the new row id. The steps must stay in order:
   * begin, insert, mark successful, end. If insert throws, setTransactionSuccessful is skipped and
   * endTransaction in finally rolls the insert back, so the exception reaches the caller and no
   * partial write remains.
   */
  @Override
  public void addVideoRecord(final VideoRecord videoRecord) {
    // Room rejects this blocking transaction call when the thread is already inside a suspending
    // transaction on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoRecord.insert(videoRecord);
      // Without this call endTransaction would roll the insert back even when it succeeded.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both the normal and the exception path; without it the transaction would stay open
      // on this thread.
      __db.endTransaction();
    }
  }

  /**
   * Runs the same INSERT OR REPLACE as addVideoRecord, so it also creates a row when none exists,
   * and returns the row id SQLite reports for that insert.
   */
  @Override
  public long update(final VideoRecord videoRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfVideoRecord.insertAndReturnId(videoRecord);
      __db.setTransactionSuccessful();
      // Returning inside try still lets finally run endTransaction after the value is computed,
      // and the transaction commits because it was marked successful first.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the caller's rows with status 8 or 9 and isDelete 0, oldest createTime first, as a new
   * list that may be empty but is never null.
   */
  @Override
  public List<VideoRecord> getUnFinishMixtureVideoRecord(final String uid, final String companyId) {
    // Only uid and companyId are parameters; the status set and the isDelete filter are fixed in
    // the text, so other states need another query. Rows with equal createTime come back in an
    // order SQLite does not define.
    final String _sql = "SELECT * FROM video_record where uid =? AND companyId = ? AND status in (8,9) AND isDelete = 0 order by createTime asc";
    // Takes a statement holder from Room's shared pool sized for two arguments; it must be handed
    // back with release, which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uid binds SQL NULL, and uid = NULL is never true in SQL, so a null argument yields an
    // empty list rather than matching rows whose uid is NULL. The same holds for companyId below.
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
    // Same suspending-transaction check as the write methods, made before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory first, and null means no cancellation
    // signal; this method owns the returned cursor and must close it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order produced by SELECT * does not matter;
      // if the table lacks one of these names, getColumnIndexOrThrow throws before any row is read
      // and the finally block still cleans up.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
      final int _cursorIndexOfCameraSn = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraSn");
      final int _cursorIndexOfCameraName = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraName");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
      final int _cursorIndexOfVideoFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFilePath");
      final int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(_cursor, "audioType");
      final int _cursorIndexOfHasAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAudio");
      final int _cursorIndexOfAudioFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFilePath");
      final int _cursorIndexOfMixtureFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "mixtureFilePath");
      final int _cursorIndexOfPreIDRTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preIDRTime");
      final int _cursorIndexOfRecordStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordStartTime");
      final int _cursorIndexOfRecordEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordEndTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUploadCompleteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadCompleteUrl");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfAvgFps = CursorUtil.getColumnIndexOrThrow(_cursor, "avgFps");
      // getCount sizes the list up front; 3 matching rows give an ArrayList with room for 3, so
      // adding them never grows it.
      final List<VideoRecord> _result = new ArrayList<VideoRecord>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop ends when it returns false; with no rows the body never runs.
      while(_cursor.moveToNext()) {
        final VideoRecord _item;
        _item = new VideoRecord();
        // Each text column is checked for NULL first, mirroring the adapter's NULL binding, so a
        // field written as null reads back as null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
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
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _item.token = null;
        } else {
          _item.token = _cursor.getString(_cursorIndexOfToken);
        }
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _item.shopId = null;
        } else {
          _item.shopId = _cursor.getString(_cursorIndexOfShopId);
        }
        if (_cursor.isNull(_cursorIndexOfShopName)) {
          _item.shopName = null;
        } else {
          _item.shopName = _cursor.getString(_cursorIndexOfShopName);
        }
        if (_cursor.isNull(_cursorIndexOfCameraSn)) {
          _item.cameraSn = null;
        } else {
          _item.cameraSn = _cursor.getString(_cursorIndexOfCameraSn);
        }
        if (_cursor.isNull(_cursorIndexOfCameraName)) {
          _item.cameraName = null;
        } else {
          _item.cameraName = _cursor.getString(_cursorIndexOfCameraName);
        }
        // Numeric columns are read without a NULL check, matching the adapter, which always binds
        // a number for them.
        _item.videoType = _cursor.getInt(_cursorIndexOfVideoType);
        if (_cursor.isNull(_cursorIndexOfVideoFilePath)) {
          _item.videoFilePath = null;
        } else {
          _item.videoFilePath = _cursor.getString(_cursorIndexOfVideoFilePath);
        }
        _item.audioType = _cursor.getInt(_cursorIndexOfAudioType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasAudio);
        // Any nonzero integer reads as true: 1 gives true, 0 gives false, and a value such as 2
        // written by other code would also give true.
        _item.hasAudio = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAudioFilePath)) {
          _item.audioFilePath = null;
        } else {
          _item.audioFilePath = _cursor.getString(_cursorIndexOfAudioFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfMixtureFilePath)) {
          _item.mixtureFilePath = null;
        } else {
          _item.mixtureFilePath = _cursor.getString(_cursorIndexOfMixtureFilePath);
        }
        // The long columns are read with getLong, keeping the 64-bit values the adapter wrote.
        _item.preIDRTime = _cursor.getLong(_cursorIndexOfPreIDRTime);
        _item.recordStartTime = _cursor.getLong(_cursorIndexOfRecordStartTime);
        _item.recordEndTime = _cursor.getLong(_cursorIndexOfRecordEndTime);
        // Because of the WHERE clause, status here is always 8 or 9.
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfUploadCompleteUrl)) {
          _item.uploadCompleteUrl = null;
        } else {
          _item.uploadCompleteUrl = _cursor.getString(_cursorIndexOfUploadCompleteUrl);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.avgFps = _cursor.getInt(_cursorIndexOfAvgFps);
        _result.add(_item);
      }
      // A fresh list on each call; changing it or its records does not touch the database until
      // they are written back through addVideoRecord or update.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on success and on exception alike;
      // skipping release would keep the pooled statement out of the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row mapping as getUnFinishMixtureVideoRecord, but only rows with status 1 are selected;
   * the list is ordered oldest createTime first and is empty, not null, when nothing matches.
   */
  @Override
  public List<VideoRecord> getFinishRecordVideoRecord(final String uid, final String companyId) {
    // status is compared with the fixed integer 1; a record with any other status is skipped even
    // when uid and companyId match.
    final String _sql = "SELECT * FROM video_record where uid =? AND companyId = ? AND status = 1 AND isDelete = 0 order by createTime asc";
    // The pool statement is acquired for two arguments, the same count as the other list queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding follows the placeholder order in the SQL text: index 1 is uid and index 2 is
    // companyId, and null for either matches nothing.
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
    // Same uncopied cursor and no cancellation signal as the other readers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
      final int _cursorIndexOfCameraSn = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraSn");
      final int _cursorIndexOfCameraName = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraName");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
      final int _cursorIndexOfVideoFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFilePath");
      final int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(_cursor, "audioType");
      final int _cursorIndexOfHasAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAudio");
      final int _cursorIndexOfAudioFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFilePath");
      final int _cursorIndexOfMixtureFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "mixtureFilePath");
      final int _cursorIndexOfPreIDRTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preIDRTime");
      final int _cursorIndexOfRecordStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordStartTime");
      final int _cursorIndexOfRecordEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordEndTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUploadCompleteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadCompleteUrl");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfAvgFps = CursorUtil.getColumnIndexOrThrow(_cursor, "avgFps");
      // Capacity equals the matched row count, so the loop below fills the list without resizing.
      final List<VideoRecord> _result = new ArrayList<VideoRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoRecord _item;
        _item = new VideoRecord();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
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
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _item.token = null;
        } else {
          _item.token = _cursor.getString(_cursorIndexOfToken);
        }
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _item.shopId = null;
        } else {
          _item.shopId = _cursor.getString(_cursorIndexOfShopId);
        }
        if (_cursor.isNull(_cursorIndexOfShopName)) {
          _item.shopName = null;
        } else {
          _item.shopName = _cursor.getString(_cursorIndexOfShopName);
        }
        if (_cursor.isNull(_cursorIndexOfCameraSn)) {
          _item.cameraSn = null;
        } else {
          _item.cameraSn = _cursor.getString(_cursorIndexOfCameraSn);
        }
        if (_cursor.isNull(_cursorIndexOfCameraName)) {
          _item.cameraName = null;
        } else {
          _item.cameraName = _cursor.getString(_cursorIndexOfCameraName);
        }
        _item.videoType = _cursor.getInt(_cursorIndexOfVideoType);
        if (_cursor.isNull(_cursorIndexOfVideoFilePath)) {
          _item.videoFilePath = null;
        } else {
          _item.videoFilePath = _cursor.getString(_cursorIndexOfVideoFilePath);
        }
        _item.audioType = _cursor.getInt(_cursorIndexOfAudioType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasAudio);
        // Same nonzero-means-true rule as the adapter's 1/0 encoding.
        _item.hasAudio = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAudioFilePath)) {
          _item.audioFilePath = null;
        } else {
          _item.audioFilePath = _cursor.getString(_cursorIndexOfAudioFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfMixtureFilePath)) {
          _item.mixtureFilePath = null;
        } else {
          _item.mixtureFilePath = _cursor.getString(_cursorIndexOfMixtureFilePath);
        }
        _item.preIDRTime = _cursor.getLong(_cursorIndexOfPreIDRTime);
        _item.recordStartTime = _cursor.getLong(_cursorIndexOfRecordStartTime);
        _item.recordEndTime = _cursor.getLong(_cursorIndexOfRecordEndTime);
        // Because of the WHERE clause, status here is always 1.
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfUploadCompleteUrl)) {
          _item.uploadCompleteUrl = null;
        } else {
          _item.uploadCompleteUrl = _cursor.getString(_cursorIndexOfUploadCompleteUrl);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.avgFps = _cursor.getInt(_cursorIndexOfAvgFps);
        _result.add(_item);
      }
      // An empty list, never null, when no row has status 1 for this uid and companyId.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose status is 10, 11 or 12 and isDelete 0, oldest createTime first. Status 10
   * rows are also returned by getFinishMixtureVideoRecord, so a record in that state appears in
   * both results.
   */
  @Override
  public List<VideoRecord> getUnFinishUploadVideoRecord(final String uid,
      final String companyId) {
    // The IN list is fixed; rows with status 9, 10 and 12 for the same uid and companyId give a
    // list holding only the 10 and 12 rows.
    final String _sql = "SELECT * FROM video_record where uid =? AND companyId = ? AND status in (10,11,12) AND isDelete = 0 order by createTime asc";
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
      // Indexes are resolved once per call, before the loop, and reused for every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
      final int _cursorIndexOfCameraSn = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraSn");
      final int _cursorIndexOfCameraName = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraName");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
      final int _cursorIndexOfVideoFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFilePath");
      final int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(_cursor, "audioType");
      final int _cursorIndexOfHasAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAudio");
      final int _cursorIndexOfAudioFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFilePath");
      final int _cursorIndexOfMixtureFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "mixtureFilePath");
      final int _cursorIndexOfPreIDRTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preIDRTime");
      final int _cursorIndexOfRecordStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordStartTime");
      final int _cursorIndexOfRecordEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordEndTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUploadCompleteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadCompleteUrl");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfAvgFps = CursorUtil.getColumnIndexOrThrow(_cursor, "avgFps");
      // Sized from the row count, as in the other list queries.
      final List<VideoRecord> _result = new ArrayList<VideoRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoRecord _item;
        _item = new VideoRecord();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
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
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _item.token = null;
        } else {
          _item.token = _cursor.getString(_cursorIndexOfToken);
        }
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _item.shopId = null;
        } else {
          _item.shopId = _cursor.getString(_cursorIndexOfShopId);
        }
        if (_cursor.isNull(_cursorIndexOfShopName)) {
          _item.shopName = null;
        } else {
          _item.shopName = _cursor.getString(_cursorIndexOfShopName);
        }
        if (_cursor.isNull(_cursorIndexOfCameraSn)) {
          _item.cameraSn = null;
        } else {
          _item.cameraSn = _cursor.getString(_cursorIndexOfCameraSn);
        }
        if (_cursor.isNull(_cursorIndexOfCameraName)) {
          _item.cameraName = null;
        } else {
          _item.cameraName = _cursor.getString(_cursorIndexOfCameraName);
        }
        _item.videoType = _cursor.getInt(_cursorIndexOfVideoType);
        if (_cursor.isNull(_cursorIndexOfVideoFilePath)) {
          _item.videoFilePath = null;
        } else {
          _item.videoFilePath = _cursor.getString(_cursorIndexOfVideoFilePath);
        }
        _item.audioType = _cursor.getInt(_cursorIndexOfAudioType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasAudio);
        _item.hasAudio = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAudioFilePath)) {
          _item.audioFilePath = null;
        } else {
          _item.audioFilePath = _cursor.getString(_cursorIndexOfAudioFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfMixtureFilePath)) {
          _item.mixtureFilePath = null;
        } else {
          _item.mixtureFilePath = _cursor.getString(_cursorIndexOfMixtureFilePath);
        }
        _item.preIDRTime = _cursor.getLong(_cursorIndexOfPreIDRTime);
        _item.recordStartTime = _cursor.getLong(_cursorIndexOfRecordStartTime);
        _item.recordEndTime = _cursor.getLong(_cursorIndexOfRecordEndTime);
        // status here is always one of 10, 11 or 12.
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfUploadCompleteUrl)) {
          _item.uploadCompleteUrl = null;
        } else {
          _item.uploadCompleteUrl = _cursor.getString(_cursorIndexOfUploadCompleteUrl);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.avgFps = _cursor.getInt(_cursorIndexOfAvgFps);
        _result.add(_item);
      }
      // Rows come back in createTime order regardless of which of the three status values each
      // has.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows with status exactly 10 and isDelete 0, oldest first; every row it returns is also
   * returned by getUnFinishUploadVideoRecord for the same arguments.
   */
  @Override
  public List<VideoRecord> getFinishMixtureVideoRecord(final String uid, final String companyId) {
    // Differs from the previous query only in the status test, so both must be changed together if
    // the status filter of one is widened or narrowed.
    final String _sql = "SELECT * FROM video_record where uid =? AND companyId = ? AND status = 10 AND isDelete = 0 order by createTime asc";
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
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
      final int _cursorIndexOfCameraSn = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraSn");
      final int _cursorIndexOfCameraName = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraName");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
      final int _cursorIndexOfVideoFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFilePath");
      final int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(_cursor, "audioType");
      final int _cursorIndexOfHasAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAudio");
      final int _cursorIndexOfAudioFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFilePath");
      final int _cursorIndexOfMixtureFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "mixtureFilePath");
      final int _cursorIndexOfPreIDRTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preIDRTime");
      final int _cursorIndexOfRecordStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordStartTime");
      final int _cursorIndexOfRecordEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordEndTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUploadCompleteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadCompleteUrl");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfAvgFps = CursorUtil.getColumnIndexOrThrow(_cursor, "avgFps");
      // Sized from the row count, as in the other list queries.
      final List<VideoRecord> _result = new ArrayList<VideoRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoRecord _item;
        _item = new VideoRecord();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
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
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _item.token = null;
        } else {
          _item.token = _cursor.getString(_cursorIndexOfToken);
        }
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _item.shopId = null;
        } else {
          _item.shopId = _cursor.getString(_cursorIndexOfShopId);
        }
        if (_cursor.isNull(_cursorIndexOfShopName)) {
          _item.shopName = null;
        } else {
          _item.shopName = _cursor.getString(_cursorIndexOfShopName);
        }
        if (_cursor.isNull(_cursorIndexOfCameraSn)) {
          _item.cameraSn = null;
        } else {
          _item.cameraSn = _cursor.getString(_cursorIndexOfCameraSn);
        }
        if (_cursor.isNull(_cursorIndexOfCameraName)) {
          _item.cameraName = null;
        } else {
          _item.cameraName = _cursor.getString(_cursorIndexOfCameraName);
        }
        _item.videoType = _cursor.getInt(_cursorIndexOfVideoType);
        if (_cursor.isNull(_cursorIndexOfVideoFilePath)) {
          _item.videoFilePath = null;
        } else {
          _item.videoFilePath = _cursor.getString(_cursorIndexOfVideoFilePath);
        }
        _item.audioType = _cursor.getInt(_cursorIndexOfAudioType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasAudio);
        _item.hasAudio = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAudioFilePath)) {
          _item.audioFilePath = null;
        } else {
          _item.audioFilePath = _cursor.getString(_cursorIndexOfAudioFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfMixtureFilePath)) {
          _item.mixtureFilePath = null;
        } else {
          _item.mixtureFilePath = _cursor.getString(_cursorIndexOfMixtureFilePath);
        }
        _item.preIDRTime = _cursor.getLong(_cursorIndexOfPreIDRTime);
        _item.recordStartTime = _cursor.getLong(_cursorIndexOfRecordStartTime);
        _item.recordEndTime = _cursor.getLong(_cursorIndexOfRecordEndTime);
        // Because of the WHERE clause, status here is always 10.
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfUploadCompleteUrl)) {
          _item.uploadCompleteUrl = null;
        } else {
          _item.uploadCompleteUrl = _cursor.getString(_cursorIndexOfUploadCompleteUrl);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.avgFps = _cursor.getInt(_cursorIndexOfAvgFps);
        _result.add(_item);
      }
      // An empty list, never null, when no row has status 10.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one record by uid, companyId and mixtureFilePath; the url parameter is compared with
   * mixtureFilePath, not with uploadCompleteUrl. Unlike the list queries it does not test status
   * or isDelete, so a record with a nonzero isDelete can still be found.
   */
  @Override
  public VideoRecord findVideoRecordByUrl(final String url, final String uid,
      final String companyId) {
    // There is no ORDER BY: when several rows match, SQLite may return them in any order and only
    // the first is read, so which record comes back is not defined.
    final String _sql = "SELECT * FROM video_record where uid =? AND companyId = ? AND mixtureFilePath=?";
    // Three placeholders, so the pool statement is acquired for 3 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Parameter order differs from placeholder order: url is the first Java parameter but the
    // third placeholder, so uid and companyId are bound first and url last.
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
    _argIndex = 3;
    // A null url binds NULL, and mixtureFilePath = NULL never matches, so a null url always yields
    // null even for records whose mixture file path is null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
      final int _cursorIndexOfCameraSn = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraSn");
      final int _cursorIndexOfCameraName = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraName");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
      final int _cursorIndexOfVideoFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFilePath");
      final int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(_cursor, "audioType");
      final int _cursorIndexOfHasAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAudio");
      final int _cursorIndexOfAudioFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFilePath");
      final int _cursorIndexOfMixtureFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "mixtureFilePath");
      final int _cursorIndexOfPreIDRTime = CursorUtil.getColumnIndexOrThrow(_cursor, "preIDRTime");
      final int _cursorIndexOfRecordStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordStartTime");
      final int _cursorIndexOfRecordEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordEndTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUploadCompleteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadCompleteUrl");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final int _cursorIndexOfAvgFps = CursorUtil.getColumnIndexOrThrow(_cursor, "avgFps");
      // _result is final and assigned once on each branch of the if below, so the compiler ensures
      // no path returns it unset.
      final VideoRecord _result;
      // moveToFirst returns false on an empty result, which sends control to the null branch; any
      // rows after the first are ignored.
      if(_cursor.moveToFirst()) {
        _result = new VideoRecord();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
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
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _result.token = null;
        } else {
          _result.token = _cursor.getString(_cursorIndexOfToken);
        }
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _result.shopId = null;
        } else {
          _result.shopId = _cursor.getString(_cursorIndexOfShopId);
        }
        if (_cursor.isNull(_cursorIndexOfShopName)) {
          _result.shopName = null;
        } else {
          _result.shopName = _cursor.getString(_cursorIndexOfShopName);
        }
        if (_cursor.isNull(_cursorIndexOfCameraSn)) {
          _result.cameraSn = null;
        } else {
          _result.cameraSn = _cursor.getString(_cursorIndexOfCameraSn);
        }
        if (_cursor.isNull(_cursorIndexOfCameraName)) {
          _result.cameraName = null;
        } else {
          _result.cameraName = _cursor.getString(_cursorIndexOfCameraName);
        }
        _result.videoType = _cursor.getInt(_cursorIndexOfVideoType);
        if (_cursor.isNull(_cursorIndexOfVideoFilePath)) {
          _result.videoFilePath = null;
        } else {
          _result.videoFilePath = _cursor.getString(_cursorIndexOfVideoFilePath);
        }
        _result.audioType = _cursor.getInt(_cursorIndexOfAudioType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasAudio);
        // Same nonzero-means-true rule for hasAudio as in the list queries.
        _result.hasAudio = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAudioFilePath)) {
          _result.audioFilePath = null;
        } else {
          _result.audioFilePath = _cursor.getString(_cursorIndexOfAudioFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfMixtureFilePath)) {
          _result.mixtureFilePath = null;
        } else {
          _result.mixtureFilePath = _cursor.getString(_cursorIndexOfMixtureFilePath);
        }
        _result.preIDRTime = _cursor.getLong(_cursorIndexOfPreIDRTime);
        _result.recordStartTime = _cursor.getLong(_cursorIndexOfRecordStartTime);
        _result.recordEndTime = _cursor.getLong(_cursorIndexOfRecordEndTime);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfUploadCompleteUrl)) {
          _result.uploadCompleteUrl = null;
        } else {
          _result.uploadCompleteUrl = _cursor.getString(_cursorIndexOfUploadCompleteUrl);
        }
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.avgFps = _cursor.getInt(_cursorIndexOfAvgFps);
      } else {
        // A missing record is reported as null, not as an exception, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // As in the list queries, close and release run even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to String, int, long or boolean, which need no
   * type converter; Collections.emptyList is immutable, so callers must not add to it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
