/*
 * Room table of inspection drafts keyed on user, shop and check table together, so each triple
 * holds at most one draft.
 */
package im.whale.isd.task.immersive.bean

import androidx.room.Entity

@Entity(tableName = "immersivedraft", primaryKeys = ["userId", "shopId", "checkTableId"])
data class ImmersiveDraft(
    val userId: String,
    val shopId: String,
    val checkTableId: String,
    val record: String?,
    val matchResult: String?,
    val createTime: Long?,
    val lastModify: Long?
)
