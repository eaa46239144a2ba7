package im.whale.update.bean

/**
 * A released version: what changed, where its APK is, and the installed versions below which an
 * update is recommended or enforced.
 */
data class UpdateBean(
    val content: String,
    val urlPath: String,
    val versionCode: Int,
    val versionName: String,
    val minRecommendVersionCode: Int,
    val minEnforceVersionCode: Int,
)
