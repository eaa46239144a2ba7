/*
 * Models a user record read from JSON through Gson as a small tree of data classes. Each
 * @SerializedName gives the exact JSON key a property is filled from, so Kotlin names such as
 * appList can differ from the wire names. The user holds one Company, one Role and a list of
 * AppInfo entries, and each AppInfo can hold further AppInfo entries through sub_apps, nesting to
 * any depth. Every property is a nullable var, so a key missing from the JSON leaves that property
 * null and callers must check before use.
 */
package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

/**
 * All keys here are snake_case except permissionKeys, which is matched in camelCase exactly as
 * written, so renaming either side silently leaves it null. Gson fills permissions and
 * permissionKeys separately, each only from its own key.
 */
data class BapiUserInfo(
        @SerializedName("avatar")
        var avatar: String?,
        @SerializedName("employee_id")
        var employeeId: String?,
        @SerializedName("id")
        var id: String?,
        @SerializedName("mail")
        var mail: String?,
        @SerializedName("phone")
        var phone: String?,
        @SerializedName("real_name")
        var realName: String?,
        @SerializedName("user_name")
        var userName: String?,
        @SerializedName("is_internal")
        var isInternal: Boolean?,
        @SerializedName("company")
        var company: Company?,
        @SerializedName("permissions")
        var permissions: List<String>?,
        @SerializedName("role")
        var role: Role?,
        @SerializedName("shop_ids")
        var shopIds: List<String>?,
        @SerializedName("apps")
        var appList: List<AppInfo>?,
        @SerializedName("alivia_data_accessable")
        var aliviaDataAccessable: Boolean?,
        @SerializedName("alivia_home_accessable")
        var aliviaHomeAccessable: Boolean?,

        @SerializedName("permissionKeys")
        var permissionKeys: List<String>?
) {

    /*****************************************
     * apps
     ********************************************/
    data class AppInfo(
        @SerializedName("desc")
        var desc: String?,
        @SerializedName("enabled")
        var enabled: Boolean?,
        @SerializedName("icon")
        var icon: String?,
        @SerializedName("id")
        var id: Int?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("path")
        var path: String?,
        @SerializedName("sub_apps")
        var sub_apps: List<AppInfo>?
    )

    /*****************************************
     * company
     ********************************************/
    data class Company(
            @SerializedName("id")
            var id: String?,
            @SerializedName("logo")
            var logo: String?,
            @SerializedName("name")
            var name: String?,
            @SerializedName("slug")
            var slug: String?
    )

    /*****************************************
     * role
     ********************************************/
    data class Role(
            @SerializedName("description")
            var description: String?,
            @SerializedName("id")
            var id: Int?,
            @SerializedName("is_admin")
            var isAdmin: Boolean?,
            @SerializedName("name")
            var name: String?,
            @SerializedName("role_type")
            var roleType: Int?
    )

}
