/*
 * Describes one configuration item. It serves both as a Room row in app_config and as a
 * Gson-parsed element of the config list reply, using snake_case JSON and column names. The unique
 * index on group and name allows at most one row per pair.
 */
package im.whale.isd.common.config.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * 配置实体
 */
@Entity(tableName = "app_config", indices = [Index(value = ["config_group", "config_name"], unique = true)])
data class ConfigEntity(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @ColumnInfo(name = "config_group") @SerializedName("config_group") val configGroup: String,
    @ColumnInfo(name = "config_name") @SerializedName("config_name") val configName: String,
    @ColumnInfo(name = "status") @SerializedName("status") val status: Int,
    @ColumnInfo(name = "data") @SerializedName("data") val data: String?
) {
    /**
     * Compares content only and leaves out id, so a stored row with id 5 equals a freshly parsed
     * item with id 0 that has the same group, name, status and data.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is ConfigEntity) {
            return false
        }
        return other.configGroup == this.configGroup
                && other.configName == this.configName
                && other.status == this.status
                && other.data == this.data
    }

    /**
     * Hashes the same four fields as equals, so equal entities hash alike; a null data adds 0.
     */
    override fun hashCode(): Int {
        var result = configGroup.hashCode()
        result = 31 * result + configName.hashCode()
        result = 31 * result + status
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }
}
