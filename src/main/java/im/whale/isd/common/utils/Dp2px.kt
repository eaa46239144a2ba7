package im.whale.isd.common.utils

import im.whale.isd.common.kotlinext.dp2px

/**
 * This many dp in pixels at the screen's density, truncated.
 */
fun Int.getDp2px(): Int = dp2px
