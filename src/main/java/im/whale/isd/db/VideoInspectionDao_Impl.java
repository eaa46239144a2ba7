/*
 * Stores, rewrites, deletes and reads video inspection rows, turning each VideoInspectionEntity
 * into twenty bound column values and back. Writes go through three entity adapters and one
 * reusable delete statement, all built in the constructor, and every write method wraps its work
 * in begin/setTransactionSuccessful/endTransaction so a failure rolls the whole call back. Reads
 * bind their arguments into a pooled RoomSQLiteQuery, look up column positions by name once, then
 * rebuild entities row by row, restoring the extensions map with the same Converters instance the
 * binders use and setting the select flag after construction. Most list queries sort newest
 * create_time first, and the paged ones use SQLite's LIMIT offset, count form.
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
import java.util.Map;

/**
 * Room implementation of VideoInspectionDao over video_inspection_entity, with the columns that
 * AppDatabase_AutoMigration_3_4_Impl creates. The type argument of the queries is matched against
 * source_type, the column that VideoInspectionRepository.save fills from its type.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoInspectionDao_Impl implements VideoInspectionDao {
  // Database that every adapter, shared statement and query here runs against; the transaction
  // calls around each write also go through it, so a write made here commits or rolls back as one
  // unit on this database.
  private final RoomDatabase __db;

  // Adapter whose statement replaces a conflicting row instead of failing; only insertMediaList
  // uses it, so a batch that contains an already stored key overwrites that row rather than
  // aborting the batch.
  private final EntityInsertionAdapter<VideoInspectionEntity> __insertionAdapterOfVideoInspectionEntity;

  // One Converters instance serves both directions: the three binders call toMap to turn an
  // entity's extensions into the text stored in the extensions column, and every reader calls
  // fromMap on that text to rebuild the map.
  private final Converters __converters = new Converters();

  // Second insertion adapter with the same columns and binding as the first but an
  // abort-on-conflict clause; only insertMedia uses it, so inserting a single row whose key is
  // already present throws instead of overwriting.
  private final EntityInsertionAdapter<VideoInspectionEntity> __insertionAdapterOfVideoInspectionEntity_1;

  // Adapter that rewrites every column of the row matched by the entity's id; update and
  // updateMediaList both use it.
  private final EntityDeletionOrUpdateAdapter<VideoInspectionEntity> __updateAdapterOfVideoInspectionEntity;

  // Reusable single-row delete statement; delete(int) acquires it, binds the id and releases it
  // after each call so the compiled statement can serve the next call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Builds the three entity adapters and the delete statement up front from the given database;
  // nothing is executed here, each object only supplies its SQL text (and, for the adapters, a
  // binder) for the database to run when a DAO method asks.
  public VideoInspectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoInspectionEntity = new EntityInsertionAdapter<VideoInspectionEntity>(__db) {
      @Override
      public String createQuery() {
        // Twenty columns and twenty placeholders in matching order, so bind must fill positions in
        // exactly this order. nullif(?, 0) turns a bound id of 0 into NULL, which for an
        // auto-assigned key lets SQLite pick the value, while any other id is written as given.
        // Example: an entity with id 12 is stored as 12 and, under OR REPLACE, replaces an
        // existing row with that key.
        return "INSERT OR REPLACE INTO `video_inspection_entity` (`id`,`user_id`,`company_id`,`shopId`,`sn`,`file_name`,`ext`,`file_size`,`source_type`,`file_path`,`url`,`create_time`,`update_time`,`thumbnail`,`thumbnail_data`,`wos_file_path`,`duration`,`create_day`,`extensions`,`isSelect`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills positions 1 to 20 from the entity in the column order of the INSERT text. Reference
      // and boxed fields (the strings, fileSize, thumbnailData, duration and the converted
      // extensions) are checked for null and bound as SQL NULL; primitive fields are bound
      // directly, so those columns always get a value.
      @Override
      public void bind(SupportSQLiteStatement stmt, VideoInspectionEntity value) {
        // The raw id goes in even when it is 0; the nullif in the SQL, not this binder, decides
        // whether the column receives NULL.
        stmt.bindLong(1, value.getId());
        // Null-checked pattern used for every nullable text field: a string bind does not accept
        // null, so a null field is written as SQL NULL through bindNull instead.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompanyId());
        }
        if (value.getShopId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShopId());
        }
        if (value.getSn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSn());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        if (value.getExt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExt());
        }
        // fileSize is a boxed Long, so the null check has to come first: bindLong takes a
        // primitive and unboxing null would throw a NullPointerException.
        if (value.getFileSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getFileSize());
        }
        // sourceType is a primitive int, so every stored row gets a source_type; it is the column
        // the read queries filter on.
        stmt.bindLong(9, value.getSourceType());
        if (value.getFilePath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFilePath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        // Both timestamps are primitives and always bound; the read queries sort on create_time
        // first and on update_time last.
        stmt.bindLong(12, value.getCreateTime());
        stmt.bindLong(13, value.getUpdateTime());
        if (value.getThumbnail() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getThumbnail());
        }
        // Thumbnail bytes go into thumbnail_data as a blob, separate from the thumbnail text bound
        // at position 14.
        if (value.getThumbnailData() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindBlob(15, value.getThumbnailData());
        }
        if (value.getWosFilePath() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWosFilePath());
        }
        // duration is a boxed Integer, checked before being unboxed into bindLong for the same
        // reason as fileSize.
        if (value.getDuration() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getDuration());
        }
        // createDay is primitive; it is the column the day-filtered queries compare with their
        // dayTime argument.
        stmt.bindLong(18, value.getCreateDay());
        final String _tmpExtensions;
        // The map is turned into text first; whatever toMap returns decides the column, and a null
        // result is stored as NULL.
        _tmpExtensions = __converters.toMap(value.getExtensions());
        if (_tmpExtensions == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmpExtensions);
        }
        // Booleans are stored as 1 or 0; readers map any non-zero value back to true.
        final int _tmpIsSelect = value.isSelect() ? 1 : 0;
        stmt.bindLong(20, _tmpIsSelect);
      }
    };
    // Same column list and binder as the replace adapter; only the conflict clause differs. A
    // column added to the entity has to be added to this binder, the replace binder and the update
    // binder at the same position, or the stored values shift.
    this.__insertionAdapterOfVideoInspectionEntity_1 = new EntityInsertionAdapter<VideoInspectionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a key conflict fail the statement with an exception and undo only this
        // statement; insertMedia then never reaches setTransactionSuccessful, so its transaction
        // is rolled back as well.
        return "INSERT OR ABORT INTO `video_inspection_entity` (`id`,`user_id`,`company_id`,`shopId`,`sn`,`file_name`,`ext`,`file_size`,`source_type`,`file_path`,`url`,`create_time`,`update_time`,`thumbnail`,`thumbnail_data`,`wos_file_path`,`duration`,`create_day`,`extensions`,`isSelect`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Field-for-field copy of the replace adapter's binder; positions 1 to 20 line up with the
      // column list of this INSERT.
      @Override
      public void bind(SupportSQLiteStatement stmt, VideoInspectionEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompanyId());
        }
        if (value.getShopId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShopId());
        }
        if (value.getSn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSn());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        if (value.getExt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExt());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getFileSize());
        }
        stmt.bindLong(9, value.getSourceType());
        if (value.getFilePath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFilePath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        stmt.bindLong(12, value.getCreateTime());
        stmt.bindLong(13, value.getUpdateTime());
        if (value.getThumbnail() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getThumbnail());
        }
        if (value.getThumbnailData() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindBlob(15, value.getThumbnailData());
        }
        if (value.getWosFilePath() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWosFilePath());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getDuration());
        }
        stmt.bindLong(18, value.getCreateDay());
        final String _tmpExtensions;
        _tmpExtensions = __converters.toMap(value.getExtensions());
        if (_tmpExtensions == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmpExtensions);
        }
        final int _tmpIsSelect = value.isSelect() ? 1 : 0;
        stmt.bindLong(20, _tmpIsSelect);
      }
    };
    // Update adapter: overwrites all twenty columns of the row whose id equals the entity's id.
    this.__updateAdapterOfVideoInspectionEntity = new EntityDeletionOrUpdateAdapter<VideoInspectionEntity>(__db) {
      @Override
      public String createQuery() {
        // Twenty-one placeholders: the first twenty are the SET values in column order, the last
        // is the WHERE id. Rows are matched only by id, so an entity whose id is not stored
        // changes nothing and raises no error.
        return "UPDATE OR ABORT `video_inspection_entity` SET `id` = ?,`user_id` = ?,`company_id` = ?,`shopId` = ?,`sn` = ?,`file_name` = ?,`ext` = ?,`file_size` = ?,`source_type` = ?,`file_path` = ?,`url` = ?,`create_time` = ?,`update_time` = ?,`thumbnail` = ?,`thumbnail_data` = ?,`wos_file_path` = ?,`duration` = ?,`create_day` = ?,`extensions` = ?,`isSelect` = ? WHERE `id` = ?";
      }

      // Binds positions 1 to 20 exactly as the insert binders do, then position 21 with the id
      // again for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, VideoInspectionEntity value) {
        // Position 1 writes the id back to itself, since the same value is what finds the row.
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompanyId());
        }
        if (value.getShopId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShopId());
        }
        if (value.getSn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSn());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        if (value.getExt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExt());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getFileSize());
        }
        stmt.bindLong(9, value.getSourceType());
        if (value.getFilePath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFilePath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        stmt.bindLong(12, value.getCreateTime());
        stmt.bindLong(13, value.getUpdateTime());
        if (value.getThumbnail() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getThumbnail());
        }
        if (value.getThumbnailData() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindBlob(15, value.getThumbnailData());
        }
        if (value.getWosFilePath() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWosFilePath());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getDuration());
        }
        stmt.bindLong(18, value.getCreateDay());
        final String _tmpExtensions;
        _tmpExtensions = __converters.toMap(value.getExtensions());
        if (_tmpExtensions == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmpExtensions);
        }
        final int _tmpIsSelect = value.isSelect() ? 1 : 0;
        stmt.bindLong(20, _tmpIsSelect);
        // Binds the WHERE id. Example: an entity with id 7 produces SET id = 7, … WHERE id = 7 and
        // updates that row in place; because both positions come from getId(), this adapter cannot
        // move a row to a different id.
        stmt.bindLong(21, value.getId());
      }
    };
    // Shared statement for single-id deletes; it has no binder, so the caller binds the id after
    // acquiring it.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder for the id; a value that matches no row deletes nothing.
        final String _query = "delete from video_inspection_entity where id =?";
        return _query;
      }
    };
  }

  // Inserts a batch in one transaction with the replace adapter and returns the row id of each
  // entity in list order. If any insert throws, setTransactionSuccessful is skipped and
  // endTransaction rolls back the whole batch, so no partial list stays stored. An empty list
  // inserts nothing and yields an empty id list.
  @Override
  public List<Long> insertMediaList(final List<VideoInspectionEntity> entity) {
    // Room's guard against calling this blocking method from within a suspending transaction
    // context; it throws before any work starts.
    __db.assertNotSuspendingTransaction();
    // Opens the transaction that makes the batch all-or-nothing.
    __db.beginTransaction();
    try {
      // Each entity is bound and executed on the replace statement in turn; a row sharing a key
      // with a stored one replaces it.
      final List<Long> _result = __insertionAdapterOfVideoInspectionEntity.insertAndReturnIdsList(entity);
      // Reached only when every insert succeeded; without this mark endTransaction would roll the
      // batch back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on exception alike: commits if the transaction was marked successful,
      // otherwise rolls back.
      __db.endTransaction();
    }
  }

  // Inserts one entity with the abort adapter and returns its row id. On a key conflict
  // insertAndReturnId throws, the transaction is never marked successful and is rolled back, and
  // the exception reaches the caller instead of a return value.
  @Override
  public long insertMedia(final VideoInspectionEntity mediaEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for this insert; for an entity bound with id 0 that is
      // the value the database chose, not 0.
      final long _result = __insertionAdapterOfVideoInspectionEntity_1.insertAndReturnId(mediaEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the stored row whose id matches the entity, inside a transaction; an entity with no
  // matching row changes nothing, and the method reports no count either way.
  @Override
  public void update(final VideoInspectionEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity with the update binder and executes the UPDATE once.
      __updateAdapterOfVideoInspectionEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each entity's row in one transaction; if any update throws, the updates already made
  // for earlier list elements are rolled back too.
  @Override
  public void updateMediaList(final List<VideoInspectionEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per list element in iteration order; an element whose
      // id is not stored simply affects no row.
      __updateAdapterOfVideoInspectionEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with the given id through the shared statement. The id is bound before the
  // transaction opens, and the statement is released after endTransaction in the same finally
  // block, so it returns to reuse even when execution throws.
  @Override
  public void delete(final int mediaId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; every acquire must be paired with the
    // release in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The SQL has a single placeholder, so the index is always 1.
    _stmt.bindLong(_argIndex, mediaId);
    __db.beginTransaction();
    try {
      // The number of deleted rows is not used; an id that is not stored deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released last, after the transaction has ended, so the statement is not handed to another
      // caller while this one may still be using it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Deletes every row whose id is in the list. The placeholder count depends on the list size, so
  // the SQL is built and compiled on each call instead of using a shared statement. Example: ids
  // [4, 9] give "delete from video_inspection_entity where id in (?,?)" with 4 bound at position 1
  // and 9 at position 2.
  @Override
  public void delete(final List<Integer> mediaIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from video_inspection_entity where id in (");
    final int _inputSize = mediaIds.size();
    // Adds one comma-separated question mark per list element; the list size therefore fixes how
    // many binds the loop must make.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled from the finished SQL text, so the binds that follow must number exactly the list
    // size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds in list order starting at 1; a null element binds NULL, which matches no id because
    // NULL never compares equal inside IN.
    for (Integer _item : mediaIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction is opened only after all binding is done; the delete itself is a single
    // statement.
    __db.beginTransaction();
    try {
      // Removes all matching rows in one execution; ids that are not stored are ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row with this id only if its source_type is 1, or null otherwise. The query runs
  // on the calling thread and reads at most the first row of the result.
  @Override
  public VideoInspectionEntity queryMediaById(final int id) {
    // Filters on id and on source_type == 1 (== and = mean the same in SQLite), so a stored id
    // whose source_type is anything else also yields null.
    final String _sql = "select * from video_inspection_entity where id=?  and source_type==1  order by create_time desc, create_day desc, shopId , update_time desc";
    // Takes a query object from Room's pool sized for one argument; it must be released
    // afterwards, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread; false asks Room not to copy the cursor into memory
    // first, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before any row is read; getColumnIndexOrThrow
      // throws if the result lacks a column, so the select * must keep returning all twenty.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
      final int _cursorIndexOfWosFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "wos_file_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final VideoInspectionEntity _result;
      // Only the first row is read; when there is no row the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        // id is read as an int and passed as the constructor's first argument.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        // Each nullable column is tested with isNull before reading, so SQL NULL becomes Java null
        // rather than a default value.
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
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        // A NULL file_size maps to a null Long; any other value is read as a long and boxed.
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final int _tmpSourceType;
        // source_type, create_time, update_time and create_day are read without a null check
        // because the entity holds them in primitive fields.
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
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
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        // The blob is copied out of the cursor as a byte array; NULL stays null.
        final byte[] _tmpThumbnailData;
        if (_cursor.isNull(_cursorIndexOfThumbnailData)) {
          _tmpThumbnailData = null;
        } else {
          _tmpThumbnailData = _cursor.getBlob(_cursorIndexOfThumbnailData);
        }
        final String _tmpWosFilePath;
        if (_cursor.isNull(_cursorIndexOfWosFilePath)) {
          _tmpWosFilePath = null;
        } else {
          _tmpWosFilePath = _cursor.getString(_cursorIndexOfWosFilePath);
        }
        // A NULL duration stays null; any other value is read as an int and boxed.
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpCreateDay;
        _tmpCreateDay = _cursor.getLong(_cursorIndexOfCreateDay);
        final Map<String, String> _tmpExtensions;
        final String _tmpExtensionsText;
        if (_cursor.isNull(_cursorIndexOfExtensions)) {
          _tmpExtensionsText = null;
        } else {
          _tmpExtensionsText = _cursor.getString(_cursorIndexOfExtensions);
        }
        // fromMap runs only on non-null text, so a NULL extensions column gives a null map without
        // calling the converter.
        _tmpExtensions = _tmpExtensionsText == null ? null : __converters.fromMap(_tmpExtensionsText);
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        // Any non-zero stored value counts as selected, matching the 1 or 0 the binders write.
        _tmpIsSelect = _tmpIsSelectInt != 0;
        // Arguments follow the constructor's parameter order, which is the column order without
        // isSelect; swapping two arguments of the same type here would still compile and silently
        // mix up fields.
        _result = new VideoInspectionEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration,_tmpCreateDay,_tmpExtensions);
        // isSelect is not a constructor parameter, so it is applied after construction; without
        // this call the stored flag would be lost on read.
        _result.setSelect(_tmpIsSelect);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when reading a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose id is in the list and whose source_type is 1, sorted by create_time,
  // then create_day, newest first, then shopId ascending and update_time newest first; the input
  // order of the ids is not kept. An id that is absent or of another source type is just missing
  // from the result, and a repeated id still yields its row once because IN tests membership.
  @Override
  public List<VideoInspectionEntity> queryMediaByIds(final List<Integer> mediaIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from video_inspection_entity where id in (");
    final int _inputSize = mediaIds.size();
    // One placeholder per id; example: three ids produce "in (?,?,?)" followed by the fixed
    // source_type filter and ORDER BY.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and source_type==1  order by create_time desc, create_day desc, shopId , update_time desc");
    final String _sql = _stringBuilder.toString();
    // Every argument comes from the list and there are no fixed ones, hence the 0 term.
    final int _argCount = 0 + _inputSize;
    // The pooled query is sized to the same count as the placeholders, so the loop must bind every
    // position.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds ids in list order from position 1; a null element binds NULL and matches nothing.
    for (Integer _item : mediaIds) {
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
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
      final int _cursorIndexOfWosFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "wos_file_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      // The cursor's row count sizes the list up front; an empty result gives an empty list, never
      // null.
      final List<VideoInspectionEntity> _result = new ArrayList<VideoInspectionEntity>(_cursor.getCount());
      // Rows are appended in cursor order, which is the ORDER BY order, and each becomes a new
      // entity built column by column as in queryMediaById.
      while(_cursor.moveToNext()) {
        final VideoInspectionEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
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
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final byte[] _tmpThumbnailData;
        if (_cursor.isNull(_cursorIndexOfThumbnailData)) {
          _tmpThumbnailData = null;
        } else {
          _tmpThumbnailData = _cursor.getBlob(_cursorIndexOfThumbnailData);
        }
        final String _tmpWosFilePath;
        if (_cursor.isNull(_cursorIndexOfWosFilePath)) {
          _tmpWosFilePath = null;
        } else {
          _tmpWosFilePath = _cursor.getString(_cursorIndexOfWosFilePath);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpCreateDay;
        _tmpCreateDay = _cursor.getLong(_cursorIndexOfCreateDay);
        final Map<String, String> _tmpExtensions;
        final String _tmpExtensionsText;
        if (_cursor.isNull(_cursorIndexOfExtensions)) {
          _tmpExtensionsText = null;
        } else {
          _tmpExtensionsText = _cursor.getString(_cursorIndexOfExtensions);
        }
        _tmpExtensions = _tmpExtensionsText == null ? null : __converters.fromMap(_tmpExtensionsText);
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        _item = new VideoInspectionEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration,_tmpCreateDay,_tmpExtensions);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row matching type, sn, shopId, user and company, newest create_time first, with
  // no paging and no filter on create_day, so the first element is the row with the greatest
  // create_time. A null string argument binds NULL, and since NULL never equals anything in SQL,
  // such a call returns an empty list.
  @Override
  public List<VideoInspectionEntity> queryLastMediaByDay(final int type, final String sn,
      final String shopId, final String userId, final String companyId) {
    // Five placeholders in the order source_type, sn, shopId, user_id, company_id, and the bind
    // indices follow that order. Rows with the same create_time are ordered by create_day, then
    // update_time, newer first, since shopId is already fixed by the filter.
    final String _sql = "select * from video_inspection_entity where source_type=? and sn=? and shopId=? and user_id=? and company_id=? order by create_time desc, create_day desc,shopId, update_time desc";
    // Pooled query sized for exactly five arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // type goes to position 1 as a long and is compared with source_type.
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    _argIndex = 3;
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopId);
    }
    _argIndex = 4;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 5;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    // Same blocking-call guard as in the write methods, checked only after binding; the database
    // has not been touched yet.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
      final int _cursorIndexOfWosFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "wos_file_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      // Capacity taken from the row count; no matches give an empty list.
      final List<VideoInspectionEntity> _result = new ArrayList<VideoInspectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoInspectionEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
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
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final byte[] _tmpThumbnailData;
        if (_cursor.isNull(_cursorIndexOfThumbnailData)) {
          _tmpThumbnailData = null;
        } else {
          _tmpThumbnailData = _cursor.getBlob(_cursorIndexOfThumbnailData);
        }
        final String _tmpWosFilePath;
        if (_cursor.isNull(_cursorIndexOfWosFilePath)) {
          _tmpWosFilePath = null;
        } else {
          _tmpWosFilePath = _cursor.getString(_cursorIndexOfWosFilePath);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpCreateDay;
        _tmpCreateDay = _cursor.getLong(_cursorIndexOfCreateDay);
        final Map<String, String> _tmpExtensions;
        final String _tmpExtensionsText;
        if (_cursor.isNull(_cursorIndexOfExtensions)) {
          _tmpExtensionsText = null;
        } else {
          _tmpExtensionsText = _cursor.getString(_cursorIndexOfExtensions);
        }
        _tmpExtensions = _tmpExtensionsText == null ? null : __converters.fromMap(_tmpExtensionsText);
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        _item = new VideoInspectionEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration,_tmpCreateDay,_tmpExtensions);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of rows for the given type, sn, user and company whose create_day equals
  // dayTime exactly. There is no switch to ignore the day here, unlike queryAllTypes, so dayTime 0
  // only matches rows whose create_day is 0. Null string arguments make the result empty.
  @Override
  public List<VideoInspectionEntity> queryMediaByDay(final int type, final String sn,
      final String userId, final String companyId, final int offset, final int limitSize,
      final long dayTime) {
    // LIMIT ?, ? is SQLite's offset-first form: the sixth argument skips rows and the seventh caps
    // how many come back. Example: offset 20 and limitSize 10 return the 21st to 30th rows of the
    // sorted set.
    final String _sql = "select * from video_inspection_entity where source_type=? and sn=? and user_id=? and company_id=? and create_day=? order by create_time desc, create_day desc,shopId, update_time desc limit ?, ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    // dayTime is compared with create_day as a plain number, so both must be in the same unit for
    // any row to match.
    _argIndex = 5;
    _statement.bindLong(_argIndex, dayTime);
    _argIndex = 6;
    // offset then limitSize fill the two LIMIT placeholders in that order; swapping them would
    // swap the skip count and the page size.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 7;
    _statement.bindLong(_argIndex, limitSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
      final int _cursorIndexOfWosFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "wos_file_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final List<VideoInspectionEntity> _result = new ArrayList<VideoInspectionEntity>(_cursor.getCount());
      // Each row becomes one entity; a page that starts past the last match gives an empty list.
      while(_cursor.moveToNext()) {
        final VideoInspectionEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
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
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final byte[] _tmpThumbnailData;
        if (_cursor.isNull(_cursorIndexOfThumbnailData)) {
          _tmpThumbnailData = null;
        } else {
          _tmpThumbnailData = _cursor.getBlob(_cursorIndexOfThumbnailData);
        }
        final String _tmpWosFilePath;
        if (_cursor.isNull(_cursorIndexOfWosFilePath)) {
          _tmpWosFilePath = null;
        } else {
          _tmpWosFilePath = _cursor.getString(_cursorIndexOfWosFilePath);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpCreateDay;
        _tmpCreateDay = _cursor.getLong(_cursorIndexOfCreateDay);
        final Map<String, String> _tmpExtensions;
        final String _tmpExtensionsText;
        if (_cursor.isNull(_cursorIndexOfExtensions)) {
          _tmpExtensionsText = null;
        } else {
          _tmpExtensionsText = _cursor.getString(_cursorIndexOfExtensions);
        }
        _tmpExtensions = _tmpExtensionsText == null ? null : __converters.fromMap(_tmpExtensionsText);
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        _item = new VideoInspectionEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration,_tmpCreateDay,_tmpExtensions);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of rows of the given type whose sn is any of the listed values, for the given
  // user and company and the exact create_day dayTime, in the same newest-first order as the other
  // paged queries.
  @Override
  public List<VideoInspectionEntity> queryMediaByDay(final int type, final List<String> sn,
      final String shopId, final String userId, final String companyId, final int offset,
      final int limitSize, final long dayTime) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The sn list is spliced in as placeholders right after the type placeholder, so its values
    // take positions 2 to n+1.
    _stringBuilder.append("select * from video_inspection_entity where source_type=? and sn in (");
    final int _inputSize = sn.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Fixed part after the list: user_id, company_id, create_day, then LIMIT offset, count.
    _stringBuilder.append(") and user_id=? and company_id=?  and create_day=?  order by create_time desc, create_day desc,shopId, update_time desc limit ?, ? ");
    final String _sql = _stringBuilder.toString();
    // One type, n sn values, then user, company, day, offset and limit: 6 + n arguments. Example:
    // two sn values give 8, with type at 1, the sn values at 2 and 3, userId 4, companyId 5,
    // dayTime 6, offset 7 and limitSize 8.
    final int _argCount = 6 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    // The index is advanced with ++ rather than set to constants, because every position after the
    // list depends on its length.
    _argIndex ++;
    // Each sn is bound in list order; a null entry binds NULL and matches no row.
    for (String _item : sn) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // userId lands at position n+2, right after the last sn.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex ++;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex ++;
    // dayTime, offset and limitSize fill the last three positions in that order.
    _statement.bindLong(_argIndex, dayTime);
    _argIndex ++;
    _statement.bindLong(_argIndex, offset);
    _argIndex ++;
    _statement.bindLong(_argIndex, limitSize);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
      final int _cursorIndexOfWosFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "wos_file_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final List<VideoInspectionEntity> _result = new ArrayList<VideoInspectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoInspectionEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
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
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final byte[] _tmpThumbnailData;
        if (_cursor.isNull(_cursorIndexOfThumbnailData)) {
          _tmpThumbnailData = null;
        } else {
          _tmpThumbnailData = _cursor.getBlob(_cursorIndexOfThumbnailData);
        }
        final String _tmpWosFilePath;
        if (_cursor.isNull(_cursorIndexOfWosFilePath)) {
          _tmpWosFilePath = null;
        } else {
          _tmpWosFilePath = _cursor.getString(_cursorIndexOfWosFilePath);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpCreateDay;
        _tmpCreateDay = _cursor.getLong(_cursorIndexOfCreateDay);
        final Map<String, String> _tmpExtensions;
        final String _tmpExtensionsText;
        if (_cursor.isNull(_cursorIndexOfExtensions)) {
          _tmpExtensionsText = null;
        } else {
          _tmpExtensionsText = _cursor.getString(_cursorIndexOfExtensions);
        }
        _tmpExtensions = _tmpExtensionsText == null ? null : __converters.fromMap(_tmpExtensionsText);
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        // Each row yields a freshly built entity, so later changes to the table do not show up in
        // objects already returned.
        _item = new VideoInspectionEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration,_tmpCreateDay,_tmpExtensions);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of rows for the given type, sn, user and company across all days, newest
  // create_time first.
  @Override
  public List<VideoInspectionEntity> queryMedia(final int type, final String sn, final String userId,
      final String companyId, final int offset, final int limitSize) {
    // The same filter as the single-sn queryMediaByDay without create_day, so six placeholders,
    // the last two being offset and count.
    final String _sql = "select * from video_inspection_entity where source_type=? and sn=? and user_id=? and company_id=? order by create_time desc, create_day desc,shopId, update_time desc limit ?, ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 5;
    // Example: offset 0 with limitSize 50 returns the 50 newest matching rows, and offset 50 the
    // next 50.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 6;
    _statement.bindLong(_argIndex, limitSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
      final int _cursorIndexOfWosFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "wos_file_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final List<VideoInspectionEntity> _result = new ArrayList<VideoInspectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoInspectionEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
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
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final byte[] _tmpThumbnailData;
        if (_cursor.isNull(_cursorIndexOfThumbnailData)) {
          _tmpThumbnailData = null;
        } else {
          _tmpThumbnailData = _cursor.getBlob(_cursorIndexOfThumbnailData);
        }
        final String _tmpWosFilePath;
        if (_cursor.isNull(_cursorIndexOfWosFilePath)) {
          _tmpWosFilePath = null;
        } else {
          _tmpWosFilePath = _cursor.getString(_cursorIndexOfWosFilePath);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpCreateDay;
        _tmpCreateDay = _cursor.getLong(_cursorIndexOfCreateDay);
        final Map<String, String> _tmpExtensions;
        final String _tmpExtensionsText;
        if (_cursor.isNull(_cursorIndexOfExtensions)) {
          _tmpExtensionsText = null;
        } else {
          _tmpExtensionsText = _cursor.getString(_cursorIndexOfExtensions);
        }
        _tmpExtensions = _tmpExtensionsText == null ? null : __converters.fromMap(_tmpExtensionsText);
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        _item = new VideoInspectionEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration,_tmpCreateDay,_tmpExtensions);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      // Returns the page in SQL order; an offset beyond the last match gives an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of rows of the given type whose sn is in the list, for the given user and
  // company, on any day, newest create_time first.
  @Override
  public List<VideoInspectionEntity> queryMedia(final int type, final List<String> sn,
      final String shopId, final String userId, final String companyId, final int offset,
      final int limitSize) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from video_inspection_entity where source_type=? and sn in (");
    final int _inputSize = sn.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // After the list come user_id, company_id and the two LIMIT values.
    _stringBuilder.append(") and user_id=? and company_id=? order by create_time desc, create_day desc,shopId, update_time desc limit ?, ? ");
    final String _sql = _stringBuilder.toString();
    // Type, the n sn values, user, company, offset and limit: 5 + n arguments. Example: three sn
    // values give 8 arguments, with userId at position 5 and companyId at 6.
    final int _argCount = 5 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex ++;
    // sn values occupy positions 2 to n+1 in list order; null entries bind NULL and never match.
    for (String _item : sn) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex ++;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex ++;
    _statement.bindLong(_argIndex, offset);
    _argIndex ++;
    _statement.bindLong(_argIndex, limitSize);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
      final int _cursorIndexOfWosFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "wos_file_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final List<VideoInspectionEntity> _result = new ArrayList<VideoInspectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoInspectionEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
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
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final byte[] _tmpThumbnailData;
        if (_cursor.isNull(_cursorIndexOfThumbnailData)) {
          _tmpThumbnailData = null;
        } else {
          _tmpThumbnailData = _cursor.getBlob(_cursorIndexOfThumbnailData);
        }
        final String _tmpWosFilePath;
        if (_cursor.isNull(_cursorIndexOfWosFilePath)) {
          _tmpWosFilePath = null;
        } else {
          _tmpWosFilePath = _cursor.getString(_cursorIndexOfWosFilePath);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpCreateDay;
        _tmpCreateDay = _cursor.getLong(_cursorIndexOfCreateDay);
        final Map<String, String> _tmpExtensions;
        final String _tmpExtensionsText;
        if (_cursor.isNull(_cursorIndexOfExtensions)) {
          _tmpExtensionsText = null;
        } else {
          _tmpExtensionsText = _cursor.getString(_cursorIndexOfExtensions);
        }
        _tmpExtensions = _tmpExtensionsText == null ? null : __converters.fromMap(_tmpExtensionsText);
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        _item = new VideoInspectionEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration,_tmpCreateDay,_tmpExtensions);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of rows for a single sn, user and company of every source type, since no
  // source_type filter is applied. dayTime works as an optional filter: zero or negative returns
  // all days, a positive value only rows with that create_day.
  @Override
  public List<VideoInspectionEntity> queryAllTypes(final String sn, final String userId,
      final String companyId, final int offset, final int limitSize, final long dayTime) {
    // (? <= 0 or create_day=?) takes dayTime twice. Example: dayTime 0 makes the first test true,
    // so the day is not checked; dayTime 5 makes it false, so only rows with create_day 5 pass.
    final String _sql = "select * from video_inspection_entity where sn=? and user_id=? and company_id=? and (? <= 0 or create_day=?) order by create_time desc, create_day desc,shopId, update_time desc limit ?, ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 4;
    // First copy of dayTime, used by the <= 0 test.
    _statement.bindLong(_argIndex, dayTime);
    _argIndex = 5;
    // Second copy, compared with create_day; both positions must carry the same value for the
    // switch and the day filter to agree.
    _statement.bindLong(_argIndex, dayTime);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 7;
    _statement.bindLong(_argIndex, limitSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
      final int _cursorIndexOfWosFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "wos_file_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final List<VideoInspectionEntity> _result = new ArrayList<VideoInspectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoInspectionEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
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
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final byte[] _tmpThumbnailData;
        if (_cursor.isNull(_cursorIndexOfThumbnailData)) {
          _tmpThumbnailData = null;
        } else {
          _tmpThumbnailData = _cursor.getBlob(_cursorIndexOfThumbnailData);
        }
        final String _tmpWosFilePath;
        if (_cursor.isNull(_cursorIndexOfWosFilePath)) {
          _tmpWosFilePath = null;
        } else {
          _tmpWosFilePath = _cursor.getString(_cursorIndexOfWosFilePath);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpCreateDay;
        _tmpCreateDay = _cursor.getLong(_cursorIndexOfCreateDay);
        final Map<String, String> _tmpExtensions;
        final String _tmpExtensionsText;
        if (_cursor.isNull(_cursorIndexOfExtensions)) {
          _tmpExtensionsText = null;
        } else {
          _tmpExtensionsText = _cursor.getString(_cursorIndexOfExtensions);
        }
        _tmpExtensions = _tmpExtensionsText == null ? null : __converters.fromMap(_tmpExtensionsText);
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        _item = new VideoInspectionEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration,_tmpCreateDay,_tmpExtensions);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of rows of every source type for a user and company, matching either an sn in
  // the list or, when byShop is true, the given shopId. dayTime acts as in the single-sn
  // queryAllTypes: zero or negative means any day.
  @Override
  public List<VideoInspectionEntity> queryAllTypes(final List<String> sn, final boolean byShop,
      final String shopId, final String userId, final String companyId, final int offset,
      final int limitSize, final long dayTime) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The extra opening parenthesis groups the sn test with the shop test, so the user, company
    // and day filters apply to both branches.
    _stringBuilder.append("select * from video_inspection_entity where (sn in (");
    final int _inputSize = sn.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // (? and shopId=?) uses the bound byShop flag as a truth value: 0 makes the branch false so
    // only the sn list can match, while 1 also admits rows whose shopId equals the argument.
    // Example: sn [A], byShop true and shopId S return rows with sn A or with shopId S.
    _stringBuilder.append(") or (? and shopId=?)) and user_id=? and company_id=? and (? <= 0 or create_day=?) order by create_time desc, create_day desc,shopId, update_time desc limit ?, ? ");
    final String _sql = _stringBuilder.toString();
    // n sn values plus byShop, shopId, user, company, dayTime twice, offset and limit: 8 + n.
    // Example: one sn value gives 9 arguments.
    final int _argCount = 8 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Here the sn values come first, at positions 1 to n, because no placeholder precedes the list
    // in this SQL.
    for (String _item : sn) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // byShop is bound as 1 or 0, which SQLite evaluates as true or false inside the AND.
    final int _tmp = byShop ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex ++;
    // A null shopId binds NULL, so even with byShop true the shop branch matches nothing.
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopId);
    }
    _argIndex ++;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex ++;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex ++;
    // dayTime is bound twice in a row, first for the <= 0 switch, then for the create_day
    // comparison.
    _statement.bindLong(_argIndex, dayTime);
    _argIndex ++;
    _statement.bindLong(_argIndex, dayTime);
    _argIndex ++;
    _statement.bindLong(_argIndex, offset);
    _argIndex ++;
    _statement.bindLong(_argIndex, limitSize);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
      final int _cursorIndexOfWosFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "wos_file_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final List<VideoInspectionEntity> _result = new ArrayList<VideoInspectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoInspectionEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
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
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final byte[] _tmpThumbnailData;
        if (_cursor.isNull(_cursorIndexOfThumbnailData)) {
          _tmpThumbnailData = null;
        } else {
          _tmpThumbnailData = _cursor.getBlob(_cursorIndexOfThumbnailData);
        }
        final String _tmpWosFilePath;
        if (_cursor.isNull(_cursorIndexOfWosFilePath)) {
          _tmpWosFilePath = null;
        } else {
          _tmpWosFilePath = _cursor.getString(_cursorIndexOfWosFilePath);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpCreateDay;
        _tmpCreateDay = _cursor.getLong(_cursorIndexOfCreateDay);
        final Map<String, String> _tmpExtensions;
        final String _tmpExtensionsText;
        if (_cursor.isNull(_cursorIndexOfExtensions)) {
          _tmpExtensionsText = null;
        } else {
          _tmpExtensionsText = _cursor.getString(_cursorIndexOfExtensions);
        }
        _tmpExtensions = _tmpExtensionsText == null ? null : __converters.fromMap(_tmpExtensionsText);
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        _item = new VideoInspectionEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration,_tmpCreateDay,_tmpExtensions);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // For one shop, type, user and company, returns one row per sn, the one with the highest id in
  // that group, paged by offset and count. Only some columns are selected, so several entity
  // fields come back as fixed defaults instead of stored values.
  @Override
  public List<VideoInspectionEntity> queryMediaByShopId(final int type, final String shopId,
      final String userId, final String companyId, final int offset, final int limitSize) {
    // The subquery repeats the outer filters and keeps max(id) per sn; the outer query returns
    // those rows. Example: rows with sn A at ids 3 and 8 and sn B at id 5 yield ids 8 and 5. No
    // ORDER BY is given, so page order is whatever SQLite produces. isSelect and duration are the
    // constant 0, thumbnail is NULL, and the stored thumbnail column comes back under the name
    // thumbnail_data.
    final String _sql = "select sn,shopId,user_id,company_id,create_time,file_name,ext,file_size,source_type,url,create_day,file_path,id,0 as isSelect,NULL as thumbnail,thumbnail as thumbnail_data,0 as duration from video_inspection_entity where source_type=? and  shopId=? and user_id=? and company_id=?  and id in (select max(id) from video_inspection_entity where source_type=? and shopId=? and user_id=? and company_id=? group by sn ) limit ?, ?";
    // Ten arguments: type, shopId, userId and companyId for the outer query, the same four again
    // for the subquery, then offset and count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopId);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    // Positions 5 to 8 repeat positions 1 to 4 for the subquery, so the ids picked per sn come
    // from the same set of rows the outer filter accepts.
    _argIndex = 5;
    _statement.bindLong(_argIndex, type);
    _argIndex = 6;
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopId);
    }
    _argIndex = 7;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 8;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 9;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 10;
    _statement.bindLong(_argIndex, limitSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // update_time is not in the select list, so the lenient getColumnIndex is used; it returns
      // -1 for an absent column instead of throwing.
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "update_time");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
      // wos_file_path is not selected either and likewise resolves to -1.
      final int _cursorIndexOfWosFilePath = CursorUtil.getColumnIndex(_cursor, "wos_file_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      // extensions is also absent from the select list.
      final int _cursorIndexOfExtensions = CursorUtil.getColumnIndex(_cursor, "extensions");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final List<VideoInspectionEntity> _result = new ArrayList<VideoInspectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoInspectionEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        // With the column absent the timestamp defaults to 0.
        if (_cursorIndexOfUpdateTime == -1) {
          _tmpUpdateTime = 0;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        final String _tmpThumbnail;
        // thumbnail is selected as NULL, so this always takes the null branch.
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final byte[] _tmpThumbnailData;
        // thumbnail_data here holds the value of the stored thumbnail column, read with getBlob.
        if (_cursor.isNull(_cursorIndexOfThumbnailData)) {
          _tmpThumbnailData = null;
        } else {
          _tmpThumbnailData = _cursor.getBlob(_cursorIndexOfThumbnailData);
        }
        final String _tmpWosFilePath;
        // An absent column gives null before any cursor read, since index -1 is not a readable
        // position.
        if (_cursorIndexOfWosFilePath == -1) {
          _tmpWosFilePath = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfWosFilePath)) {
            _tmpWosFilePath = null;
          } else {
            _tmpWosFilePath = _cursor.getString(_cursorIndexOfWosFilePath);
          }
        }
        final Integer _tmpDuration;
        // duration is the selected constant 0, so this takes the non-null branch and every entity
        // gets a duration of 0.
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpCreateDay;
        _tmpCreateDay = _cursor.getLong(_cursorIndexOfCreateDay);
        final Map<String, String> _tmpExtensions;
        // Without an extensions column the map is null and fromMap is never called.
        if (_cursorIndexOfExtensions == -1) {
          _tmpExtensions = null;
        } else {
          final String _tmpExtensionsText;
          if (_cursor.isNull(_cursorIndexOfExtensions)) {
            _tmpExtensionsText = null;
          } else {
            _tmpExtensionsText = _cursor.getString(_cursorIndexOfExtensions);
          }
          _tmpExtensions = _tmpExtensionsText == null ? null : __converters.fromMap(_tmpExtensionsText);
        }
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        // isSelect is the constant 0 in the select list, so every entity from this query comes
        // back unselected.
        _tmpIsSelect = _tmpIsSelectInt != 0;
        _item = new VideoInspectionEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration,_tmpCreateDay,_tmpExtensions);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of rows for one shop, type, user and company whose create_day equals dayTime
  // exactly, newest create_time first.
  @Override
  public List<VideoInspectionEntity> queryMediaByShopIdAndDay(final int type, final String shopId,
      final String userId, final String companyId, final int offset, final int limitSize,
      final long dayTime) {
    // Placeholder order is source_type, shopId, user_id, create_day, company_id, then offset and
    // count; this differs from the method's parameter order, and the binds follow the SQL.
    final String _sql = "select * from video_inspection_entity where source_type=? and shopId=? and user_id=? and create_day=?  and company_id=? order by create_time desc, create_day desc,shopId, update_time desc limit ?, ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopId);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // dayTime goes to position 4 and companyId to 5, matching the SQL text; binding them in
    // parameter order would compare the day with company_id.
    _argIndex = 4;
    _statement.bindLong(_argIndex, dayTime);
    _argIndex = 5;
    if (companyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyId);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 7;
    _statement.bindLong(_argIndex, limitSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
      final int _cursorIndexOfWosFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "wos_file_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final List<VideoInspectionEntity> _result = new ArrayList<VideoInspectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoInspectionEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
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
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final byte[] _tmpThumbnailData;
        if (_cursor.isNull(_cursorIndexOfThumbnailData)) {
          _tmpThumbnailData = null;
        } else {
          _tmpThumbnailData = _cursor.getBlob(_cursorIndexOfThumbnailData);
        }
        final String _tmpWosFilePath;
        if (_cursor.isNull(_cursorIndexOfWosFilePath)) {
          _tmpWosFilePath = null;
        } else {
          _tmpWosFilePath = _cursor.getString(_cursorIndexOfWosFilePath);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpCreateDay;
        _tmpCreateDay = _cursor.getLong(_cursorIndexOfCreateDay);
        final Map<String, String> _tmpExtensions;
        final String _tmpExtensionsText;
        if (_cursor.isNull(_cursorIndexOfExtensions)) {
          _tmpExtensionsText = null;
        } else {
          _tmpExtensionsText = _cursor.getString(_cursorIndexOfExtensions);
        }
        _tmpExtensions = _tmpExtensionsText == null ? null : __converters.fromMap(_tmpExtensionsText);
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        _item = new VideoInspectionEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration,_tmpCreateDay,_tmpExtensions);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to 100 source_type 1 rows for the given user, company, sn and shop whose
  // create_time is before endTime, oldest first. The offset is fixed at 0, so repeated calls
  // return the same oldest rows until those rows are deleted or stop matching.
  @Override
  public List<VideoInspectionEntity> queryDeleteMedia(final String sn, final String shopId,
      final String userId, final String companyId, final long endTime) {
    // create_time < ? excludes rows exactly at endTime. Example: endTime 1000 takes rows at 999
    // and earlier, never 1000; limit 0,100 caps the list at 100 rows.
    final String _sql = "select * from video_inspection_entity where source_type=1 and user_id=? and company_id=? and sn==? and shopId==? and create_time < ? order by create_time asc limit 0,100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // Bind order is user_id, company_id, sn, shopId, endTime, following the SQL rather than the
    // parameter order.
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
    _argIndex = 3;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    _argIndex = 4;
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopId);
    }
    _argIndex = 5;
    // endTime is the only numeric argument and fills the last placeholder.
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
      final int _cursorIndexOfWosFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "wos_file_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final List<VideoInspectionEntity> _result = new ArrayList<VideoInspectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoInspectionEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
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
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final byte[] _tmpThumbnailData;
        if (_cursor.isNull(_cursorIndexOfThumbnailData)) {
          _tmpThumbnailData = null;
        } else {
          _tmpThumbnailData = _cursor.getBlob(_cursorIndexOfThumbnailData);
        }
        final String _tmpWosFilePath;
        if (_cursor.isNull(_cursorIndexOfWosFilePath)) {
          _tmpWosFilePath = null;
        } else {
          _tmpWosFilePath = _cursor.getString(_cursorIndexOfWosFilePath);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpCreateDay;
        _tmpCreateDay = _cursor.getLong(_cursorIndexOfCreateDay);
        final Map<String, String> _tmpExtensions;
        final String _tmpExtensionsText;
        if (_cursor.isNull(_cursorIndexOfExtensions)) {
          _tmpExtensionsText = null;
        } else {
          _tmpExtensionsText = _cursor.getString(_cursorIndexOfExtensions);
        }
        _tmpExtensions = _tmpExtensionsText == null ? null : __converters.fromMap(_tmpExtensionsText);
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        _item = new VideoInspectionEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration,_tmpCreateDay,_tmpExtensions);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every source_type 1 row for the given user, company, sn and shop, unpaged, oldest
  // create_time first, because an ORDER BY without a direction sorts ascending.
  @Override
  public List<VideoInspectionEntity> queryMedia(final String sn, final String shopId,
      final String userId, final String companyId) {
    // Four placeholders bound as user_id, company_id, sn, shopId; rows with equal create_time come
    // back in no guaranteed relative order.
    final String _sql = "select * from video_inspection_entity where source_type=1  and user_id=? and company_id=? and sn==? and   shopId==? order by create_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
    _argIndex = 3;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    _argIndex = 4;
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
      final int _cursorIndexOfWosFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "wos_file_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final List<VideoInspectionEntity> _result = new ArrayList<VideoInspectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoInspectionEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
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
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final byte[] _tmpThumbnailData;
        if (_cursor.isNull(_cursorIndexOfThumbnailData)) {
          _tmpThumbnailData = null;
        } else {
          _tmpThumbnailData = _cursor.getBlob(_cursorIndexOfThumbnailData);
        }
        final String _tmpWosFilePath;
        if (_cursor.isNull(_cursorIndexOfWosFilePath)) {
          _tmpWosFilePath = null;
        } else {
          _tmpWosFilePath = _cursor.getString(_cursorIndexOfWosFilePath);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpCreateDay;
        _tmpCreateDay = _cursor.getLong(_cursorIndexOfCreateDay);
        final Map<String, String> _tmpExtensions;
        final String _tmpExtensionsText;
        if (_cursor.isNull(_cursorIndexOfExtensions)) {
          _tmpExtensionsText = null;
        } else {
          _tmpExtensionsText = _cursor.getString(_cursorIndexOfExtensions);
        }
        _tmpExtensions = _tmpExtensionsText == null ? null : __converters.fromMap(_tmpExtensionsText);
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        _item = new VideoInspectionEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration,_tmpCreateDay,_tmpExtensions);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the source_type 1 rows for the given user, company, sn and shop whose create_time lies
  // from startTime to endTime, both ends included, oldest first and unpaged.
  @Override
  public List<VideoInspectionEntity> queryMedia(final String sn, final String shopId,
      final String userId, final String companyId, final long startTime, final long endTime) {
    // BETWEEN is inclusive: with startTime 100 and endTime 200, rows at 100 and at 200 are
    // returned; if startTime is greater than endTime nothing matches.
    final String _sql = "select * from video_inspection_entity where source_type=1  and user_id=? and company_id=? and sn==? and shopId==? and create_time between ? and ? order by create_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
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
    _argIndex = 3;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    _argIndex = 4;
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopId);
    }
    _argIndex = 5;
    // startTime then endTime, as the lower and upper bounds of BETWEEN; swapping them empties the
    // result unless the two are equal.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 6;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailData = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_data");
      final int _cursorIndexOfWosFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "wos_file_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateDay = CursorUtil.getColumnIndexOrThrow(_cursor, "create_day");
      final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final List<VideoInspectionEntity> _result = new ArrayList<VideoInspectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoInspectionEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final int _tmpSourceType;
        _tmpSourceType = _cursor.getInt(_cursorIndexOfSourceType);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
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
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final byte[] _tmpThumbnailData;
        if (_cursor.isNull(_cursorIndexOfThumbnailData)) {
          _tmpThumbnailData = null;
        } else {
          _tmpThumbnailData = _cursor.getBlob(_cursorIndexOfThumbnailData);
        }
        final String _tmpWosFilePath;
        if (_cursor.isNull(_cursorIndexOfWosFilePath)) {
          _tmpWosFilePath = null;
        } else {
          _tmpWosFilePath = _cursor.getString(_cursorIndexOfWosFilePath);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpCreateDay;
        _tmpCreateDay = _cursor.getLong(_cursorIndexOfCreateDay);
        final Map<String, String> _tmpExtensions;
        final String _tmpExtensionsText;
        if (_cursor.isNull(_cursorIndexOfExtensions)) {
          _tmpExtensionsText = null;
        } else {
          _tmpExtensionsText = _cursor.getString(_cursorIndexOfExtensions);
        }
        _tmpExtensions = _tmpExtensionsText == null ? null : __converters.fromMap(_tmpExtensionsText);
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        _item = new VideoInspectionEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration,_tmpCreateDay,_tmpExtensions);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because the Converters used here is created by this class's own field
  // initialiser, so no converter instance has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
