/*
 * Stores and reads TaskRectifyEntity rows in the task_rectify table through Room. The constructor
 * builds one insert-or-replace adapter and two shared delete statements around the given database,
 * and each call reuses them; the lookup builds its query fresh on each call. Writes run inside a
 * transaction that is begun and ended on that same database. Every acquired statement or cursor is
 * released in a finally block, so a failing SQL call still hands the pooled object back. The three
 * string columns id, task_id and image_url map to the entity's getters and constructor, and SQL
 * NULL stays Java null in both directions.
 */
package im.whale.isd.db;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskRectifyDao_Impl implements TaskRectifyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TaskRectifyEntity> __insertionAdapterOfTaskRectifyEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TaskRectifyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because of OR REPLACE, inserting a row that collides with an existing key overwrites that
    // row instead of throwing. Placeholders 1 to 3 follow the column list (id, task_id,
    // image_url), and a null getter binds SQL NULL rather than an empty string.
    this.__insertionAdapterOfTaskRectifyEntity = new EntityInsertionAdapter<TaskRectifyEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `task_rectify` (`id`,`task_id`,`image_url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskRectifyEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The query uses `is` instead of `=` so that a null argument matches rows whose column is
        // NULL; with `=`, binding NULL would match nothing.
        final String _query = "\n"
                + "            DELETE FROM task_rectify\n"
                + "            WHERE task_id is ? AND image_url is ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            DELETE FROM task_rectify\n"
                + "            WHERE task_id is ?\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public void saveFile(final TaskRectifyEntity entity) {
    // Room checks here that this blocking call is not made from inside a suspending transaction,
    // before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaskRectifyEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFile(final String filePath, final String taskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFile.acquire();
    int _argIndex = 1;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFile.release(_stmt);
    }
  }

  @Override
  public void deleteAll(final String taskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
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
  public List<TaskRectifyEntity> findPaths(final String taskId) {
    // Unlike the deletes, this lookup uses `=`. A null taskId therefore binds NULL and matches no
    // row, which gives an empty list.
    final String _sql = "SELECT * FROM task_rectify where task_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      // The list is presized from the cursor's row count. A task with no rows gives an empty list,
      // never null.
      final List<TaskRectifyEntity> _result = new ArrayList<TaskRectifyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item = null;
        } else {
          _item = _cursor.getString(_cursorIndexOfId);
        }
        final String _item_1;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(_cursorIndexOfTaskId);
        }
        final String _item_2;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item_2 = null;
        } else {
          _item_2 = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _result.add(new TaskRectifyEntity(_item,_item_1,_item_2));
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to RoomSQLiteQuery's shared pool,
      // and this also happens when column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Every column is a plain string, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
