/*
 * Device query by serial numbers and shop ids, paged by limit and offset; each with_ flag defaults
 * to false.
 */
package im.whale.isd.gimbalMachine.bean

data class DeviceStatusInPlatformReq(
    val sns: List<String>,
    val with_company_info: Boolean = false,
    val with_shop_info: Boolean = false,
    val with_tag_info: Boolean = false,
    val with_product_info: Boolean = false,
    val with_lifecycle_info: Boolean = false,
    val shop_ids: List<String>,
    val limit: Int,
    val offset: Int
)
