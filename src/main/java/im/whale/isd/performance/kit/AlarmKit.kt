/*
 * A DoraemonKit entry with the app_alarm label and the logo icon; a click only returns true, and
 * app init does nothing.
 */
package im.whale.isd.performance.kit

import android.app.Activity
import android.content.Context

import com.didichuxing.doraemonkit.kit.AbstractKit

import im.whale.isd.R

object AlarmKit : AbstractKit() {

    override val name: Int
        get() = R.string.app_alarm

    override val icon: Int
        get() = R.mipmap.ic_logo

    override fun onClickWithReturn(activity: Activity): Boolean {

        return true
    }

    override fun onAppInit(context: Context?) {
    }
}
