/*
 * Request body holding a single required sn string.
 */
package im.whale.isd.gimbalMachine.bean

data class QueryDeviceDetailReq (val sn: String)
