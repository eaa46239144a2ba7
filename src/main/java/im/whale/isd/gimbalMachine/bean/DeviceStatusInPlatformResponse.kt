/*
 * Device status results; list is nullable and total defaults to zero.
 */
package im.whale.isd.gimbalMachine.bean

data class DeviceStatusInPlatformResponse(
    val list: List<DeviceStatusInPlatformResponseItem>?,
    val total: Int = 0
)
