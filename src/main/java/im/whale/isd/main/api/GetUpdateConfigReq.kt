/*
 * Body of the app-update query, sent with a platform and a group.
 */
package im.whale.isd.main.api

data class GetUpdateConfigReq(
    val platform: String,
    val group: String,
)
