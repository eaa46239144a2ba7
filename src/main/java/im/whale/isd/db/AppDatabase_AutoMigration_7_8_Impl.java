/*
 * Moves the schema from version 7 to 8 by dropping config_entity and then running the spec's
 * post-migrate hook.
 */
package im.whale.isd.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_7_8_Impl extends Migration {
  private final AutoMigrationSpec callback = new AppDatabase.DeleteConfigEntitySpec();

  public AppDatabase_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // There is no IF EXISTS, so this statement fails if the table is absent at version 7.
    db.execSQL("DROP TABLE `config_entity`");
    callback.onPostMigrate(db);
  }
}
