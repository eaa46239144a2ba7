/*
 * Wraps a JSON reply whose errno, errmsg and data fields Gson fills; isValid accepts only errno
 * 10000.
 */
package im.whale.isd.login.http.base

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName(value = "errno")
    val errno: Int? = null,
    @SerializedName(value = "errmsg")
    val err_msg: String? = null,
    @SerializedName(value = "data")
    val data: T? = null
) {
    val errorCode get() = errno
    val errorMsg get() = err_msg
    /**
     * A missing errno counts as invalid.
     */
    fun isValid() = errorCode?.let {
        it == 10000
    } ?: false
}
