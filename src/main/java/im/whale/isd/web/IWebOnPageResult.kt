package im.whale.isd.web

import com.tellalor.flutter.whale_page_router.router.OpenInfo

/**
 * 页面回调
 */
interface IWebOnPageResult {
    /** 路由回调
     * @param  openInfo 路由器配置信息
     * @param result 返回的结果
     */
    fun onPageResult(openInfo: OpenInfo?, result: Map<Any?, Any?>)
}
