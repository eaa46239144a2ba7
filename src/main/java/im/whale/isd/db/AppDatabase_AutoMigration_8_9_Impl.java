/*
 * Moves the schema from version 8 to 9 by creating the deviceTransfer table that backs
 * DeviceTransfer records.
 */
package im.whale.isd.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_8_9_Impl extends Migration {
  public AppDatabase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // The primary key is the text id. dataList is stored as a single TEXT value. The table has no
    // columns for currentSize or netSpeed, so those values are not kept in rows.
    db.execSQL("CREATE TABLE IF NOT EXISTS `deviceTransfer` (`id` TEXT NOT NULL, `uid` TEXT, `companyId` TEXT, `spaceId` TEXT, `whaleSn` TEXT, `deviceSn` TEXT, `md5` TEXT, `filePath` TEXT, `fileName` TEXT, `startTime` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `transferMode` INTEGER NOT NULL, `dataList` TEXT, `transferStatus` INTEGER NOT NULL, `url` TEXT, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `isUpdate` INTEGER NOT NULL, `isDown` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, PRIMARY KEY(`id`))");
  }
}
