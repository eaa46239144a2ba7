/*
 * Room DAO that returns all app_config rows unfiltered, so callers such as ConfigKey pick their
 * group and name in memory.
 */
package im.whale.isd.common.config.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import im.whale.isd.common.config.model.ConfigEntity

/**
 * Reads the stored remote config items of AppConfigDatabase.
 */
@Dao
interface ConfigCenterDao {
    @Query("SELECT * FROM app_config")
    fun getAppConfigList(): List<ConfigEntity>

    /**
     * A clash on id or on group plus name replaces the row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConfig(config: ConfigEntity)
}
