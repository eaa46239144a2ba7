/*
 * Keeps the current patch's version string and id in a private SharedPreferences file named
 * whale_hotfix. Until init supplies the Application, saves and removals do nothing and reads
 * return null. Writes go through apply(), so they are committed asynchronously.
 */
package im.whale.hotfix

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

internal object WHotfixSP {
    const val KEY_PATCH_VERSION = "patch_version"
    const val KEY_PATCH_ID = "patch_id"
    const val KEY_PATCH_STATUS = "patch_status"
    private var hotfixSP: SharedPreferences? = null

    fun init(application: Application) {
        hotfixSP = application.getSharedPreferences("whale_hotfix", Context.MODE_PRIVATE)
    }

    fun savePatchVersionInfo(patchVersion: String?, patchId: Long) {
        // Both values are written together, and only when the id is positive and the version is
        // present. An id of 0 or a null version leaves the earlier pair in place.
        if (patchVersion != null && patchId > 0)
            hotfixSP?.edit()?.run {
                putString(KEY_PATCH_VERSION, patchVersion)
                putLong(KEY_PATCH_ID, patchId)
                apply()
            }
    }

    /**
     * Removes the keys, so later reads return null.
     */
    fun cleanPatchVersionInfo() {
        hotfixSP?.edit()?.run {
            remove(KEY_PATCH_VERSION)
            remove(KEY_PATCH_ID)
            apply()
        }
    }

    fun getPatchVersionInfo(): PatchInfo? {
        // Both keys must exist, so getLong's default of 0 is never returned for a missing id.
        if (hotfixSP == null || !hotfixSP!!.contains(KEY_PATCH_VERSION) || !hotfixSP!!.contains(KEY_PATCH_ID))
            return null
        val patchVersion = hotfixSP?.getString(KEY_PATCH_VERSION, null)
        val patchId = hotfixSP?.getLong(KEY_PATCH_ID, 0) ?: 0L
        return if (patchVersion != null) PatchInfo(patchVersion, patchId) else null
    }
}
