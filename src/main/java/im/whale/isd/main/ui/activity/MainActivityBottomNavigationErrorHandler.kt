/*
 * On a failed apps request, clears all app URLs and still builds the navigation tab and fragments.
 */
package im.whale.isd.main.ui.activity

import android.util.Log

import im.whale.isd.workbench.WorkbenchManager

internal fun MainActivity.handleBottomNavigationAppsError(e: Throwable) {
    Log.e("main", "get workbench apps request failed", e)
    WorkbenchManager.updateAllAppUrls(null, null)
    initNavigationTab()
    initTabFragments()
}
