/*
 * Describes a web preload configuration read by Gson from snake_case keys: a deploy mode, a domain
 * allow list and a list of bundle entries. Each entry names a bundle by URL and MD5, along with
 * request URL prefixes and local paths. checkWebCacheInfoValid rejects an entry when any one of
 * six required fields is null or empty. DeployType maps the numeric deploy mode to named cases.
 */
package im.whale.isd.web.cache

import com.google.gson.annotations.SerializedName

/**
 * description: Web 预加载配置
 */
data class WebCacheConfig(
    // 部署方式 0：不使用，1：全部命中，2：灰度指定
    @SerializedName("deploy_type")
    val deployType: Int?,
    // 加白的 domain
    @SerializedName("company_white_list")
    val companyWhiteList: List<String?>?,
    // Web资源的相关信息
    @SerializedName("webList")
    val webCache: List<WebCacheInfo?>?
) {

    data class WebCacheInfo(
        @SerializedName("appfy_id")
        val appfyId: String?,
        @SerializedName("bundle_md5")
        val bundleMd5: String?,
        @SerializedName("bundle_url")
        val bundleUrl: String?,
        // 接口请求 url 前缀
        @SerializedName("res_url_prefix")
        val resUrlPrefix: String?,
        //  接口请求的本地路径
        @SerializedName("res_local_prefix")
        val resLocalPrefix: String?,
        @SerializedName("html_index_url")
        val htmlIndexUrl: String?,

        @SerializedName("web_path")
        val webPath: String?,
        // 本地 html 文件路径
        @SerializedName("local_html_path")
        val localHtmlPath: String?,

        @SerializedName("check_permission")
        val checkPermission: Boolean? = false
    ) {
        /**
         * A null bundleUrl becomes an empty string, so every entry without a URL gets the same
         * key.
         */
        fun getDownloadKey(): String {
            return bundleUrl?: ""
        }
    }

    /**
     * The codes 0, 1 and 2 match the deploy_type values listed above deployType.
     */
    enum class DeployType(val type: Int) {
        None(0), All(1), CompanyWhiteList(2)
    }

    companion object {
        /**
         * htmlIndexUrl, resLocalPrefix and checkPermission are not checked; an empty bundleMd5
         * alone makes the result false.
         */
        internal fun checkWebCacheInfoValid(webCacheInfo: WebCacheInfo): Boolean {
            if (webCacheInfo.appfyId.isNullOrEmpty()) return false
            if (webCacheInfo.bundleUrl.isNullOrEmpty()) return false
            if (webCacheInfo.resUrlPrefix.isNullOrEmpty()) return false
            if (webCacheInfo.webPath.isNullOrEmpty()) return false
            if (webCacheInfo.localHtmlPath.isNullOrEmpty()) return false
            if (webCacheInfo.bundleMd5.isNullOrEmpty()) return false
            return true
        }
    }
}
