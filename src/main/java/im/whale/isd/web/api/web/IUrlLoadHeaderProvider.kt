/*
 * Supplies extra header name/value pairs for URL loads, and may return null.
 */
package im.whale.isd.web.api.web

interface IUrlLoadHeaderProvider {
    fun provideHeaderParams(): Map<String, String>?
}
