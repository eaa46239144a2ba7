/*
 * Carries the outcome of a JS bridge call as a message, a numeric code and optional data, and
 * serializes itself to JSON through JsonUtils. Success results use code 0 with message "success",
 * while failures use code -1. The template form escapes that JSON so it can be embedded in a JS
 * template literal.
 */
package im.whale.isd.web.api.jsbridge

import com.google.gson.annotations.SerializedName

import im.whale.isd.web.impl.utils.JsonUtils

data class JsCallResult(
    @SerializedName("msg") val  msg:String,
    @SerializedName("code") val  code:Int,
    @SerializedName("data") val  data :Any?
) {


    fun toResultString():String{
        return JsonUtils.toJsonString(this)
    }

    /**
     * The result string for a JS template literal, with its backslashes, backticks and "${"
     * escaped.
     */
    fun toJsTemplateString():String{
        // Backslashes are escaped first. Otherwise the backslash added before "`" would be doubled
        // again, turning "`" into "\\`" instead of "\`".
        return toResultString().replace("\\", "\\\\").replace("`", "\\`").replace("\${", "\\\${")
    }

    companion object{

        @JvmStatic
        fun <T> newSuccessInstance(result:T):JsCallResult {
            return JsCallResult("success", 0, result)
        }

        @JvmStatic
        fun newFailedInstance(msg:String = "error"):JsCallResult {
            // The data field gets a fresh Any() here rather than null, the same as in
            // defaultSuccessResult.
            return JsCallResult(msg, -1,Any())
        }

        @JvmStatic
        fun defaultSuccessResult():JsCallResult{
            return JsCallResult("success",0,Any())
        }

    }
}
