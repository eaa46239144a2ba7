/*
 * Implements the two ConfigCenterDao calls over the database passed in. insertConfig binds a
 * ConfigEntity into an INSERT OR REPLACE inside a transaction. getAppConfigList reads every row
 * through a pooled query and maps each cursor row back into a ConfigEntity by column name.
 */
package im.whale.isd.common.config.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import im.whale.isd.common.config.model.ConfigEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ConfigCenterDao over the app_config table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigCenterDao_Impl implements ConfigCenterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConfigEntity> __insertionAdapterOfConfigEntity;

  public ConfigCenterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfigEntity = new EntityInsertionAdapter<ConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new autoincrement id;
        // ConfigKey passes 0 for an item with no stored row and the known id otherwise.
        return "INSERT OR REPLACE INTO `app_config` (`id`,`config_group`,`config_name`,`status`,`data`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigEntity value) {
        stmt.bindLong(1, value.getId());
        // Group and name are bound without a null check, matching their NOT NULL columns.
        stmt.bindString(2, value.getConfigGroup());
        stmt.bindString(3, value.getConfigName());
        stmt.bindLong(4, value.getStatus());
        if (value.getData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData());
        }
      }
    };
  }

  @Override
  public void insertConfig(final ConfigEntity config) {
    // Fails if called from within a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction is committed only when insert returns; a thrown error ends it without
      // setTransactionSuccessful, which rolls it back.
      __insertionAdapterOfConfigEntity.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ConfigEntity> getAppConfigList() {
    final String _sql = "SELECT * FROM app_config";
    // A pooled query with no bound arguments, released back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, throwing if the table lacks one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConfigGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "config_group");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<ConfigEntity> _result = new ArrayList<ConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConfigEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpConfigGroup;
        // A null column value is read as null rather than as an empty string.
        if (_cursor.isNull(_cursorIndexOfConfigGroup)) {
          _tmpConfigGroup = null;
        } else {
          _tmpConfigGroup = _cursor.getString(_cursorIndexOfConfigGroup);
        }
        final String _tmpConfigName;
        if (_cursor.isNull(_cursorIndexOfConfigName)) {
          _tmpConfigName = null;
        } else {
          _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        // Arguments follow the ConfigEntity constructor order: id, group, name, status, data.
        _item = new ConfigEntity(_tmpId,_tmpConfigGroup,_tmpConfigName,_tmpStatus,_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on success and failure alike.
      _cursor.close();
      _statement.release();
    }
  }

  // Read by AppConfigDatabase_Impl.getRequiredTypeConverters; empty because no converters are
  // used.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
