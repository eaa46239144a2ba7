/*
 * Converts seconds to hours and minutes, and zero-pads month numbers.
 */
package im.whale.isd.common.ext

//---------------------------------------- operation ----------------------------------------------

/**
 * 格式化
 *
 * ･单位 秒
 * ･[0] 小时
 * ･[1] 分钟
 */
fun format(seconds: Int): IntArray {

    // -- return

    return IntArray(2).apply {
        this[0] = seconds / 3600
        // For 3725 seconds, 62 total minutes minus 60 for one hour leaves 2.
        this[1] = seconds / 60 - this[0] * 60
    }
}

/**
 * 前缀补零
 */
fun monthPrefix(month: Int): String {
    return if (month < 10) "0$month" else month.toString()
}
