package im.whale.isd.common.config.api

/**
 * Asks for the configs changed since the version the app holds.
 */
data class ConfigListReq(
    val version: String,
    val app_version: String,
    val env: String,
    val os_type: String = "android"
)
