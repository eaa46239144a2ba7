/*
 * Converts between "yyyy-MM-dd HH:mm" text and epoch milliseconds and joins integers with a
 * separator. Both conversions return 0 or an empty string instead of throwing.
 */
package im.whale.isd.common.utils

import java.text.SimpleDateFormat
import java.util.Date

class ConvertUtils {
    companion object {
        /**
         * The shared default for both conversions; it uses the default locale and time zone in
         * effect when the companion is initialized.
         */
        val simpleDateFormat: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm")

        //时间字符串---》时间毫秒
        fun string2Millis(
            time: String?,
            dateFormat: SimpleDateFormat = simpleDateFormat
        ): Long {
            if (null != time) {
                try {
                    // Null input, text that cannot be parsed and a null parse result all give 0,
                    // so a result of 0 cannot be told apart from the epoch itself.
                    return dateFormat.parse(time)?.time ?: 0
                } catch (e: Exception) {
                }
            }
            return 0
        }

        //时间戳--》格式化时间
        fun millis2String(
            time: Long,
            dateFormat: SimpleDateFormat = simpleDateFormat
        ): String {
            try {
                return dateFormat.format(Date(time))
            } catch (e: Exception) {
            }
            return ""
        }

        /**
         * For example, splicing("-", 1, 2, 3) gives "1-2-3"; with no numbers it returns an empty
         * string.
         */
        fun splicing(symbols: String, vararg info: Int): String {
            var str = ""
            info.forEachIndexed { index, s ->
                str = if (index == 0) {
                    "$s"
                } else {
                    str + "$symbols$s"
                }
            }
            return str
        }
    }
}
