/*
 * Pixel and density conversions using system display metrics; dp divides, dp2px multiplies,
 * truncating (300 at density 3 gives 100).
 */
package im.whale.isd.common.kotlinext

import android.content.res.Resources

val Int.dp: Int get() = (this / Resources.getSystem().displayMetrics.density).toInt()
val Int.dp2px: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()
val Int.sp2px: Float get() = this * Resources.getSystem().displayMetrics.scaledDensity + 0.5f
