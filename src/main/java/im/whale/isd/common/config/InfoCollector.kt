package im.whale.isd.common.config

import android.app.Application
import com.tellalor.base.utils.AppUtils
import im.whale.isd.common.DataCenter

/**
 * Records what a config request is asked for: the app's version and environment (kept by
 * ConfigCenter).
 */
object InfoCollector {

    @JvmStatic
    fun init(application: Application) {
        ConfigCenter.setAppVersion(AppUtils.getAppVersionName(application))
        ConfigCenter.setAppEnvironment(DataCenter.getInstance().envValue ?: "")
    }
}
