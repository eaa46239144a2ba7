/*
 * Sends a route to a matching strategy, chosen by its URL head, and launches from the current top
 * activity.
 */
package im.whale.isd.router.strategy

import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.common.utils.ActivityUtils

/**
 * 本地化无法直接处理的路由服务
 *
 */
object RouterManager {
    @JvmStatic
    fun router(openInfo: OpenInfo): Boolean {
        // Returns false both when there is no top activity and when no strategy matches, so
        // callers cannot tell these cases apart.
        val activity = ActivityUtils.getInstance().topActivity ?: return false
        return when (openInfo.urlHeadPart) {
            "whale://isd/csm_program_edit" -> {
                CmsRouterStrategy.deal(activity, openInfo)
                true
            }
            "whale://flutter/appfy_cms_detail" -> {
                CmsTaskDetailStrategy.deal(activity, openInfo)
                true
            }
            else -> false
        }
    }
}
