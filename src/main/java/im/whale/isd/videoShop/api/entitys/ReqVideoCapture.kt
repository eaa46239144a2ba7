package im.whale.isd.videoShop.api.entitys

/**
 * Paging and ordering default to 0; sn and the time range must always be passed.
 */
data class ReqVideoCapture(
        var group_by: Int = 0,
        var limit: Int = 0,
        var offset: Int = 0,
        var order_by: Int = 0,
        var sn: String,
        var start_time: Long,
        var end_time: Long
) {
    // Not part of the constructor, so left out of copy/equals/hashCode/toString
    var shop_ids: MutableList<String> = mutableListOf()
}
