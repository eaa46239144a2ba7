/*
 * Opens the Flutter host activity for the CMS task detail page, passing the whole OpenInfo as a
 * Parcelable extra named "openInfo".
 */
package im.whale.isd.router.strategy

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.google.gson.Gson
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.flutter.MyFlutterFragmentActivity

/**
 *
 *  CMS任务详情处理器
 *
 */
object CmsTaskDetailStrategy : IRouterStrategy {

    val gson: Gson by lazy { Gson() }

    override fun deal(context: Context, openInfo: OpenInfo) {
        val intent = Intent(
            context,
            MyFlutterFragmentActivity::class.java
        )
        // The cast throws ClassCastException if this OpenInfo is not Parcelable.
        intent.putExtra("openInfo", openInfo as Parcelable)
        context.startActivity(intent)
    }

}
