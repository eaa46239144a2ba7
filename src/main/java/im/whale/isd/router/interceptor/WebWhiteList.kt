/*
 * Decides whether a web route is blocked: intercept returns true only when the URL it finds
 * matches none of the whitelist patterns. The pattern list is built once, on first use, from three
 * built-in regexes plus any extra strings in the "web_router_white_list" config. The single
 * instance lives in a nested holder object.
 */
package im.whale.isd.router.interceptor

import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.router.IRouteInterceptor

/**
 * Web链接白名单
 *
 * 添加规则 并更新 [mHostWhiteList]
 */
class WebWhiteList private constructor() :
    IRouteInterceptor {

    //正则关键字
    companion object {
        const val DEFAULT_URL_REG = "^(http|https)://([A-Za-z0-9-]+\\.)*site-one\\.example(:\\d+)?([/?#].*)?$"
        const val USER_AGREEMENT_REG_1 = "^https?://assets-one\\.example(:\\d+)?([/?#].*)?$"
        const val USER_AGREEMENT_REG_2 = "^https?://assets-two\\.example(:\\d+)?([/?#].*)?$"

        @JvmStatic
        fun getInstance(): WebWhiteList = SingletonHolder.holder
    }

    /**
     * web白名单 正则 [interceptURL]方法使用此白名单校验路由地址正确性
     */
    private val mHostWhiteList: List<String> by lazy {
        // Config entries are full-match regexes, like the built-ins; when the config returns null,
        // only the three built-ins apply.
        mutableListOf<String>().apply {
            add(DEFAULT_URL_REG)
            add(USER_AGREEMENT_REG_1)
            add(USER_AGREEMENT_REG_2)
            WIConfigCenter.getList("web_router_white_list", String::class.java)
                ?.also { addAll(it) }
        }
    }

    /**
     * True means block; routes that are not web routes always pass.
     */
    override fun intercept(openInfo: OpenInfo): Boolean {
        if (!openInfo.isWeb) {
            return false
        }

        val urlHeadPart = openInfo.url
        if (!urlHeadPart.isNullOrEmpty()
            && urlHeadPart.startsWith("http")
        ) {
            return interceptURL(urlHeadPart)
        }

        // This fallback "url" parameter is checked even when it does not start with http.
        val url = openInfo.getString("url", null)
        if (!url.isNullOrEmpty() && url.isNotEmpty()) {
            return interceptURL(url)
        }
        return false;
    }


    /**
     * 适用于 http协议的链接地址校验
     */
    fun interceptURL(url: String?): Boolean {
        // A null or empty URL is blocked; otherwise the first matching pattern allows it.
        if (!url.isNullOrEmpty()) {
            for (whiteReg in mHostWhiteList) {
                if (Regex(whiteReg).matches(url)) {
                    return false
                }
            }
        }
        return true
    }

    private object SingletonHolder {
        val holder = WebWhiteList()
    }
}
