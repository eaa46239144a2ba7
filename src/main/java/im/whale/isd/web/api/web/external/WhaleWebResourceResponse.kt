/*
 * Holds the parts of a web resource response: MIME type, encoding, body stream, status code,
 * reason phrase and headers. Status code and reason phrase are set only through the six-argument
 * constructor and otherwise stay 200 and OK. Headers can also be replaced later through
 * setResponseHeaders, and every value is read back through plain properties.
 */
package im.whale.isd.web.api.web.external

import java.io.InputStream

/**
 * description: Web 资源响应体
 */
class WhaleWebResourceResponse {

    private var mResponseHeaders: Map<String, String>? = null
    var mimeType: String? = null
    var encoding: String? = null
    /**
     * Stays 200 when either shorter constructor is used; only the six-argument constructor
     * overwrites it.
     */
    private var mStatusCode = 200
    private var mReasonPhrase = "OK"
    var data: InputStream? = null

    constructor()

    constructor(mimeType: String?, encoding: String?, data: InputStream?) {
        this.mimeType = mimeType
        this.encoding = encoding
        this.data = data
    }

    constructor(
        mimeType: String?, encoding: String?,
        statusCode: Int, reasonPhrase: String?,
        responseHeaders: Map<String, String>?,
        data: InputStream?
    ) : this(mimeType, encoding, data) {
        setStatusCodeAndReasonPhrase(statusCode, reasonPhrase)
        setResponseHeaders(responseHeaders)
    }

    private fun setStatusCodeAndReasonPhrase(statusCode: Int, reasonPhrase: String?) {
        mStatusCode = statusCode
        // A null reason phrase falls back to OK, so a status such as 404 passed with null still
        // reports OK.
        mReasonPhrase = reasonPhrase ?: "OK"
    }

    fun setResponseHeaders(responseHeaders: Map<String, String>?) {
        mResponseHeaders = responseHeaders
    }

    val responseHeaders: Map<String, String>?
        get() = mResponseHeaders

    val statusCode: Int
        get() = mStatusCode

    val reasonPhrase: String
        get() = mReasonPhrase
}
