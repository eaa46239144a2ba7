/*
 * Returns a member as a string, or the fallback when the key is null or absent, the value is
 * empty, or conversion fails.
 */
package im.whale.isd.web.impl.utils

import com.google.gson.JsonObject

fun JsonObject.getString(key: String?, default: String?): String? {
    return try {
        if (key == null || !this.has(key)) return default
        val result = this[key]?.asString
        if (result.isNullOrEmpty()) default else result
    } catch (e: Exception) {
        default
    }
}
