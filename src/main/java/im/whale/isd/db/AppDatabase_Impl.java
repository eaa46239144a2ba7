/*
 * Builds, checks and serves the app's Room database at schema version 10, made of eight tables.
 * createOpenHelper gives RoomOpenHelper a delegate whose callbacks create, drop, open and validate
 * those tables. It then asks the configured factory for the SQLite helper, which is not opened
 * until the first database access. When the file opens, onOpen stores the handle and starts the
 * invalidation tracker from createInvalidationTracker, which watches the same eight table names.
 * The DAO getters each build their implementation once per database instance under a shared lock,
 * and clearAllTables empties every table in one transaction before checkpointing and vacuuming.
 */
package im.whale.isd.db;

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
import im.whale.isd.task.immersive.dao.ImmersiveDraftDao;
import im.whale.isd.task.immersive.dao.ImmersiveDraftDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase at version 10. createAllTables creates each table as the
 * migration that added it does; tables from version 1 follow their entity and DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO, null until videoRecordDao() first runs. It is volatile so that a thread reading it
  // outside the lock sees a fully built instance once another thread has stored it.
  private volatile VideoRecordDao _videoRecordDao;

  // Cached DAO built lazily by transferDao(). It stays null until then and is written only inside
  // the synchronized block.
  private volatile TransferDao _transferDao;

  // Cached DAO built lazily by taskRectifyDao(). It follows the same volatile, lock-guarded rule
  // as the other DAO fields.
  private volatile TaskRectifyDao _taskRectifyDao;

  // Cached DAO built lazily by taskDao(). It is null before the first call.
  private volatile TaskDao _taskDao;

  // Cached DAO built lazily by mediaDao(). It is null before the first call.
  private volatile MediaDao _mediaDao;

  // Cached DAO built lazily by videoInspectionDao(). It is null before the first call.
  private volatile VideoInspectionDao _videoInspectionDao;

  // Cached DAO built lazily by deviceTransferDao(). It is null before the first call.
  private volatile DeviceTransferDao _deviceTransferDao;

  // Cached DAO built lazily by immersiveDraftDao(). This one is imported from the immersive task
  // package rather than this one.
  private volatile ImmersiveDraftDao _immersiveDraftDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 10 given to the Delegate is the version RoomOpenHelper compares with the version stored
    // in the file. On a fresh file it calls createAllTables, on a lower version it runs
    // migrations, and on a match it only validates. The two hash strings passed after the delegate
    // are compared with the one in room_master_table. Changing any table here without changing
    // them and the matching INSERT makes opening the database fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // avgFps is the only column in this whole schema that has a DEFAULT. Its validation entry
        // expects the default text "0", so changing the default here without changing that entry
        // makes onValidateSchema reject the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_record` (`id` TEXT NOT NULL, `uid` TEXT, `companyId` TEXT, `token` TEXT, `shopId` TEXT, `shopName` TEXT, `cameraSn` TEXT, `cameraName` TEXT, `videoType` INTEGER NOT NULL, `videoFilePath` TEXT, `audioType` INTEGER NOT NULL, `hasAudio` INTEGER NOT NULL, `audioFilePath` TEXT, `mixtureFilePath` TEXT, `preIDRTime` INTEGER NOT NULL, `recordStartTime` INTEGER NOT NULL, `recordEndTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `uploadCompleteUrl` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `avgFps` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // netSpeed is the only REAL column in the schema. Every other number is stored as INTEGER,
        // and booleans such as isDelete are stored as INTEGER too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transfer` (`id` TEXT NOT NULL, `md5` TEXT, `uid` TEXT, `companyId` TEXT, `url` TEXT, `filePath` TEXT, `fileName` TEXT, `transferStatus` INTEGER NOT NULL, `transferType` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `currentSize` INTEGER NOT NULL, `netSpeed` REAL NOT NULL, `transferTask` TEXT, `config` TEXT, PRIMARY KEY(`id`))");
        // All three columns are NOT NULL, so inserting a row with a null task_id or image_url
        // fails at the SQLite level.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_rectify` (`id` TEXT NOT NULL, `task_id` TEXT NOT NULL, `image_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The id is an INTEGER primary key without AUTOINCREMENT, unlike media_entity and
        // video_inspection_entity. All eleven columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_record` (`id` INTEGER NOT NULL, `record` TEXT NOT NULL, `task_type` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `company_id` TEXT NOT NULL, `sign_in_self` TEXT NOT NULL, `signature_inspector` TEXT NOT NULL, `signature_charge` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `signature_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The id here is AUTOINCREMENT, so SQLite never reuses the id of a deleted row.
        // check_list_item_id is the one column this table has that video_inspection_entity lacks.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `company_id` TEXT NOT NULL, `shopId` TEXT NOT NULL, `sn` TEXT NOT NULL, `check_list_item_id` TEXT, `file_name` TEXT, `ext` TEXT NOT NULL, `file_size` INTEGER, `source_type` INTEGER NOT NULL, `file_path` TEXT NOT NULL, `url` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `thumbnail` TEXT, `thumbnail_data` BLOB, `wos_file_path` TEXT, `duration` INTEGER, `isSelect` INTEGER NOT NULL)");
        // This table mirrors media_entity, without check_list_item_id and with two extra columns,
        // create_day (NOT NULL) and extensions (nullable).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_inspection_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `company_id` TEXT NOT NULL, `shopId` TEXT NOT NULL, `sn` TEXT NOT NULL, `file_name` TEXT, `ext` TEXT NOT NULL, `file_size` INTEGER, `source_type` INTEGER NOT NULL, `file_path` TEXT NOT NULL, `url` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `thumbnail` TEXT, `thumbnail_data` BLOB, `wos_file_path` TEXT, `duration` INTEGER, `create_day` INTEGER NOT NULL, `extensions` TEXT, `isSelect` INTEGER NOT NULL)");
        // isUpdate, isDown and isDelete are NOT NULL integers. Every row must therefore set them
        // explicitly, because the table declares no defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `deviceTransfer` (`id` TEXT NOT NULL, `uid` TEXT, `companyId` TEXT, `spaceId` TEXT, `whaleSn` TEXT, `deviceSn` TEXT, `md5` TEXT, `filePath` TEXT, `fileName` TEXT, `startTime` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `transferMode` INTEGER NOT NULL, `dataList` TEXT, `transferStatus` INTEGER NOT NULL, `url` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `isUpdate` INTEGER NOT NULL, `isDown` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The primary key is the three columns together, so one user can hold one draft per shop
        // and check table. Inserting the same triple a second time conflicts instead of adding a
        // row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `immersivedraft` (`userId` TEXT NOT NULL, `shopId` TEXT NOT NULL, `checkTableId` TEXT NOT NULL, `record` TEXT, `matchResult` TEXT, `createTime` INTEGER, `lastModify` INTEGER, PRIMARY KEY(`userId`, `shopId`, `checkTableId`))");
        // Room's bookkeeping table. It is created alongside the entity tables so that the identity
        // check on later opens has a row to read.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed primary key keeps exactly one row. Running
        // createAllTables again overwrites the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eac51b033bd352a1653b568e1e21e006')");
      }

      // Room runs this before createAllTables when it rebuilds the file destructively. Only the
      // eight entity tables are dropped, and room_master_table is kept.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `video_record`");
        _db.execSQL("DROP TABLE IF EXISTS `transfer`");
        _db.execSQL("DROP TABLE IF EXISTS `task_rectify`");
        _db.execSQL("DROP TABLE IF EXISTS `task_record`");
        _db.execSQL("DROP TABLE IF EXISTS `media_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `video_inspection_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `deviceTransfer`");
        _db.execSQL("DROP TABLE IF EXISTS `immersivedraft`");
        // mCallbacks is null when no callbacks were registered on the builder. The loop reads the
        // size once, so it does not pick up callbacks added while it runs.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback hears about the destructive rebuild after the tables are already gone,
            // so it cannot read the old data.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The base class keeps this handle as its database. The tracker is set up on it next, so
        // the registered callbacks run only after change tracking is ready.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection, so that later writes to the
        // tracked tables can notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS content-sync triggers before migrations alter the tables. onPostMigrate
        // re-creates none, since the schema here declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity, 23, equals the number of columns put into it. Each Column takes a
        // name, an SQLite type, notNull, a primary key position where 0 means not in the key, and
        // a default value.
        final HashMap<String, TableInfo.Column> _columnsVideoRecord = new HashMap<String, TableInfo.Column>(23);
        // id is TEXT, NOT NULL and at position 1 of the primary key. This matches PRIMARY
        // KEY(`id`) in the create statement.
        _columnsVideoRecord.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("shopId", new TableInfo.Column("shopId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("shopName", new TableInfo.Column("shopName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("cameraSn", new TableInfo.Column("cameraSn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("cameraName", new TableInfo.Column("cameraName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("videoType", new TableInfo.Column("videoType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("videoFilePath", new TableInfo.Column("videoFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("audioType", new TableInfo.Column("audioType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("hasAudio", new TableInfo.Column("hasAudio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("audioFilePath", new TableInfo.Column("audioFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("mixtureFilePath", new TableInfo.Column("mixtureFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("preIDRTime", new TableInfo.Column("preIDRTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("recordStartTime", new TableInfo.Column("recordStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("recordEndTime", new TableInfo.Column("recordEndTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("uploadCompleteUrl", new TableInfo.Column("uploadCompleteUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoRecord.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default must be the text "0", which is the literal written after DEFAULT in
        // createAllTables. A null default here would not match the live table.
        _columnsVideoRecord.put("avgFps", new TableInfo.Column("avgFps", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because video_record declares no foreign keys and no indices. Adding
        // an index needs both a CREATE INDEX statement and an entry here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoRecord = new TableInfo("video_record", _columnsVideoRecord, _foreignKeysVideoRecord, _indicesVideoRecord);
        final TableInfo _existingVideoRecord = TableInfo.read(_db, "video_record");
        // TableInfo.equals compares name, columns, foreign keys and indices. A table that does not
        // exist reads back with no columns and so fails the comparison.
        if (! _infoVideoRecord.equals(_existingVideoRecord)) {
          // The message names the table and its entity class, then prints both layouts so that a
          // mismatch can be found column by column.
          return new RoomOpenHelper.ValidationResult(false, "video_record(im.whale.isd.db.VideoRecord).\n"
                  + " Expected:\n" + _infoVideoRecord + "\n"
                  + " Found:\n" + _existingVideoRecord);
        }
        // Capacity 18 equals the number of columns in transfer.
        final HashMap<String, TableInfo.Column> _columnsTransfer = new HashMap<String, TableInfo.Column>(18);
        _columnsTransfer.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("transferStatus", new TableInfo.Column("transferStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("transferType", new TableInfo.Column("transferType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("currentSize", new TableInfo.Column("currentSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL with notNull true matches `netSpeed` REAL NOT NULL. Changing the field to an
        // integer type would change the affinity and break validation.
        _columnsTransfer.put("netSpeed", new TableInfo.Column("netSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("transferTask", new TableInfo.Column("transferTask", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransfer.put("config", new TableInfo.Column("config", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransfer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransfer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransfer = new TableInfo("transfer", _columnsTransfer, _foreignKeysTransfer, _indicesTransfer);
        final TableInfo _existingTransfer = TableInfo.read(_db, "transfer");
        if (! _infoTransfer.equals(_existingTransfer)) {
          return new RoomOpenHelper.ValidationResult(false, "transfer(im.whale.isd.db.Transfer).\n"
                  + " Expected:\n" + _infoTransfer + "\n"
                  + " Found:\n" + _existingTransfer);
        }
        // There are three columns, all NOT NULL, with the text id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsTaskRectify = new HashMap<String, TableInfo.Column>(3);
        _columnsTaskRectify.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRectify.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRectify.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskRectify = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskRectify = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskRectify = new TableInfo("task_rectify", _columnsTaskRectify, _foreignKeysTaskRectify, _indicesTaskRectify);
        final TableInfo _existingTaskRectify = TableInfo.read(_db, "task_rectify");
        if (! _infoTaskRectify.equals(_existingTaskRectify)) {
          return new RoomOpenHelper.ValidationResult(false, "task_rectify(im.whale.isd.db.TaskRectifyEntity).\n"
                  + " Expected:\n" + _infoTaskRectify + "\n"
                  + " Found:\n" + _existingTaskRectify);
        }
        // Capacity 11 equals the number of columns in task_record. Every column is NOT NULL here,
        // which matches the create statement.
        final HashMap<String, TableInfo.Column> _columnsTaskRecord = new HashMap<String, TableInfo.Column>(11);
        _columnsTaskRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("record", new TableInfo.Column("record", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("task_type", new TableInfo.Column("task_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("company_id", new TableInfo.Column("company_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("sign_in_self", new TableInfo.Column("sign_in_self", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("signature_inspector", new TableInfo.Column("signature_inspector", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("signature_charge", new TableInfo.Column("signature_charge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskRecord.put("signature_time", new TableInfo.Column("signature_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskRecord = new TableInfo("task_record", _columnsTaskRecord, _foreignKeysTaskRecord, _indicesTaskRecord);
        final TableInfo _existingTaskRecord = TableInfo.read(_db, "task_record");
        if (! _infoTaskRecord.equals(_existingTaskRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "task_record(im.whale.isd.db.TaskRecordEntity).\n"
                  + " Expected:\n" + _infoTaskRecord + "\n"
                  + " Found:\n" + _existingTaskRecord);
        }
        // Capacity 19 equals the number of columns in media_entity.
        final HashMap<String, TableInfo.Column> _columnsMediaEntity = new HashMap<String, TableInfo.Column>(19);
        _columnsMediaEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("company_id", new TableInfo.Column("company_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("shopId", new TableInfo.Column("shopId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("sn", new TableInfo.Column("sn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable TEXT, present only in media_entity and not in video_inspection_entity.
        _columnsMediaEntity.put("check_list_item_id", new TableInfo.Column("check_list_item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("ext", new TableInfo.Column("ext", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // file_size and duration are nullable INTEGER columns in both media tables, so rows may
        // omit them.
        _columnsMediaEntity.put("file_size", new TableInfo.Column("file_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("source_type", new TableInfo.Column("source_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // thumbnail_data is a nullable BLOB, so image bytes are stored inline in the row beside
        // the thumbnail text column.
        _columnsMediaEntity.put("thumbnail_data", new TableInfo.Column("thumbnail_data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("wos_file_path", new TableInfo.Column("wos_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaEntity.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaEntity = new TableInfo("media_entity", _columnsMediaEntity, _foreignKeysMediaEntity, _indicesMediaEntity);
        final TableInfo _existingMediaEntity = TableInfo.read(_db, "media_entity");
        if (! _infoMediaEntity.equals(_existingMediaEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "media_entity(im.whale.isd.db.MediaEntity).\n"
                  + " Expected:\n" + _infoMediaEntity + "\n"
                  + " Found:\n" + _existingMediaEntity);
        }
        // Capacity 20 equals the number of columns in video_inspection_entity: the shared media
        // columns minus check_list_item_id, plus create_day and extensions.
        final HashMap<String, TableInfo.Column> _columnsVideoInspectionEntity = new HashMap<String, TableInfo.Column>(20);
        _columnsVideoInspectionEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("company_id", new TableInfo.Column("company_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("shopId", new TableInfo.Column("shopId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("sn", new TableInfo.Column("sn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("ext", new TableInfo.Column("ext", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("file_size", new TableInfo.Column("file_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("source_type", new TableInfo.Column("source_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("thumbnail_data", new TableInfo.Column("thumbnail_data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("wos_file_path", new TableInfo.Column("wos_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // create_day is NOT NULL while extensions is nullable, which mirrors the create statement.
        _columnsVideoInspectionEntity.put("create_day", new TableInfo.Column("create_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("extensions", new TableInfo.Column("extensions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoInspectionEntity.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoInspectionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoInspectionEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoInspectionEntity = new TableInfo("video_inspection_entity", _columnsVideoInspectionEntity, _foreignKeysVideoInspectionEntity, _indicesVideoInspectionEntity);
        final TableInfo _existingVideoInspectionEntity = TableInfo.read(_db, "video_inspection_entity");
        if (! _infoVideoInspectionEntity.equals(_existingVideoInspectionEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "video_inspection_entity(im.whale.isd.db.VideoInspectionEntity).\n"
                  + " Expected:\n" + _infoVideoInspectionEntity + "\n"
                  + " Found:\n" + _existingVideoInspectionEntity);
        }
        // Capacity 20 equals the number of columns in deviceTransfer.
        final HashMap<String, TableInfo.Column> _columnsDeviceTransfer = new HashMap<String, TableInfo.Column>(20);
        _columnsDeviceTransfer.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("spaceId", new TableInfo.Column("spaceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("whaleSn", new TableInfo.Column("whaleSn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("deviceSn", new TableInfo.Column("deviceSn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("transferMode", new TableInfo.Column("transferMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("dataList", new TableInfo.Column("dataList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("transferStatus", new TableInfo.Column("transferStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The three flag columns isUpdate, isDown and isDelete are NOT NULL integers, which
        // matches the create statement.
        _columnsDeviceTransfer.put("isUpdate", new TableInfo.Column("isUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("isDown", new TableInfo.Column("isDown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceTransfer.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceTransfer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceTransfer = new HashSet<TableInfo.Index>(0);
        // The table name is mixed case, deviceTransfer, and must be spelled the same in the
        // create, drop, delete and tracker lists.
        final TableInfo _infoDeviceTransfer = new TableInfo("deviceTransfer", _columnsDeviceTransfer, _foreignKeysDeviceTransfer, _indicesDeviceTransfer);
        final TableInfo _existingDeviceTransfer = TableInfo.read(_db, "deviceTransfer");
        if (! _infoDeviceTransfer.equals(_existingDeviceTransfer)) {
          return new RoomOpenHelper.ValidationResult(false, "deviceTransfer(im.whale.isd.db.DeviceTransfer).\n"
                  + " Expected:\n" + _infoDeviceTransfer + "\n"
                  + " Found:\n" + _existingDeviceTransfer);
        }
        // Capacity 7 equals the number of columns in immersivedraft.
        final HashMap<String, TableInfo.Column> _columnsImmersivedraft = new HashMap<String, TableInfo.Column>(7);
        // Key positions 1, 2 and 3 follow the order userId, shopId, checkTableId in PRIMARY KEY.
        _columnsImmersivedraft.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImmersivedraft.put("shopId", new TableInfo.Column("shopId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImmersivedraft.put("checkTableId", new TableInfo.Column("checkTableId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImmersivedraft.put("record", new TableInfo.Column("record", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImmersivedraft.put("matchResult", new TableInfo.Column("matchResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // createTime and lastModify are nullable INTEGER columns here, unlike the NOT NULL time
        // columns of the other tables.
        _columnsImmersivedraft.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImmersivedraft.put("lastModify", new TableInfo.Column("lastModify", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImmersivedraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImmersivedraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImmersivedraft = new TableInfo("immersivedraft", _columnsImmersivedraft, _foreignKeysImmersivedraft, _indicesImmersivedraft);
        final TableInfo _existingImmersivedraft = TableInfo.read(_db, "immersivedraft");
        if (! _infoImmersivedraft.equals(_existingImmersivedraft)) {
          // The entity named in this message lives in the immersive task package, not in
          // im.whale.isd.db.
          return new RoomOpenHelper.ValidationResult(false, "immersivedraft(im.whale.isd.task.immersive.bean.ImmersiveDraft).\n"
                  + " Expected:\n" + _infoImmersivedraft + "\n"
                  + " Found:\n" + _existingImmersivedraft);
        }
        // Reached only when all eight tables matched, so RoomOpenHelper lets the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "eac51b033bd352a1653b568e1e21e006", "fa7d23c20a4b25d8c6f241bb4082154f");
    // A null configuration.name makes the helper open an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Whether the factory is the default one or one set on the builder, the helper is only built
    // here. The file is opened, created or migrated on the first readable or writable database
    // request.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow-table and view maps are empty because the schema has no FTS tables and no views.
    // Observers can only be told about changes to the eight table names listed below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table left out of this list would never trigger observable queries, even though its writes
    // succeed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_record","transfer","task_rectify","task_record","media_entity","video_inspection_entity","deviceTransfer","immersivedraft");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Getting the writable database may open the file for the first time, which runs the create,
    // migrate and validate steps above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the base class rather than through _db, so the invalidation
      // tracker can register these deletes and notify observers when the transaction ends.
      super.beginTransaction();
      // The order of the deletes does not matter because no table declares foreign keys.
      _db.execSQL("DELETE FROM `video_record`");
      _db.execSQL("DELETE FROM `transfer`");
      _db.execSQL("DELETE FROM `task_rectify`");
      _db.execSQL("DELETE FROM `task_record`");
      _db.execSQL("DELETE FROM `media_entity`");
      _db.execSQL("DELETE FROM `video_inspection_entity`");
      _db.execSQL("DELETE FROM `deviceTransfer`");
      _db.execSQL("DELETE FROM `immersivedraft`");
      // Without this mark, endTransaction rolls back and every table keeps its rows.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws. The transaction is then closed without being marked
      // successful, so it is rolled back.
      super.endTransaction();
      // A FULL checkpoint writes the write-ahead log back into the main file so that the following
      // VACUUM can shrink it. The cursor is closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller holds an outer transaction,
      // the space is therefore not reclaimed here.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports. Room uses this
    // map to check that the builder was given every required provided converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VideoRecordDao.class, VideoRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransferDao.class, TransferDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskRectifyDao.class, TaskRectifyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskDao.class, TaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MediaDao.class, MediaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoInspectionDao.class, VideoInspectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceTransferDao.class, DeviceTransferDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImmersiveDraftDao.class, ImmersiveDraftDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto migration here needs a spec for renamed or deleted tables or columns.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Steps from 2 to 10 in single versions. A file at version 7, for example, runs 7→8, then 8→9,
    // then 9→10 in that order. Nothing here starts at 1, so a version 1 file reaches 10 only
    // through a migration or destructive fallback set on the builder; otherwise Room throws on
    // open.
    return Arrays.asList(new AppDatabase_AutoMigration_2_3_Impl(), new AppDatabase_AutoMigration_3_4_Impl(), new AppDatabase_AutoMigration_4_5_Impl(), new AppDatabase_AutoMigration_5_6_Impl(), new AppDatabase_AutoMigration_6_7_Impl(), new AppDatabase_AutoMigration_7_8_Impl(), new AppDatabase_AutoMigration_8_9_Impl(), new AppDatabase_AutoMigration_9_10_Impl());
  }

  // Double-checked locking: the fast path reads the volatile field without locking. The lock is
  // the database instance, which every DAO getter shares. The second null check inside the lock
  // stops two racing threads from each building an instance.
  @Override
  public VideoRecordDao videoRecordDao() {
    // Once the field is set, every later call returns here without taking the lock.
    if (_videoRecordDao != null) {
      return _videoRecordDao;
    } else {
      synchronized(this) {
        if(_videoRecordDao == null) {
          _videoRecordDao = new VideoRecordDao_Impl(this);
        }
        return _videoRecordDao;
      }
    }
  }

  @Override
  public TransferDao transferDao() {
    // Same fast path as the other getters: a set field returns at once.
    if (_transferDao != null) {
      return _transferDao;
    } else {
      // Re-checks under the shared lock, so only one TransferDao_Impl is created per database.
      synchronized(this) {
        if(_transferDao == null) {
          _transferDao = new TransferDao_Impl(this);
        }
        return _transferDao;
      }
    }
  }

  @Override
  public TaskRectifyDao taskRectifyDao() {
    if (_taskRectifyDao != null) {
      return _taskRectifyDao;
    } else {
      // Builds TaskRectifyDao_Impl at most once, bound to this database.
      synchronized(this) {
        if(_taskRectifyDao == null) {
          _taskRectifyDao = new TaskRectifyDao_Impl(this);
        }
        return _taskRectifyDao;
      }
    }
  }

  @Override
  public TaskDao taskDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      // Builds TaskDao_Impl at most once. Concurrent first calls wait on the same lock.
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }

  @Override
  public MediaDao mediaDao() {
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      // Builds MediaDao_Impl at most once per database instance.
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }

  @Override
  public VideoInspectionDao videoInspectionDao() {
    if (_videoInspectionDao != null) {
      return _videoInspectionDao;
    } else {
      // Builds VideoInspectionDao_Impl at most once per database instance.
      synchronized(this) {
        if(_videoInspectionDao == null) {
          _videoInspectionDao = new VideoInspectionDao_Impl(this);
        }
        return _videoInspectionDao;
      }
    }
  }

  @Override
  public DeviceTransferDao deviceTransferDao() {
    if (_deviceTransferDao != null) {
      return _deviceTransferDao;
    } else {
      // Builds DeviceTransferDao_Impl at most once per database instance.
      synchronized(this) {
        if(_deviceTransferDao == null) {
          _deviceTransferDao = new DeviceTransferDao_Impl(this);
        }
        return _deviceTransferDao;
      }
    }
  }

  @Override
  public ImmersiveDraftDao immersiveDraftDao() {
    if (_immersiveDraftDao != null) {
      return _immersiveDraftDao;
    } else {
      // Builds ImmersiveDraftDao_Impl at most once, using the same lock as the getters in this
      // package.
      synchronized(this) {
        if(_immersiveDraftDao == null) {
          _immersiveDraftDao = new ImmersiveDraftDao_Impl(this);
        }
        return _immersiveDraftDao;
      }
    }
  }
}
