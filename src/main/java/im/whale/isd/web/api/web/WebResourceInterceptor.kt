/*
 * Three overloads let an implementation supply a WhaleWebResourceResponse for a resource load in
 * the given IWebViewHolder. The load is identified either by its request object, with or without
 * an extras Bundle, or by a plain URL string.
 */
package im.whale.isd.web.api.web

import android.os.Bundle

import im.whale.isd.web.api.web.external.WhaleWebResourceResponse

/**
 * A null answer lets the web view fetch the resource itself.
 */
interface WebResourceInterceptor {

    fun shouldInterceptRequest(
        webViewHolder: IWebViewHolder,
        request: IWebResourceRequest?,
        extras: Bundle?
    ): WhaleWebResourceResponse?

    fun shouldInterceptRequest(
        webViewHolder: IWebViewHolder,
        request: IWebResourceRequest?
    ): WhaleWebResourceResponse?

    fun shouldInterceptRequest(webViewHolder: IWebViewHolder, url: String?): WhaleWebResourceResponse?


}
