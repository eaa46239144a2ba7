/*
 * Single device status record; every field defaults to an empty string or zero, so any may be
 * omitted.
 */
package im.whale.isd.gimbalMachine.bean

data class DeviceStatusInPlatformResponseItem(
    val company_id: String = "",
    val created_at: Int = 0,
    val dvc_status: Int = 0,
    val group_id: Int = 0,
    val hub_sn: String = "",
    val id: Int = 0,
    val product_id: String = "",
    val sn: String = "",
    val sp_name: String = "",
    val updated_at: Int = 0
)
