/*
 * Payload of getBindBadeList, carrying the bound devices and a total count.
 */
package im.whale.isd.customerService.bean

import im.whale.isd.deviceCenter.entitys.WhaleBadeDeviceBean

data class BindBadeListRes(
    val list : List<WhaleBadeDeviceBean> = emptyList(),
    val total : Int =0
)
