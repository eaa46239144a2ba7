/*
 * A DoraemonKit entry with the web_container_demo label and the logo icon. A click asks the shared
 * Router instance to open a fixed test web page and returns true, and app init does nothing.
 */
package im.whale.isd.performance.kit

import android.app.Activity
import android.content.Context

import com.didichuxing.doraemonkit.kit.AbstractKit

import im.whale.isd.R
import im.whale.isd.router.Router

object WhaleWebKit : AbstractKit() {

    override fun onClickWithReturn(activity: Activity): Boolean {
        Router.getSharedInstance().open("http://h5.test.example/")
        return true
    }

    override val icon: Int
        get() = R.mipmap.ic_logo

    override val name: Int
        get() = R.string.web_container_demo

    override fun onAppInit(context: Context?) {
    }

}
