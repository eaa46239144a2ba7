/*
 * Room entity for one stored media file, keyed by an id the caller supplies rather than a
 * generated one. equals and hashCode are written out so the thumbnailData byte array is compared
 * by content, and both leave out the in-memory isSelect flag.
 */
package im.whale.isd.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "media_entity")
data class MediaEntity(
    @PrimaryKey
    var id: Int,//云端文件id
    val userId: String,
    val companyId: String,
    val shopId: String,//门店id
    val sn: String,//设备sn
    @ColumnInfo(name = "check_list_item_id")
    val checkListItemId: String?,//检查项id
    val fileName: String?,
    val ext: String,//媒体类型
    val fileSize: Long?,
    val sourceType: Int,//1:设备;2:APP
    val filePath: String,//附件路径
    val url: String?,
    @ColumnInfo(name = "create_time")
    val createTime: Long,
    @ColumnInfo(name = "last_modify")
    val updateTime: Long,
    val thumbnail: String?,
    val thumbnailData: ByteArray?, // 视频缩略图
    @ColumnInfo(name = "wos_file_path")
    val wosFilePath: String?,//云端路径
    val duration: Int?,//视频时间 s
    ) {
    /**
     * Held only in memory, with no column, and left out of equals and hashCode, so toggling it
     * does not change equality.
     */
    @Ignore
    var isSelect = false // 不存库

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaEntity

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (companyId != other.companyId) return false
        if (shopId != other.shopId) return false
        if (sn != other.sn) return false
        if (checkListItemId != other.checkListItemId) return false
        if (fileName != other.fileName) return false
        if (ext != other.ext) return false
        if (fileSize != other.fileSize) return false
        if (sourceType != other.sourceType) return false
        if (filePath != other.filePath) return false
        if (url != other.url) return false
        if (createTime != other.createTime) return false
        if (updateTime != other.updateTime) return false
        if (thumbnail != other.thumbnail) return false
        // Arrays compare by identity, so the two thumbnails are compared element by element, and a
        // null on only one side counts as a difference.
        if (thumbnailData != null) {
            if (other.thumbnailData == null) return false
            if (!thumbnailData.contentEquals(other.thumbnailData)) return false
        } else if (other.thumbnailData != null) return false
        if (wosFilePath != other.wosFilePath) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with a multiply-by-31 step, using 0 for nulls and
        // contentHashCode for the array so that equal contents give equal hashes.
        var result = id
        result = 31 * result + userId.hashCode()
        result = 31 * result + companyId.hashCode()
        result = 31 * result + shopId.hashCode()
        result = 31 * result + sn.hashCode()
        result = 31 * result + (checkListItemId?.hashCode() ?: 0)
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + ext.hashCode()
        result = 31 * result + (fileSize?.hashCode() ?: 0)
        result = 31 * result + sourceType
        result = 31 * result + filePath.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        // Adding a Long makes the sum a Long, and toInt keeps only its low 32 bits; for example,
        // result 1 and createTime 4294967301 give 4294967332, which becomes 36.
        result = (31 * result + createTime).toInt()
        result = (31 * result + updateTime).toInt()
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (thumbnailData?.contentHashCode() ?: 0)
        result = 31 * result + (wosFilePath?.hashCode() ?: 0)
        result = 31 * result + (duration ?: 0)
        return result
    }
}
