/*
 * Starts DoKit with the app's own tool kits and gives other code a readable page name for an
 * activity. startDoKit takes the Application, registers the kit list and a callback, and turns off
 * uploading. getPageName prefers the route path of a Flutter container and otherwise falls back to
 * the activity's simple class name.
 */
package im.whale.isd.performance

import android.app.Activity
import android.app.Application
import com.didichuxing.doraemonkit.DoKit
import com.didichuxing.doraemonkit.DoKitCallBack
import com.didichuxing.doraemonkit.kit.AbstractKit
import com.didichuxing.doraemonkit.kit.network.bean.NetworkRecord
import im.whale.isd.flutter.MyFlutterActivity
import im.whale.isd.flutter.MyFlutterFragmentActivity
import im.whale.isd.performance.kit.AlarmKit
import im.whale.isd.performance.kit.AppConfigKit
import im.whale.isd.performance.kit.EnvKit
import im.whale.isd.performance.kit.FlutterDebugKit
import im.whale.isd.performance.kit.LangKit
import im.whale.isd.performance.kit.MemoryKit
import im.whale.isd.performance.kit.TrackKit
import im.whale.isd.performance.kit.WhaleWebKit

object DoKitHelper {
    @JvmStatic
    fun startDoKit(app: Application) {
        // Custom kits are handed to the builder in this list order.
        val kits = listOf<AbstractKit>(EnvKit,
                AlarmKit,
                TrackKit,
                AppConfigKit,
                LangKit,
                MemoryKit,
                WhaleWebKit,
                FlutterDebugKit)
        DoKit.Builder(app)
                .customKits(kits)
                .callBack(object : DoKitCallBack {
                    override fun onCpuCallBack(value: Float, filePath: String) {
                        super.onCpuCallBack(value, filePath)
                    }

                    override fun onFpsCallBack(value: Float, filePath: String) {
                        super.onFpsCallBack(value, filePath)
                    }

                    override fun onMemoryCallBack(value: Float, filePath: String) {
                        super.onMemoryCallBack(value, filePath)
                    }

                    override fun onNetworkCallBack(record: NetworkRecord) {
                        super.onNetworkCallBack(record)
                    }
                })
                .disableUpload()
                .build()
    }

    @JvmStatic
    fun getPageName(activity: Activity?): String {
        activity?.let {
            // The first matching branch wins; for example a MyFlutterActivity whose openInfo is
            // null returns "MyFlutterActivity", and any other activity returns its simple class
            // name.
            return when (it) {
                is MyFlutterFragmentActivity -> {
                    // Both a missing fragment and a missing openInfo or path fall through to the
                    // class name.
                    it.flutterFragment?.openInfo?.urlHostPath ?: it::class.java.simpleName
                }
                is MyFlutterActivity -> {
                    it.openInfo?.urlHostPath ?: it::class.java.simpleName
                }
                else -> {
                    it::class.java.simpleName
                }
            }
        }

        // Reached only for a null activity, which yields an empty string.
        return ""
    }
}
