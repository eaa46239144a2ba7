/*
 * Delegates the application lifecycle to an MApp instance and sets up hotfix support first. When
 * the base context is attached, it registers itself with WhaleHotfix, enables upgrade retry and
 * installs Tinker. Only then does it forward the call to the delegate, so the delegate's setup
 * runs after hotfix setup. onCreate is forwarded after the superclass has run.
 */
package im.whale.isd

import android.app.Application
import android.content.Context
import android.content.Intent
import com.tencent.tinker.lib.tinker.Tinker
import com.tellalor.XApp
import im.whale.hotfix.WhaleHotfix
import im.whale.hotfix.WhaleHotfixApplicationLike

open class HotfixApplicationLike(
        application: Application,
        tinkerFlags: Int,
        tinkerLoadVerifyFlag: Boolean,
        applicationStartElapsedTime: Long,
        applicationStartMillisTime: Long,
        tinkerResultIntent: Intent)
    : WhaleHotfixApplicationLike(
        application,
        tinkerFlags,
        tinkerLoadVerifyFlag,
        applicationStartElapsedTime,
        applicationStartMillisTime,
        tinkerResultIntent,
) {

    /**
     * Built when this object is constructed, so MApp's constructor runs before
     * onBaseContextAttached and before Tinker is installed.
     */
    private val applicationDelegate: XApp = MApp(application)

    override fun onBaseContextAttached(base: Context) {
        super.onBaseContextAttached(base)
        WhaleHotfix.tinkerApplicationLike = this
        WhaleHotfix.setUpgradeRetryEnable(true)
        if (WhaleHotfix.installTinker(this)) {
            Tinker.with(application)
        }
        applicationDelegate.onBaseContextAttached(base)
    }

    override fun onCreate() {
        super.onCreate()
        applicationDelegate.onCreate()
    }

}
