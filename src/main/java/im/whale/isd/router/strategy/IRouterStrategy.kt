/*
 * Contract for handlers that open a page for a route using the given context.
 */
package im.whale.isd.router.strategy

import android.content.Context
import com.tellalor.flutter.whale_page_router.router.OpenInfo

/**
 *
 *  路由服务
 *
 */
interface IRouterStrategy {
    fun deal(context: Context, openInfo: OpenInfo)
}
