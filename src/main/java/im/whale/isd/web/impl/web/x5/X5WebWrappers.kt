/*
 * Adapts the X5 engine's request, error and file-chooser objects to the engine-neutral interfaces,
 * so holder code handles X5 and system pages alike. Each wrapper keeps the X5 object and forwards
 * its call to it.
 */
package im.whale.isd.web.impl.web.x5

import android.content.Intent
import android.net.Uri
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import im.whale.isd.web.api.web.IFileChooserParams
import im.whale.isd.web.api.web.IWebResourceError
import im.whale.isd.web.api.web.IWebResourceRequest

internal class X5WebResourceRequestWrapper(private val request: WebResourceRequest) : IWebResourceRequest {
    /**
     * Declared as Uri? because the X5 getter carries no nullability, so callers must allow null.
     */
    override fun getUrl(): Uri? = request.url
}

internal class X5WebResourceError(private val error: WebResourceError) : IWebResourceError {
    override fun getErrorCode() = error.errorCode

    /**
     * Returns the X5 description as is, with no conversion to String.
     */
    override fun getDescription(): CharSequence? = error.description
}

internal class X5FileChooserParamsWrapper(private val params: WebChromeClient.FileChooserParams) : IFileChooserParams {
    /**
     * The Intent comes from X5 and may be null, so the caller must check it before launching a
     * chooser.
     */
    override fun createIntent(): Intent? = params.createIntent()
}
