/*
 * The unbind reply holds one result flag, which is false when absent.
 */
package im.whale.isd.customerService.bean

data class UnBindServiceResponse constructor(
    val result : Boolean = false
)
