/*
 * Holds one filter selection; every field, including the start and end Long pair and the lists, is
 * nullable and defaults to null.
 */
package im.whale.isd.common.utils.filterDialog.bean

data class Selected(
    var shop_id: String? = null,
    var data: Map<String, Any> ?=null,
    var start: Long? = null,
    var end: Long? = null,
    var device: List<Device>? = null,
    var key: String? = null,
    var label: String? = null,
    var icon: String? = null,
    var cars: List<String>? = null
)
