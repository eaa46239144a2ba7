/*
 * Defines Room calls that read every crash row, insert one row returning its row id, and empty the
 * table.
 */
package im.whale.log.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface CrashDao {
    @Query("SELECT * FROM crash_info")
    fun queryCrash(): List<CrashEntity>

    @Insert
    fun insertCrash(crashInfo: CrashEntity): Long

    @Query("delete from crash_info")
    fun deleteAll()
}
