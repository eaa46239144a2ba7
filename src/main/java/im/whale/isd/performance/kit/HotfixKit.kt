/*
 * A DoraemonKit entry with the web_hotfix label and the logo icon that opens HotfixToolsActivity
 * when clicked. App init does nothing.
 */
package im.whale.isd.performance.kit

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.didichuxing.doraemonkit.kit.AbstractKit

import im.whale.isd.R
import im.whale.isd.performance.HotfixToolsActivity

object HotfixKit : AbstractKit() {

    override fun onClickWithReturn(activity: Activity): Boolean {
        // Starts the screen with an explicit Intent built on the clicked activity, so it runs in
        // that activity's task.
        activity.startActivity(Intent(activity, HotfixToolsActivity::class.java))
        return true
    }

    override val icon: Int
        get() = R.mipmap.ic_logo

    override val name: Int
        get() = R.string.web_hotfix

    override fun onAppInit(context: Context?) {
    }

}
