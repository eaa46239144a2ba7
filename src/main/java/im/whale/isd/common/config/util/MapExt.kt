package im.whale.isd.common.config.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

/**
 * The value as a plain map (a JSON object, or a map read back through JSON), with plain values
 * (strings, numbers, booleans, lists, maps) that can be handed to Flutter; anything else is an
 * empty map.
 */
fun Any?.asMap(): Map<String, Any> {
    val gson = Gson()
    val json: JsonElement = when (this) {
        is JsonElement -> this
        is Map<*, *> -> gson.toJsonTree(this)
        else -> return emptyMap()
    }
    if (!json.isJsonObject) return emptyMap()
    return gson.fromJson(json, object : TypeToken<Map<String, Any>>() {}.type)
}
