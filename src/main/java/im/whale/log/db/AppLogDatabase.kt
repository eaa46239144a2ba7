/*
 * Holds one Room database for crash records, built by init and reached through getCrashDao, which
 * returns null until init has run.
 */
package im.whale.log.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [CrashEntity::class], version = 1, exportSchema = false)
abstract class AppLogDatabase : RoomDatabase() {

    abstract fun crashDao(): CrashDao

    companion object {

        @Volatile
        private var INSTANCE: AppLogDatabase? = null

        fun init(context: Context) {
            if (INSTANCE == null) {
                synchronized(this) {
                    // The application context keeps the database from holding an activity; schema
                    // changes drop stored crashes, and queries may run on the main thread.
                    INSTANCE = Room.databaseBuilder(context.applicationContext, AppLogDatabase::class.java, "crash-db")
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build()
                }
            }
        }

        fun getCrashDao(): CrashDao? {
            return INSTANCE?.crashDao()
        }
    }
}
