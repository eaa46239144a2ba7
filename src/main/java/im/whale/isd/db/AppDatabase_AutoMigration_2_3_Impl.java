/*
 * Moves the schema from version 2 to 3 by creating the media_entity table, which holds per-user,
 * per-shop media file records with paths, sizes, thumbnails and a selection flag.
 */
package im.whale.isd.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_2_3_Impl extends Migration {
  public AppDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // IF NOT EXISTS makes this a no-op when the table is already present, so an existing
    // media_entity is not replaced or checked against this column list.
    db.execSQL("CREATE TABLE IF NOT EXISTS `media_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `company_id` TEXT NOT NULL, `shopId` TEXT NOT NULL, `sn` TEXT NOT NULL, `check_list_item_id` TEXT, `file_name` TEXT, `ext` TEXT NOT NULL, `file_size` INTEGER, `source_type` INTEGER NOT NULL, `file_path` TEXT NOT NULL, `url` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `thumbnail` TEXT, `thumbnail_data` BLOB, `wos_file_path` TEXT, `duration` INTEGER, `isSelect` INTEGER NOT NULL)");
  }
}
