/*
 * Moves the schema from version 5 to 6 by creating config_entity, keyed by an autoincrement id.
 */
package im.whale.isd.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_5_6_Impl extends Migration {
  public AppDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `config_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_group` TEXT NOT NULL, `config_name` TEXT NOT NULL, `status` INTEGER NOT NULL, `data` TEXT)");
    // The unique index rejects a second row with the same config_group and config_name pair, so
    // each group and name combination maps to at most one row.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_config_entity_config_group_config_name` ON `config_entity` (`config_group`, `config_name`)");
  }
}
