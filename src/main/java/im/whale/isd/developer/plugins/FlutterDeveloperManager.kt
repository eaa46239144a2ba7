/*
 * Opens the developer Flutter screen from whatever activity is currently on top. It builds a
 * router OpenInfo for a fixed developer URL with a null second argument and passes it to
 * DevelopFlutterActivity in the launch intent.
 */
package im.whale.isd.developer.plugins

import android.content.Intent
import android.os.Parcelable

import com.tellalor.flutter.whale_page_router.router.OpenInfo

import im.whale.isd.common.utils.ActivityUtils
import im.whale.isd.developer.ui.DevelopFlutterActivity

class FlutterDeveloperManager {

    companion object{
        /**
         * 打开开发页
         */
        @JvmStatic
        fun openDevelopPage() {
            val pageRouterUrl = "whale://developer?flutter=true"
            val openInfo= OpenInfo(pageRouterUrl, null)

            val aty = ActivityUtils.getInstance().topActivity
            // If no activity is on top, nothing is launched and the call returns without error.
            aty?.let {
                val intent = Intent(aty, DevelopFlutterActivity::class.java)
                // The cast picks the Parcelable overload of putExtra, and the value is stored
                // under the openInfo key.
                intent.putExtra("openInfo", openInfo as Parcelable)
                aty.startActivity(intent)
            }
        }
    }
}
