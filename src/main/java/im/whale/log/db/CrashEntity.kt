/*
 * Maps one row of the crash_info table. Because id defaults to 0, Room assigns the next key on
 * insert. The other five columns are stored as text exactly as the caller supplies them.
 */
package im.whale.log.db

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "crash_info")
data class CrashEntity(
        @PrimaryKey(autoGenerate = true) var id: Long = 0,
        /**
         * 日志路径，比如：某用户的某一次启动之后的日志
         */
        @NonNull
        @ColumnInfo(name = "log_path") val logPath: String,
        @NonNull
        @ColumnInfo(name = "emergency") val emergency: String,
        @NonNull
        @ColumnInfo(name = "error") val error: String,
        @NonNull
        @ColumnInfo(name = "time") val time: String,
        /**
         * 额外信息存储
         */
        @NonNull
        @ColumnInfo(name = "extra_msg") val extraMsg: String
)
