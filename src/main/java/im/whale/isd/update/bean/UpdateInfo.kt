/*
 * Update details as read by Gson: each JSON field lands in a nullable underscore-prefixed
 * property, and a matching getter returns a non-null value, with an empty string for text and 0
 * for numbers.
 */
package im.whale.isd.update.bean

import com.google.gson.annotations.SerializedName

data class UpdateInfo(
    @SerializedName("content")
    val _content: String?,

    @SerializedName("name")
    val _name: String?,

    @SerializedName("url")
    val _url: String?,

    @SerializedName("version_name")
    val _versionName: String?,

    @SerializedName("version_code")
    val _versionCode: Int?,

    @SerializedName("patch_id")
    val _patchId: Long?,

    @SerializedName("patch_version_name")
    val _patchVersionName: String?,

    @SerializedName("patch_url")
    val _patchUrl: String?,

    @SerializedName("min_upgrade_version_code")
    val _minUpgradeVersionCode: Int?
) {
    val content: String
        get() = _content ?: ""

    val name: String
        get() = _name ?: ""

    val url: String
        get() = _url ?: ""

    val versionName: String
        get() = _versionName ?: ""

    /**
     * A missing version_code reads as 0, which cannot be told apart from a server that sent 0.
     */
    val versionCode: Int
        get() = _versionCode ?: 0

    val patchId: Long
        get() = _patchId ?: 0L

    val patchVersionName: String
        get() = _patchVersionName ?: ""

    val patchUrl: String
        get() = _patchUrl ?: ""

    /**
     * A missing min_upgrade_version_code also reads as 0.
     */
    val minUpgradeVersionCode: Int
        get() = _minUpgradeVersionCode ?: 0
}
