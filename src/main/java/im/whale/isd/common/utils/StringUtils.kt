package im.whale.isd.common.utils

import androidx.annotation.StringRes
import com.tellalor.XApp

/**
 * String helpers: app strings by id, emptiness, phone numbers and cutting by byte length.
 */
object StringUtils {

    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any?): String =
        XApp.app().getString(id, *args)

    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean = str == null || str.isEmpty()

    /** Mainland mobile numbers: 11 digits starting with 1. */
    @JvmStatic
    fun isPhoneNumber(str: String?): Boolean = str != null && Regex("^1\\d{10}$").matches(str)

    /** The longest prefix whose UTF-8 form is at most maxBytes long. */
    @JvmStatic
    fun subStringByByte(str: String?, maxBytes: Int): String {
        if (str == null) return ""
        var bytes = 0
        val sb = StringBuilder()
        var i = 0
        while (i < str.length) {
            val n = Character.charCount(str.codePointAt(i))
            bytes += str.substring(i, i + n).toByteArray(Charsets.UTF_8).size
            if (bytes > maxBytes) break
            sb.append(str, i, i + n)
            i += n
        }
        return sb.toString()
    }
}
