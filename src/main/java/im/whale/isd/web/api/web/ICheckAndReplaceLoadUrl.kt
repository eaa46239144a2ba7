/*
 * A hook that inspects a URL about to load and may return a replacement.
 */
package im.whale.isd.web.api.web

interface ICheckAndReplaceLoadUrl {
    /**
     * 检查和替换即将要加载的url
     */
    fun checkAndReplace(webHolder:IWebViewHolder?, url: String): String?
}
