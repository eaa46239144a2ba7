/*
 * Decides whether the installed build needs an update by comparing its version code with the
 * limits in an UpdateBean, records the outcome in updateStatus, and opens this package's store
 * page.
 */
package im.whale.update

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.pm.PackageInfoCompat

import im.whale.update.bean.UpdateBean

class UpdateUtils {
    companion object {

        const val UPDATE_PLATFORM = "Android"
        const val GROUP_ISD = "ISD"
        const val GROUP_AGI = "AGI"

        /**
         * Set to 1 for a recommended update and 2 for an enforced one; a false result leaves the
         * previous value in place.
         */
        var updateStatus = 0
            private set

        fun checkUpdate(context: Context, updateInfo: UpdateBean): Boolean {
            // get app version
            val versionCode = getVersionCode(context)
            // Example: with installed version 10, versionCode 12 and minEnforce 11, the status is
            // 2; with minEnforce 9 and minRecommend 11, it is 1; with both limits at 10 or below,
            // the check returns false.
            if (updateInfo.versionCode > versionCode) {
                if (updateInfo.minEnforceVersionCode > versionCode) {
                    updateStatus = 2
                    return true
                } else if (updateInfo.minRecommendVersionCode > versionCode) {
                    updateStatus = 1
                    return true
                }
            }
            return false
        }

        private fun getVersionCode(context: Context): Long {
            return try {
                val version = context.packageManager.getPackageInfo(context.packageName, 0)
                PackageInfoCompat.getLongVersionCode(version)
            } catch (e: Exception) {
                e.printStackTrace()
                // If the lookup fails, version 0 is assumed, so any positive limits lead to an
                // update prompt.
                0
            }
        }

        fun goToMarket(context: Context) {
            try {
                val uri = Uri.parse("market://details?id=${context.packageName}")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                context.startActivity(goToMarket)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
