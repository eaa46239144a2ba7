/*
 * Helpers for the login screens: fragment tags by step number, phone masking for display, and
 * regex checks on input.
 */
package im.whale.isd.newlogin.utils

import android.text.TextUtils
import java.util.regex.Pattern

/**
 * Numbers 8, 9 and any others outside the listed ones give an empty tag.
 */
val Int.IntPutTag: String
    get() {
        return when (this) {
            1 -> {
                "InputFragment_1"
            }
            2 -> {
                "InputFragment_2"
            }
            3 -> {
                "InputFragment_3"
            }
            4 -> {
                "InputFragment_4"
            }
            5 -> {
                "InputFragment_5"
            }
            6 -> {
                "InputFragment_6"
            }
            7 -> {
                "InputFragment_7"
            }
            10 -> {
                "InputFragment_10"
            }

            else -> ""
        }
    }

/**
 * Lengths 4 to 10 keep two leading and two trailing characters, e.g. "1234567" becomes "12***67";
 * longer ones keep three leading, e.g. "12345678901" becomes "123******01"; shorter strings give
 * "".
 */
val String.processPhone: String
    get() {
        return if (this.length in 4..10) {
            var findStr = ""
            for (i in 0..this.length - 5) {
                findStr += "*"
            }
            this.replaceRange(IntRange(2, this.length - 3), findStr).toString()
        } else if (this.length >= 10) {
            var findStr = ""
            for (i in 0..this.length - 6) {
                findStr += "*"
            }
            this.replaceRange(IntRange(3, this.length - 3), findStr).toString()
        } else {
            ""
        }
    }

/**
 * Requires eight or more non-whitespace characters including a digit, an uppercase and a lowercase
 * letter.
 */
fun String.pswMatches() =
    Pattern.matches(
        "^\\S*(?=\\S{8,})(?=\\S*\\d)(?=\\S*[A-Z])(?=\\S*[a-z])\\S*$",
        this
    ) && !TextUtils.isEmpty(this)

/**
 * The final domain label must be two to four letters.
 */
fun String.emailMatches() =
    Pattern.matches(
        "^([A-Za-z0-9_\\-\\.])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,4})$",
        this
    ) && !TextUtils.isEmpty(this)

fun String.nameMatches() =
    Pattern.matches(
        "^[\\u4E00-\\u9FA5A-Za-z0-9_]{2,15}$",
        this
    )

fun String.phoneMatches(regex: String) = !TextUtils.isEmpty(this) && Pattern.matches(
    regex,
    this
)
