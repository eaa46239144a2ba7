/*
 * Declares a single callback whose intercept method returns a Boolean.
 */
package im.whale.isd.web.api.web.callbacks

interface WebCloseInterceptorCallback {
    fun intercept(): Boolean
}
