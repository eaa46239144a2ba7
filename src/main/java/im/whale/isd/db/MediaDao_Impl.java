/*
 * Stores and reads MediaEntity rows in the SQLite table media_entity through Room, mapping 19
 * columns to entity fields in one fixed order. The constructor builds three reusable pieces: an
 * insert adapter, an update adapter and a shared delete statement. Every write method opens a
 * transaction, runs one of these pieces or a statement compiled for the call, marks success and
 * ends the transaction, so a failure rolls back. Every read binds its filter values, runs a query
 * and turns each cursor row into a new MediaEntity, with isSelect set after construction. Each
 * public DAO method first asserts that the caller is not inside a suspending transaction.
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
 * Room implementation of MediaDao over media_entity, with the columns that
 * AppDatabase_AutoMigration_2_3_Impl creates. isSelect is stored in its own column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDao_Impl implements MediaDao {
  // Database that all statements, transactions and queries in this class run against; it is the
  // same instance that builds the three adapters below.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert methods; it turns one MediaEntity into
  // the bound INSERT OR REPLACE statement.
  private final EntityInsertionAdapter<MediaEntity> __insertionAdapterOfMediaEntity;

  // Built once in the constructor and reused by update and updateMediaList; it targets the row
  // whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<MediaEntity> __updateAdapterOfMediaEntity;

  // Compiled single-row delete that Room hands out with acquire and takes back with release, so
  // repeated deletes by id reuse one compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Only builds the adapters and shared statement; no SQL runs until one of the DAO methods is
  // called.
  public MediaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method must fill the placeholders in the same order as the column list in
    // createQuery, or values land in the wrong columns.
    this.__insertionAdapterOfMediaEntity = new EntityInsertionAdapter<MediaEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 gets a key picked by
        // SQLite instead of a fixed 0. OR REPLACE deletes any row that conflicts on a key and
        // writes the new one, so inserting an entity whose id already exists overwrites it.
        return "INSERT OR REPLACE INTO `media_entity` (`id`,`user_id`,`company_id`,`shopId`,`sn`,`check_list_item_id`,`file_name`,`ext`,`file_size`,`source_type`,`file_path`,`url`,`create_time`,`update_time`,`thumbnail`,`thumbnail_data`,`wos_file_path`,`duration`,`isSelect`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaEntity value) {
        // id, source_type, create_time, update_time and isSelect are bound with no null check,
        // because their getters return primitive values; the other columns check for null first.
        stmt.bindLong(1, value.getId());
        // A null reference field is written as SQL NULL rather than an empty string, so reads
        // later restore it as null.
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
        if (value.getCheckListItemId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCheckListItemId());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileName());
        }
        if (value.getExt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExt());
        }
        // file_size is nullable, so a null size is written as NULL and not as 0; the read side
        // checks isNull before calling getLong.
        if (value.getFileSize() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFileSize());
        }
        // source_type is always written as a number, with no NULL case.
        stmt.bindLong(10, value.getSourceType());
        if (value.getFilePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFilePath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUrl());
        }
        // Both timestamps are stored as plain longs; the queries sort on them in descending order,
        // so larger values come first.
        stmt.bindLong(13, value.getCreateTime());
        stmt.bindLong(14, value.getUpdateTime());
        if (value.getThumbnail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getThumbnail());
        }
        // The thumbnail bytes go into a BLOB column; a null array becomes NULL and not an empty
        // blob.
        if (value.getThumbnailData() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindBlob(16, value.getThumbnailData());
        }
        if (value.getWosFilePath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getWosFilePath());
        }
        // duration is nullable; a value is widened to long for binding, and the read side reads it
        // back with getInt into an Integer.
        if (value.getDuration() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getDuration());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; readers
        // treat any nonzero value as true.
        final int _tmpIsSelect = value.isSelect() ? 1 : 0;
        stmt.bindLong(19, _tmpIsSelect);
      }
    };
    // Same column order as the insert adapter, plus one extra placeholder for the WHERE clause.
    this.__updateAdapterOfMediaEntity = new EntityDeletionOrUpdateAdapter<MediaEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites all 19 columns, including id, and the row is found by the
        // twentieth value. OR REPLACE means a conflict on a unique column removes the clashing row
        // instead of failing the update.
        return "UPDATE OR REPLACE `media_entity` SET `id` = ?,`user_id` = ?,`company_id` = ?,`shopId` = ?,`sn` = ?,`check_list_item_id` = ?,`file_name` = ?,`ext` = ?,`file_size` = ?,`source_type` = ?,`file_path` = ?,`url` = ?,`create_time` = ?,`update_time` = ?,`thumbnail` = ?,`thumbnail_data` = ?,`wos_file_path` = ?,`duration` = ?,`isSelect` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaEntity value) {
        // Placeholders 1 to 19 match the insert binding exactly, so changes to one bind method
        // must be copied to the other.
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
        if (value.getCheckListItemId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCheckListItemId());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileName());
        }
        if (value.getExt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExt());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFileSize());
        }
        stmt.bindLong(10, value.getSourceType());
        if (value.getFilePath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFilePath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUrl());
        }
        stmt.bindLong(13, value.getCreateTime());
        stmt.bindLong(14, value.getUpdateTime());
        if (value.getThumbnail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getThumbnail());
        }
        if (value.getThumbnailData() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindBlob(16, value.getThumbnailData());
        }
        if (value.getWosFilePath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getWosFilePath());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getDuration());
        }
        final int _tmpIsSelect = value.isSelect() ? 1 : 0;
        stmt.bindLong(19, _tmpIsSelect);
        // Placeholder 20 feeds WHERE id = ?, so the entity's own id picks the row to rewrite; an
        // id with no matching row leaves the table unchanged.
        stmt.bindLong(20, value.getId());
      }
    };
    // Only one placeholder, the row id, so one compiled statement can be shared across calls.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // At most one row goes, since id is compared for equality; a missing id deletes nothing
        // and throws nothing.
        final String _query = "delete from media_entity Where  id==? ";
        return _query;
      }
    };
  }

  // Inserts the whole list inside one transaction, so either all rows are written or, on an
  // exception, none are.
  @Override
  public List<Long> insertMediaList(final List<MediaEntity> entity) {
    // Throws if called from a suspending Room transaction, where a blocking call like this one
    // could stall.
    __db.assertNotSuspendingTransaction();
    // The transaction groups all inserts into one commit, which is also faster than one commit per
    // row.
    __db.beginTransaction();
    try {
      // The returned ids follow the order of the input list; for example, inserting two new
      // entities with id 0 gives the two row ids SQLite picked, first entity first.
      final List<Long> _result = __insertionAdapterOfMediaEntity.insertAndReturnIdsList(entity);
      // Without this mark, endTransaction in the finally block rolls the inserts back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on exception; on exception the transaction was never marked
      // successful, so it is rolled back.
      __db.endTransaction();
    }
  }

  // Single-entity form of insertMediaList with the same transaction steps and the same
  // replace-on-conflict rule.
  @Override
  public long insertMedia(final MediaEntity mediaEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row, which for id 0 is the newly picked key and
      // otherwise is the entity's own id.
      final long _result = __insertionAdapterOfMediaEntity.insertAndReturnId(mediaEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each entity by its id inside one transaction, so a failure part way through undoes the
  // earlier updates too.
  @Override
  public void updateMediaList(final List<MediaEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update statement once for each list element; the count of changed rows it returns
      // is not used here.
      __updateAdapterOfMediaEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of the row with the entity's id; an entity whose id matches no row
  // changes nothing.
  @Override
  public void update(final MediaEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all 20 placeholders from the entity and runs one UPDATE.
      __updateAdapterOfMediaEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with this id using the shared statement built in the constructor.
  @Override
  public void delete(final int mediaId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be handed back with release, which the finally
    // block does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The id is the only placeholder, at index 1.
    _stmt.bindLong(_argIndex, mediaId);
    // The transaction starts after binding, so a bind failure leaves no transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is not reused while this delete is still
      // running.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Removes every row whose id is in the list, in one statement and one transaction.
  @Override
  public void delete(final List<Integer> mediaIds) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call because the number of placeholders in IN (...) depends on the list
    // size, which is why the shared statement cannot be used here.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from media_entity Where id IN (");
    final int _inputSize = mediaIds.size();
    // Appends one ? per element, comma separated; for example, three ids give IN (?,?,?). An empty
    // list gives IN (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh for this exact placeholder count instead of being taken from the shared
    // statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : mediaIds) {
      // A null element is bound as NULL; id IN (NULL) is never true in SQL, so that element
      // deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // All matching rows are deleted together or, on failure, none are.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the rows matching all five identifiers, newest first. The list is never null; no
  // matches give an empty list.
  @Override
  public List<MediaEntity> queryMedia(final String checkListId, final String sn,
      final String shopId, final String userId, final String companyId, final long startTime,
      final long endTime) {
    // Every condition uses =, so a null argument bound as NULL never matches, because NULL = NULL
    // is not true in SQL; callers need non-null values to get rows. Rows with equal create_time
    // are ordered by update_time, also newest first.
    final String _sql = "select * from media_entity where user_id = ? and company_id = ? and shopId = ? and sn = ? and check_list_item_id = ? order by create_time DESC,update_time DESC";
    // Takes a pooled query object sized for exactly five placeholders; it is returned to the pool
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // Placeholder order follows the SQL text (user, company, shop, sn, checklist item), not the
    // order of the method parameters.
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
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopId);
    }
    _argIndex = 4;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    _argIndex = 5;
    if (checkListId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkListId);
    }
    // Checked before the query runs, so a misuse fails before any database work starts.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as-is and not copied, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so select * can return
      // columns in any order; a missing column throws IllegalArgumentException at this point.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCheckListItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "check_list_item_id");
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
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      // Sized to the row count up front, so adding the rows does not grow the list.
      final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaEntity _item;
        final int _tmpId;
        // id is read as int even though it was bound with bindLong, which is why ids outside the
        // int range would not come back intact.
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
        final String _tmpCheckListItemId;
        if (_cursor.isNull(_cursorIndexOfCheckListItemId)) {
          _tmpCheckListItemId = null;
        } else {
          _tmpCheckListItemId = _cursor.getString(_cursorIndexOfCheckListItemId);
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
        // Boxed types are used for nullable numeric columns, so a NULL in the database becomes
        // null here and not 0.
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        // source_type has no null check; getInt returns 0 for a NULL value.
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
        // The blob comes back as a byte array only when the column is non-null.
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
        // duration is read with getInt into an Integer, matching the nullable write side.
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        // Decodes the stored 0 or 1; for example, a stored 0 gives false and a stored 1 gives
        // true, and any other nonzero number also gives true.
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        // The constructor takes 18 values; isSelect is not among them and is set just after.
        _item = new MediaEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpCheckListItemId,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration);
        // Sets the flag on the new entity so it matches the stored column.
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to the pool even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows matching the five identifiers, newest create_time first, with a row cap taken
  // from the last bound value.
  @Override
  public List<MediaEntity> queryDeleteMedia(final String checkListId, final String sn,
      final String shopId, final String userId, final String companyId, final long endTime) {
    // limit 0,? skips no rows and caps the count at the value bound to the sixth placeholder.
    // Ordering is by create_time only, so rows with equal create_time come back in no fixed order.
    final String _sql = "select * from media_entity where user_id = ? and company_id = ? and shopId = ? and sn = ? and check_list_item_id = ? order by create_time DESC limit 0,?";
    // Six placeholders: five identifiers and the limit count.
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
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopId);
    }
    _argIndex = 4;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    _argIndex = 5;
    if (checkListId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, checkListId);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as queryMedia: no copy and no cancellation.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCheckListItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "check_list_item_id");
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
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      // Row mapping below is the same as in queryMedia; a change to the column set must be made in
      // all four read methods.
      final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaEntity _item;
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
        final String _tmpCheckListItemId;
        if (_cursor.isNull(_cursorIndexOfCheckListItemId)) {
          _tmpCheckListItemId = null;
        } else {
          _tmpCheckListItemId = _cursor.getString(_cursorIndexOfCheckListItemId);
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
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        // Builds the entity from 18 values, then sets isSelect, as in the other readers.
        _item = new MediaEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpCheckListItemId,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows matching user, company, shop and sn, across all checklist items, newest
  // first.
  @Override
  public List<MediaEntity> queryAllMedia(final String checkListId, final String sn,
      final String shopId, final String userId, final String companyId) {
    // Four equality filters; any null argument bound as NULL makes the query return an empty list.
    final String _sql = "select * from media_entity where user_id = ? and company_id = ? and shopId = ? and sn = ? order by create_time DESC,update_time DESC";
    // Pooled query with four placeholders, returned in the finally block.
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
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopId);
    }
    _argIndex = 4;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query directly; the caller thread blocks until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCheckListItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "check_list_item_id");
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
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      // Each row becomes a new MediaEntity, so editing a returned entity does not change the
      // database until update is called.
      final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaEntity _item;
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
        final String _tmpCheckListItemId;
        if (_cursor.isNull(_cursorIndexOfCheckListItemId)) {
          _tmpCheckListItemId = null;
        } else {
          _tmpCheckListItemId = _cursor.getString(_cursorIndexOfCheckListItemId);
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
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        // Same 18-value construction as the other readers, with isSelect set right after.
        _item = new MediaEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpCheckListItemId,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup order: close the cursor first, then release the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose id is in the list, newest first; ids not found are simply absent from
  // the result.
  @Override
  public List<MediaEntity> queryMediaByIds(final List<Integer> mediaIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Built per call because the IN list length changes with the input.
    _stringBuilder.append("select * from media_entity Where id IN (");
    final int _inputSize = mediaIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Duplicate ids in the input do not duplicate rows, since IN only tests whether each row's id
    // is in the set.
    _stringBuilder.append(") order by  create_time DESC,update_time DESC");
    final String _sql = _stringBuilder.toString();
    // One argument per list element and no others; for example, a list of four ids gives four
    // placeholders.
    final int _argCount = 0 + _inputSize;
    // The pooled query is sized to the placeholder count computed above, so binding more values
    // than that would overflow it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds elements in list order starting at index 1; null elements become NULL and match
    // nothing.
    for (Integer _item : mediaIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // No copy and no cancellation signal, as in the other readers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCheckListItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "check_list_item_id");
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
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      // An empty input list gives IN (), which matches nothing, so the result is an empty list.
      final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaEntity _item;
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
        final String _tmpCheckListItemId;
        if (_cursor.isNull(_cursorIndexOfCheckListItemId)) {
          _tmpCheckListItemId = null;
        } else {
          _tmpCheckListItemId = _cursor.getString(_cursorIndexOfCheckListItemId);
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
        final boolean _tmpIsSelect;
        final int _tmpIsSelectInt;
        _tmpIsSelectInt = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmpIsSelectInt != 0;
        // Builds the entity from 18 values, then sets the flag on the next line.
        _item = new MediaEntity(_tmpId,_tmpUserId,_tmpCompanyId,_tmpShopId,_tmpSn,_tmpCheckListItemId,_tmpFileName,_tmpExt,_tmpFileSize,_tmpSourceType,_tmpFilePath,_tmpUrl,_tmpCreateTime,_tmpUpdateTime,_tmpThumbnail,_tmpThumbnailData,_tmpWosFilePath,_tmpDuration);
        _item.setSelect(_tmpIsSelect);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when building an entity throws, so the cursor is never left open.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a type SQLite stores directly, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
