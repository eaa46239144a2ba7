/*
 * Describes one stored media file: owner, shop, device, local and remote locations, timestamps and
 * thumbnail, keyed by a generated Int id, plus a selection flag kept only in memory.
 */
package im.whale.isd.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "videoMediaTable", indices = arrayOf(Index(value = ["filePath"])))
/**
 * isSelect sits outside the constructor, so the data-class equals, hashCode and copy ignore it;
 * thumbnailData, a ByteArray, is compared by reference.
 */
data class VideoInspectionEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    val userId: String,
    val companyId: String,
    val shopId: String,
    val sn: String,
    val fileName: String?,
    val ext: String,
    val fileSize: Long?,
    val sourceType: Int, // 0: 本地，1:服务器
    val filePath: String,
    val url: String?,
    val createTime: Long,
    val updateTime: Long,
    val thumbnail: String?,
    @ColumnInfo(name = "thumbnailData")
    val thumbnailData: ByteArray?,
    val wosFilePath: String?,
    val duration: Int?,
    val createDay: Long,
    val extensions: Map<String, String>?) {
    // 是否选中
    @Ignore
    var isSelect: Boolean = false
}
