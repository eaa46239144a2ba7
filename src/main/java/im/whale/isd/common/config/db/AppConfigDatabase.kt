/*
 * Room database, version 1, holding the single app_config table behind an instance kept in the
 * companion.
 */
package im.whale.isd.common.config.db

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.whale.isd.common.config.ConfigCenter
import im.whale.isd.common.config.model.ConfigEntity

@Database(entities = [ConfigEntity::class], version = 1, exportSchema = false)
abstract class AppConfigDatabase : RoomDatabase() {

    abstract fun configCenterDao(): ConfigCenterDao

    companion object {
        /**
         * Replaced on every init call; ConfigCenter's guard limits that to one call.
         */
        private lateinit var db: AppConfigDatabase

        fun init(context: Context) {
            Log.e(ConfigCenter.TAG_CONFIG_CENTER, "init AppConfigDatabase")
            // allowMainThreadQueries lets ConfigCenter.getAppConfigList query synchronously on
            // whatever thread calls it, the main thread included.
            db = Room.databaseBuilder(context, AppConfigDatabase::class.java, "app-config-db")
                .allowMainThreadQueries().build()
        }

        /**
         * Reading this before init throws UninitializedPropertyAccessException.
         */
        val configCenterDao: ConfigCenterDao
            get() = db.configCenterDao()
    }
}
