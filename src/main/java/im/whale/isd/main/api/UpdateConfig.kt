/*
 * Update settings that Gson maps from the snake_case keys of the app-update response; the class
 * only carries these values and decides nothing itself.
 */
package im.whale.isd.main.api

import com.google.gson.annotations.SerializedName

data class UpdateConfig(
    @SerializedName("version_code")
    val versionCode: Int,
    @SerializedName("version_name")
    val versionName: String,
    @SerializedName("version_content")
    val versionContent: String,
    @SerializedName("url_path")
    val urlPath: String,
    @SerializedName("min_enforce_version_code")
    val minEnforceVersionCode: Int,
    @SerializedName("min_recommend_version_code")
    val minRecommendVersionCode: Int,
)
