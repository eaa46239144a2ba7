/*
 * Shows a Flutter screen that listens for Flutter notification events. On a developerConfig event
 * it switches the environment and test host, ends the current login, opens the login screen and
 * closes itself. The listener is added in onStart and removed in onStop, so events arrive only
 * while the screen is started.
 */
package im.whale.isd.developer.ui

import android.os.Message

import com.tencent.event.UIEventListener
import com.tellalor.XApp

import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.developer.plugins.DeveloperSetup
import im.whale.isd.flutter.MyFlutterActivity
import im.whale.isd.newlogin.ui.NewLoginActivity

class DevelopFlutterActivity: MyFlutterActivity(), UIEventListener {

    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_FLUTTER_NOTIFICATION, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_FLUTTER_NOTIFICATION)
    }

    /**
     * 处理开发者配置事件：切换环境后重新登录
     */
    override fun handleUIEvent(msg: Message?) {
        println(msg)
        msg?.let {
            try {
                // The message object must be a map with a name string and an info map, and info
                // must hold environment and test_host strings. Any failed cast, including a
                // missing key read as null into a non-null cast, lands in the catch, which only
                // closes the screen.
                val map = msg.obj as MutableMap<String, Any>
                val name = map["name"] as String
                val info = map["info"] as MutableMap<String, Any>
                if (name == "developerConfig") {
                    val environment = info["environment"] as String
                    val testHost = info["test_host"] as String
                    // The new environment is stored only when envValue is not already default;
                    // from default, envValue stays unchanged, but the test host and base URL are
                    // still switched.
                    if (DataCenter.getInstance().envValue != "default") {
                        DataCenter.getInstance().envValue = environment
                    }
                    DeveloperSetup.testHost=testHost
                    // The test host and environment are written before debugSwitchBaseUrl is
                    // called; then the login is quit and the login screen is started before this
                    // screen finishes.
                    URLConst.debugSwitchBaseUrl()
                    DataCenter.getInstance().quitLogin("切环境")
                    NewLoginActivity.startLoginActivity(this)
                    finish()
                }
            } catch (e: Exception) {
                finish()
            }
        }
    }
}
