/*
 * A DoraemonKit entry with the env_change label and the logo icon. A click opens SwitchEnvActivity
 * from the current activity and returns true, and app init does nothing.
 */
package im.whale.isd.performance.kit

import android.app.Activity
import android.content.Context

import com.didichuxing.doraemonkit.kit.AbstractKit

import im.whale.isd.R
import im.whale.isd.performance.SwitchEnvActivity

object EnvKit : AbstractKit() {

    override fun onClickWithReturn(activity: Activity): Boolean {
        SwitchEnvActivity.startActivity(activity)
        return true
    }

    override val icon: Int
        get() = R.mipmap.ic_logo

    override val name: Int
        get() = R.string.env_change

    override fun onAppInit(context: Context?) {
    }

}
