package im.whale.hotfix

/**
 * patch版本信息
 */
data class TinkerPatchInfo(
    val version_code: Long,
    val patch_url: String,
    val tinker_id: String,
    val patch_md5: String
)
