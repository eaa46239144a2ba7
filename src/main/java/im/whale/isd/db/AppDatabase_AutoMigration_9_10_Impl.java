/*
 * Moves the schema from version 9 to 10 by creating the immersivedraft table for drafts.
 */
package im.whale.isd.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_9_10_Impl extends Migration {
  public AppDatabase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // The composite key allows only one row per userId, shopId and checkTableId combination.
    db.execSQL("CREATE TABLE IF NOT EXISTS `immersivedraft` (`userId` TEXT NOT NULL, `shopId` TEXT NOT NULL, `checkTableId` TEXT NOT NULL, `record` TEXT, `matchResult` TEXT, `createTime` INTEGER, `lastModify` INTEGER, PRIMARY KEY(`userId`, `shopId`, `checkTableId`))");
  }
}
