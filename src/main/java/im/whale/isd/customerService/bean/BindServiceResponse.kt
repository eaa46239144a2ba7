/*
 * Payload of bindService; result is false unless set otherwise.
 */
package im.whale.isd.customerService.bean

data class BindServiceResponse(
    val result: Boolean = false // 绑定结果
)
