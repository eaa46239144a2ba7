package com.im.whale.base.direct_retrofit

/**
 * The envelope every direct-retrofit response shares; errno 10000 is success.
 */
open class BaseResponse {
    var errno: Int = 0
    var errmsg: String? = null

    open fun isSuccess(): Boolean = errno == 10000
}
