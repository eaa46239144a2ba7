package im.whale.isd.common.ext

/**
 * A request the server answered with an error code (or a failed HTTP status).
 */
class ApiException(val code: Int, val msg: String = "") : Exception(msg)
