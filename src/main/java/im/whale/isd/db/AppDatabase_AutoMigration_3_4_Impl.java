/*
 * Moves the schema from version 3 to 4 by creating video_inspection_entity. It has media_entity's
 * shape without check_list_item_id, and adds create_day and extensions columns.
 */
package im.whale.isd.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_3_4_Impl extends Migration {
  public AppDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // Because of IF NOT EXISTS, an already present table is kept as it is, even if its columns
    // differ from this list.
    db.execSQL("CREATE TABLE IF NOT EXISTS `video_inspection_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `company_id` TEXT NOT NULL, `shopId` TEXT NOT NULL, `sn` TEXT NOT NULL, `file_name` TEXT, `ext` TEXT NOT NULL, `file_size` INTEGER, `source_type` INTEGER NOT NULL, `file_path` TEXT NOT NULL, `url` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `thumbnail` TEXT, `thumbnail_data` BLOB, `wos_file_path` TEXT, `duration` INTEGER, `create_day` INTEGER NOT NULL, `extensions` TEXT, `isSelect` INTEGER NOT NULL)");
  }
}
