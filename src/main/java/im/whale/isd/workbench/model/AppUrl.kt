/*
 * Holds one app entry as Gson maps it from snake_case JSON keys such as default_icon and app_id;
 * both workbench lists use it.
 */
package im.whale.isd.workbench.model

import com.google.gson.annotations.SerializedName

data class AppUrl(
    @SerializedName("id") val id: Int,
    @SerializedName("path") val path: String,
    @SerializedName("name") val name: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("default_icon") val defaultIcon: String,
    @SerializedName("app_id") val appId: String,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("desc") val desc: String
)
