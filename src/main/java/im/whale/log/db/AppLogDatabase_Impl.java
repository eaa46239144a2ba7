/*
 * Opens the SQLite file behind AppLogDatabase and hands out its crash DAO. createOpenHelper builds
 * a RoomOpenHelper delegate that creates, drops, opens and validates the crash_info table and
 * passes those events to registered callbacks. createInvalidationTracker names crash_info as the
 * table to watch. crashDao builds one CrashDao_Impl on first use and returns that same instance to
 * every later caller.
 */
package im.whale.log.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppLogDatabase at version 1, holding the crash_info table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppLogDatabase_Impl extends AppLogDatabase {
  // Volatile, so a DAO written inside the synchronized block in crashDao is seen by threads that
  // read it outside the lock.
  private volatile CrashDao _crashDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to Delegate is the schema version. The two hash strings passed after the
    // delegate are what RoomOpenHelper compares with the hash stored in room_master_table to
    // decide whether the file on disk matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and id is AUTOINCREMENT, so each new row gets a larger id than
        // any earlier one, and a NULL text value makes the insert fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `crash_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `log_path` TEXT NOT NULL, `emergency` TEXT NOT NULL, `error` TEXT NOT NULL, `time` TEXT NOT NULL, `extra_msg` TEXT NOT NULL)");
        // room_master_table keeps one row under the fixed id 42, and INSERT OR REPLACE keeps it at
        // one row however often creation runs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0d35314fdaae32266e7aeada37cdcd68')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only crash_info is dropped; room_master_table stays and is rewritten by the next
        // createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `crash_info`");
        // Callbacks hear of the destructive migration only after the table is gone, so they cannot
        // read the old rows.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks run after the tables exist, so they may write initial rows.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before anything else, so the tracker and the callbacks below can already use the
        // open database.
        mDatabase = _db;
        // Sets up change tracking on this connection, so observers of crash_info learn of writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration runs; this schema defines no
        // FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected crash_info layout with six columns, no foreign keys and no indices,
        // to compare with what TableInfo.read finds in the file.
        final HashMap<String, TableInfo.Column> _columnsCrashInfo = new HashMap<String, TableInfo.Column>(6);
        // true means NOT NULL. The 1 makes id the first and only primary-key column, and the 0 on
        // the other columns keeps them out of the key.
        _columnsCrashInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrashInfo.put("log_path", new TableInfo.Column("log_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrashInfo.put("emergency", new TableInfo.Column("emergency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrashInfo.put("error", new TableInfo.Column("error", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrashInfo.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCrashInfo.put("extra_msg", new TableInfo.Column("extra_msg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCrashInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCrashInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCrashInfo = new TableInfo("crash_info", _columnsCrashInfo, _foreignKeysCrashInfo, _indicesCrashInfo);
        final TableInfo _existingCrashInfo = TableInfo.read(_db, "crash_info");
        // Any difference, such as a missing column or a changed type, fails validation. The
        // message shows the expected and the found layout side by side.
        if (! _infoCrashInfo.equals(_existingCrashInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "crash_info(im.whale.log.db.CrashEntity).\n"
                  + " Expected:\n" + _infoCrashInfo + "\n"
                  + " Found:\n" + _existingCrashInfo);
        }
        // A match lets the open continue to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0d35314fdaae32266e7aeada37cdcd68", "d25d8acdfc084e7e89552c33d0a9ec82");
    // Uses the name from the configuration, so the file opened here is the one the database was
    // built for.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, so a custom factory set on the
    // builder takes effect here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // crash_info is the only watched table; there are no views or shadow tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "crash_info");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread, because the delete, checkpoint and VACUUM below can block for a
    // long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in its own transaction, and the finally block ends it whether or not the
      // delete threw.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `crash_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the committed delete into the main database file before
      // VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // CrashDao's entry is the empty list from CrashDao_Impl, since it uses no type converters.
    _typeConvertersMap.put(CrashDao.class, CrashDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are defined, so this set and the list below are both empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public CrashDao crashDao() {
    // Fast path without the lock once the DAO exists.
    if (_crashDao != null) {
      return _crashDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both passed the first check still
        // build only one DAO.
        if(_crashDao == null) {
          _crashDao = new CrashDao_Impl(this);
        }
        return _crashDao;
      }
    }
  }
}
