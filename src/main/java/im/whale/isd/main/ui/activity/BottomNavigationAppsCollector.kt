/*
 * Collects each emitted WorkbenchAppList by passing its bottom-navigation and workbench app lists
 * to WorkbenchManager, then rebuilding the activity's navigation tab and tab fragments in that
 * order.
 */
package im.whale.isd.main.ui.activity

import im.whale.isd.workbench.WorkbenchManager
import im.whale.isd.workbench.model.WorkbenchAppList

import kotlinx.coroutines.flow.FlowCollector

internal class BottomNavigationAppsCollector(
    private val activity: MainActivity
) : FlowCollector<WorkbenchAppList> {

    override suspend fun emit(value: WorkbenchAppList) {
        WorkbenchManager.updateAllAppUrls(
            value.bottomNavigationApps,
            value.workbenchApps
        )
        activity.initNavigationTab()
        activity.initTabFragments()
    }
}
