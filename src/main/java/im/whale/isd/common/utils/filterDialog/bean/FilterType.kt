/*
 * Enumerates filter kinds, each carrying an Int code from 0 to 8 in declaration order.
 */
package im.whale.isd.common.utils.filterDialog.bean

enum class FilterType(val type: Int) {
    STYLE_TYPE_EVENT(0),
    STYLE_TYPE_TASK(1),
    STYLE_TIME(2),
    STYLE_DEVICE(3),
    STYLE_CAR(4),
    STYLE_TYPE_WARNING(5),
    STYLE_SPACE_AND_DEVICE(6),
    STYLE_APPLICATION(7),
    STYLE_REPORT(8)
}
