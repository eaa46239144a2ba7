/*
 * Starts the hotfix preferences store as soon as Tinker attaches the base context, passing in the
 * real Application that was given to this delegate.
 */
package im.whale.hotfix

import android.app.Application
import android.content.Context
import android.content.Intent
import com.tencent.tinker.entry.DefaultApplicationLike

/**
 * The app's life under Tinker; it opens the hotfix preferences before the app starts.
 */
open class WhaleHotfixApplicationLike(
    application: Application,
    tinkerFlags: Int,
    tinkerLoadVerifyFlag: Boolean,
    applicationStartElapsedTime: Long,
    applicationStartMillisTime: Long,
    tinkerResultIntent: Intent,
) : DefaultApplicationLike(
    application,
    tinkerFlags,
    tinkerLoadVerifyFlag,
    applicationStartElapsedTime,
    applicationStartMillisTime,
    tinkerResultIntent
) {
    override fun onBaseContextAttached(base: Context) {
        // The base class's own attach work runs first; WHotfixSP.init follows, before onCreate.
        super.onBaseContextAttached(base)
        WHotfixSP.init(application)
    }
}
