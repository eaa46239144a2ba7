/*
 * Adapts the system engine's request, error and file-chooser objects to the engine-neutral
 * interfaces. Each wrapper holds the engine object and forwards its call to it unchanged.
 */
package im.whale.isd.web.impl.web.system

import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import im.whale.isd.web.api.web.IFileChooserParams
import im.whale.isd.web.api.web.IWebResourceError
import im.whale.isd.web.api.web.IWebResourceRequest

internal class SystemWebResourceRequestWrapper(private val request: WebResourceRequest) : IWebResourceRequest {
    /**
     * Declared as Uri? because the platform getter carries no nullability, so callers must allow
     * null.
     */
    override fun getUrl(): Uri? = request.url
}

internal class SystemWebResourceError(private val error: WebResourceError) : IWebResourceError {
    override fun getErrorCode() = error.errorCode

    /**
     * The description is handed on without copying or conversion to String.
     */
    override fun getDescription(): CharSequence? = error.description
}

internal class SystemFileChooserParamsWrapper(private val params: WebChromeClient.FileChooserParams) : IFileChooserParams {
    /**
     * The Intent comes from the platform and may be null, so the caller must check it before
     * launching a chooser.
     */
    override fun createIntent(): Intent? = params.createIntent()
}
