/*
 * Parses the JSON string that JavaScript passes to the bridge into an IJsMethod with a required
 * action, an optional callbackId and optional object data. For example,
 * {"action":"share","callbackId":"7","data":{"a":1}} gives action "share", callbackId "7" and data
 * {"a":1}. Any failure during parsing yields null instead of an exception.
 */
package im.whale.isd.web.impl.jsbridge

import android.util.Log

import com.google.gson.JsonObject

import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.impl.utils.JsonUtils

internal class WhaleJsParams private constructor(private val action: String): IJsMethod {

    override fun action(): String = action
    override fun callbackId(): String? = callbackId
    private var callbackId: String? = null

    override fun getData(): JsonObject? = data
    override fun getDataString(): String = data?.toString() ?: ""
    private var data: JsonObject? = null

    /**
     * Returns null when there is no data or JsonUtils cannot map it to clazz; the parse error is
     * logged.
     */
    override fun <R> getData(clazz: Class<R>): R? {
        return data?.let {
            try {
                JsonUtils.fromJson(it, clazz)
            } catch (e: Exception) {
                Log.e(TAG, "json params parse error", e)
                null
            }
        }
    }

    private var jsMethodData: JsonObject? = null

    companion object {
        private const val KEY_ACTION = "action"

        private const val TAG = "[web] js-params"

        @JvmStatic
        fun parseParams(params: String?): WhaleJsParams? {
            params ?: return null

            try {
                val jsonObject = JsonUtils.parseJsonObject(params)
                jsonObject ?: return null

                // A missing "action" makes the lookup return null, so .asString throws; the catch
                // below turns that into a null result.
                val action = jsonObject[KEY_ACTION].asString ?: return null
                if (action.isEmpty()) return null

                val ret = WhaleJsParams(action)

                ret.jsMethodData = jsonObject

                if (jsonObject.has("callbackId"))
                    ret.callbackId = jsonObject["callbackId"].asString

                // Data that is not a JSON object, such as an array, is dropped, so getData returns
                // null and getDataString returns "".
                if (jsonObject.has("data") &&
                    jsonObject["data"].isJsonObject) {
                    ret.data = jsonObject["data"].asJsonObject
                }

                return ret

            } catch (e: Exception) {
                Log.e(TAG, "json params parse error", e)
                return null
            }
        }
    }

}
