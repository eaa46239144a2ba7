/*
 * Wraps a response's code, message and payload; it counts as valid only when the code equals
 * 10000.
 */
package im.whale.isd.common.api

data class BapiResponse<T>(
    val errno: Int? = null,
    val errmsg: String? = null,
    val data: T? = null,
) {
    val errorCode: Int?
        get() = errno

    val errorMsg: String?
        get() = errmsg

    val isValid: Boolean
        get() {
            val code = errorCode
            return code != null && code == 10000
        }
}
