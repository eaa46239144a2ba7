/*
 * Same key triple and fields as ImmersiveDraft, minus createTime.
 */
package im.whale.isd.task.immersive.bean

data class DraftUpdateBean(
    val userId: String,
    val shopId: String,
    val checkTableId: String,
    val record: String?,
    val matchResult: String?,
    val lastModify: Long?,
)
