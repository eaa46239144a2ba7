/*
 * Schema steps that Room runs when it opens an older database: version 1 to 2 adds the task_record
 * table, and version 2 to 3 adds media_entity. Each step only creates a table, so existing data is
 * left untouched.
 */
package im.whale.isd.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The column names and NOT NULL flags mirror the column names and non-null properties of
        // TaskRecordEntity.
        database.execSQL("CREATE TABLE 'task_record' ('id' INTEGER NOT NULL, 'record' TEXT NOT NULL, 'task_type' INTEGER NOT NULL, 'user_id' TEXT NOT NULL, 'company_id' TEXT NOT NULL," + "'sign_in_self' TEXT NOT NULL, 'signature_inspector' TEXT NOT NULL, 'signature_charge' TEXT NOT NULL," + "'create_time' INTEGER NOT NULL," + "'update_time' INTEGER NOT NULL," + "'signature_time' INTEGER NOT NULL,  PRIMARY KEY(`id`))");

    }
}

val MIGRATION_2_3: Migration = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Nullable columns here match the entity's nullable properties, such as
        // check_list_item_id, file_size, url, thumbnail_data and duration.
        database.execSQL(
            "CREATE TABLE 'media_entity'(" +
                    "'id' INTEGER NOT NULL," +
                    "'user_id' TEXT NOT NULL," +
                    "'company_id' TEXT NOT NULL," +
                    "'shopId' TEXT NOT NULL," +
                    "'sn' TEXT NOT NULL," +
                    "'check_list_item_id' TEXT," +
                    "'file_name' TEXT," +
                    "'ext' TEXT NOT NULL," +
                    "'file_size' INTEGER," +
                    "'source_type' INTEGER NOT NULL," +
                    "'file_path' TEXT NOT NULL," +
                    "'url' TEXT," +
                    "'create_time' INTEGER NOT NULL," +
                    "'update_time' INTEGER NOT NULL," +
                    "'thumbnail' TEXT," +
                    "'thumbnail_data' BLOB," +
                    "'wos_file_path' TEXT," +
                    "'duration' INTEGER," +
                    "'isSelect' INTEGER NOT NULL," +
                    "PRIMARY KEY(`id`))"

        )
    }
}
