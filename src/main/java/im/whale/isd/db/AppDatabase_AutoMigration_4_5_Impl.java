/*
 * Moves the schema from version 4 to 5 by adding two nullable TEXT columns to the transfer table.
 */
package im.whale.isd.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_4_5_Impl extends Migration {
  public AppDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // Rows that already exist get NULL in both new columns.
    db.execSQL("ALTER TABLE `transfer` ADD COLUMN `transferTask` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `transfer` ADD COLUMN `config` TEXT DEFAULT NULL");
  }
}
