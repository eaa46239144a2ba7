/*
 * Moves the schema from version 6 to 7 by adding avgFps to video_record.
 */
package im.whale.isd.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_6_7_Impl extends Migration {
  public AppDatabase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // SQLite needs a default to add a NOT NULL column, so existing rows get 0.
    db.execSQL("ALTER TABLE `video_record` ADD COLUMN `avgFps` INTEGER NOT NULL DEFAULT 0");
  }
}
