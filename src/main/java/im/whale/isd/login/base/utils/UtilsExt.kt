/*
 * String extensions that check input formats with regular expressions and mask a phone number with
 * asterisks, keeping its first and last characters.
 */
package im.whale.isd.login.base.utils

import android.text.TextUtils
import java.util.regex.Pattern
import kotlin.ranges.IntRange

/**
 * True for at least eight non-whitespace characters that include a digit, an uppercase letter and
 * a lowercase letter.
 */
fun String.pswMatches(): Boolean {
    return Pattern.matches("^\\S*(?=\\S{8,})(?=\\S*\\d)(?=\\S*[A-Z])(?=\\S*[a-z])\\S*$", this) && !TextUtils.isEmpty(this)
}

fun String.emailMatches(): Boolean {
    return Pattern.matches("^([A-Za-z0-9_\\-\\.])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,4})$", this) && !TextUtils.isEmpty(this)
}


fun String.nameMatches(): Boolean {
    return Pattern.matches("^[\\u4E00-\\u9FA5A-Za-z0-9_]{2,15}$", this)
}

/**
 * 用传入的正则判断手机格式
 */
fun String.phoneMatches(regex: String): Boolean {
    return !TextUtils.isEmpty(this) && Pattern.matches(regex, this)
}

/**
 * 对手机号文本做星号处理
 */
fun String.getProcessPhone(): String {
    // Length 10 also lands here; for example, "1234567" becomes "12***67".
    if (this.length in 4..10) {
        val s = StringBuilder()
        for (index in 0..(this.length - 5)) {
            s.append("*")
        }
        return replaceRange(IntRange(2, this.length - 3), s).toString()
    }

    // Reached only for lengths 11 and up: "13812345678" becomes "138******78".
    if (this.length >= 10) {
        val s = StringBuilder()
        for (index in 0..(this.length - 6)) {
            s.append("*")
        }
        return replaceRange(IntRange(3, this.length - 3), s).toString()
    }

    return ""
}
