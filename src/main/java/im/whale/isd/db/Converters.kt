/*
 * Room type converters that let entity columns hold a TaskOnlineInspectionTableBean, a string map,
 * a StreamConfig, a TransferTask and a list of DeviceTransfer.DataItem as text. Each type has a
 * paired method for each direction, and Room chooses between them by parameter and return type.
 * The bean, config and task go through ModelUtils, while the map and the list go through Gson.
 */
package im.whale.isd.db

import android.text.TextUtils
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellalor.framework.model.ModelUtils
import im.whale.isd.common.video.TransferTask
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.videoDevice.bean.StreamConfig
import java.util.ArrayList

class Converters {

    @TypeConverter
    fun fromRecord(record: TaskOnlineInspectionTableBean): String {
        return ModelUtils.toJson(record)
    }

    @TypeConverter
    fun fromRecordBean(record: String): TaskOnlineInspectionTableBean {
        return ModelUtils.create(record, TaskOnlineInspectionTableBean::class.java)
    }

    @TypeConverter
    fun fromMap(record: String): Map<String, String> {
        return Gson().fromJson(
            record, object : com.google.gson.reflect.TypeToken<Map<String, String>>() {}.type
        )
    }

    @TypeConverter
    fun toMap(map: Map<String, String>?): String {
        // A null map is stored as an empty string rather than as SQL NULL.
        if (map == null) {
            return ""
        }
        return Gson().toJson(map)
    }

    @TypeConverter
    fun fromP2PConfig(config: StreamConfig?): String {
        if (config == null) {
            return ""
        }
        return ModelUtils.toJson(config)
    }

    @TypeConverter
    fun toP2PConfig(config: String?): StreamConfig? {
        // TextUtils.isEmpty is true for both null and "", so the empty string that fromP2PConfig
        // writes for a null config reads back as null.
        if (TextUtils.isEmpty(config)) return null
        return ModelUtils.create(config, StreamConfig::class.java)
    }

    @TypeConverter
    fun fromTransferTask(task: TransferTask?): String {
        if (task == null) {
            return ""
        }
        return ModelUtils.toJson(task)
    }

    @TypeConverter
    fun toTransferTask(task: String?): TransferTask? {
        if (TextUtils.isEmpty(task)) return null
        return ModelUtils.create(task, TransferTask::class.java)
    }

    @TypeConverter
    fun objectToString(list: List<DeviceTransfer.DataItem>?): String {
        return try {
            val gson = Gson()
            gson.toJson(list)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @TypeConverter
    fun stringToObject(json: String?): List<DeviceTransfer.DataItem> {
        return try {
            val gson = Gson()
            val listType = object : TypeToken<List<DeviceTransfer.DataItem>>() {}.type
            gson.fromJson(json, listType)
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }
}
