package im.whale.isd.task.immersive.bean

/**
 * userId, shopId and checkTableId are required; record, matchResult and both timestamps may be
 * null.
 */
data class ImmersiveDraft(
    val userId: String,
    val shopId: String,
    val checkTableId: String,
    val record: String?,
    val matchResult: String?,
    val createTime: Long?,
    val lastModify: Long?
)
