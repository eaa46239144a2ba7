/*
 * Carries a list of serial numbers under sn_list, which is empty by default.
 */
package im.whale.isd.gimbalMachine.bean

data class DeleteDeviceReq(
    val sn_list: List<String> = listOf()
)
