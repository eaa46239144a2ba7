package com.im.whale.base.direct_retrofit

/**
 * One log entry of a request's outcome, sent as JSON to the SLS log callback.
 */
data class NetResponse(
    val type: String,
    val code: String,
    val level: String,
    val content: String,
    val url: String,
)
