/*
 * Provides static wrappers over Gson for parsing JSON text into objects or arrays, mapping a tree
 * onto a class, and serialising values. All of them share one Gson instance that is created
 * lazily.
 */
package im.whale.isd.web.impl.utils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class JsonUtils {
    companion object {
        private val gson by lazy {
            Gson()
        }

        @JvmStatic
        @Throws(Exception::class)
        fun parseJsonObject(jsonStr: String?): JsonObject? {
            if (jsonStr == null) return null
            val result = JsonParser.parseString(jsonStr)
            // Parses any JSON text but keeps only an object; arrays, primitives and JSON null give
            // null, while malformed text throws, as the Throws annotation declares.
            return if (result.isJsonObject && result.isJsonNull.not()) {
                result.asJsonObject
            } else {
                null
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun parseJsonArray(jsonStr: String?): JsonArray? {
            if (jsonStr == null) return null
            val result = JsonParser.parseString(jsonStr)
            // Same rule as parseJsonObject, keeping only an array.
            return if (result.isJsonArray && result.isJsonNull.not()) result.asJsonArray else null
        }

        @JvmStatic
        @Throws(Exception::class)
        fun <R> fromJson(jsonStr: JsonObject?, clazz: Class<R>): R? {
            if (jsonStr == null) return null
            return gson.fromJson(jsonStr, clazz)
        }

        @JvmStatic
        fun <T> toJsonString(data: T?): String {
            // Null data gives an empty string instead of the text null that Gson would produce.
            if (data == null) return ""
            return gson.toJson(data)
        }
    }
}
