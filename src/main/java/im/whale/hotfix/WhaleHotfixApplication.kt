package im.whale.hotfix

import com.tencent.tinker.loader.app.TinkerApplication
import com.tencent.tinker.loader.shareutil.ShareConstants

/**
 * The Application that Tinker loads patches in, before it creates the app's ApplicationLike
 * (delegateClassName) by reflection.
 */
open class WhaleHotfixApplication(delegateClassName: String) : TinkerApplication(
    ShareConstants.TINKER_ENABLE_ALL,
    delegateClassName,
    "com.tencent.tinker.loader.TinkerLoader",
    false
)
