/*
 * A DoraemonKit entry with the app_change_lang label and the logo icon. A click opens
 * SwitchLanguageActivity from the clicked activity and returns true, and app init does nothing.
 */
package im.whale.isd.performance.kit

import android.app.Activity
import android.content.Context

import com.didichuxing.doraemonkit.kit.AbstractKit

import im.whale.isd.R
import im.whale.isd.mine.ui.activity.SwitchLanguageActivity

object LangKit : AbstractKit() {

    override fun onClickWithReturn(activity: Activity): Boolean {
        SwitchLanguageActivity.startActivity(activity)
        return true
    }

    override val icon: Int
        get() = R.mipmap.ic_logo

    override val name: Int
        get() = R.string.app_change_lang

    override fun onAppInit(context: Context?) {
    }

}
