/*
 * Report body carrying client, channel, user, OS, package and patch version details, which Gson
 * serializes under snake_case keys.
 */
package im.whale.isd.update.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null String, including both version fields; channel has no annotation, so
 * Gson uses its property name as the key.
 */
data class ReportUpdateInfoReq(
        @SerializedName("client_id")
        val clientId: String,

        /**
         * 一级频道
         */
        val channel: String,

        /**
         * 用户
         */
        @SerializedName("user_name")
        val userName: String,

        /**
         * 系统
         */
        @SerializedName("os_type")
        val osType: String,

        /**
         * 包名
         */
        @SerializedName("package_name")
        val packageName: String,

        /**
         * 版本号
         */
        @SerializedName("package_version")
        val packageVersion: String,

        /**
         * patch版本号
         */
        @SerializedName("patch_version")
        val patchVersion: String
)
