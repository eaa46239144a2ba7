/*
 * One date entry in a picker, with its week label, timestamp, and available and selected flags.
 */
package im.whale.isd.videoShop.api.entitys

data class ResDate(
        var date: String,
        var week: String,
        var time: Long,
        var isAvailable: Boolean, //是否能选
        var isSelected: Boolean = false //是否已经选择
)
