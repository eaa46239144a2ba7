/*
 * Applies a loaded inspection table to TaskOfflineInspectionRefactorActivity, or asks TaskEngine
 * to fetch it again when nothing usable arrived. When groups are present, it sets the focus ids,
 * caches the table, updates sign-in and UI, and may sync the drawer's table lists. All state lives
 * in the activity's fields, which run() reads and writes directly.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.common.utils.XLog
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine

internal class RefreshInfoAction(
    private val activity: TaskOfflineInspectionRefactorActivity,
    private val result: TaskOnlineInspectionTableBean?,
) {

    fun run() {
        // A null result and a result without groups take the same path. Both show loading and
        // request the detail again for selectedTableId and shopId.
        if (null == result) {
            activity.showLoadingDialog()
            TaskEngine.getInstance().getCheckTableDetail(activity.selectedTableId, activity.shopId)
        } else {
            activity.signatureTime = result.signatureTime
            // Precondition: signInSelf must be non-null, or !! throws before any focus or cache
            // update.
            activity.signInSelf = result?.signInSelf!!
            if (!result?.groups.isNullOrEmpty()) {
                activity.bean = result
                activity.focusTableId = result?.id!!
                // The non-empty check above guarantees the first group exists. Its id, like the
                // table id, must be non-null.
                activity.focusGroupId = result?.groups?.get(0)?.id!!
                // Focus goes to the first item of the first group, or stays put if it has no items.
                activity.focusItemId = result?.groups?.get(0)?.items?.getOrNull(0)?.id ?: activity.focusItemId
                XLog.d("bean===" + activity.bean?.recordId)
                activity.saveCache(result)
                activity.setSignInInfo(result)
                activity.updateUIInfo(result!!)
                XLog.d("refreshInfo====1111==" + activity.selectImageList.size)
                // Drawer lists are changed only when selectTableType is not 1 and the call does
                // not come from table editing. newTableBeanList is reset to just this table.
                if (activity.selectTableType != 1 && !activity.isFromEditTable) {
                    activity.newTableBeanList.clear()
                    activity.newTableBeanList.add(result!!)//刷新新数据，此刻只有一个数据
                    // An empty selection receives this table. Otherwise, entries with a matching
                    // id are replaced in place, and a table that is not already selected is not
                    // added.
                    if (activity.selectTableBeanList.isEmpty()) {
                        activity.selectTableBeanList.add(result!!)
                    } else {
                        activity.selectTableBeanList.forEachIndexed { index, item ->
                            if (item.id == result?.id) {
                                activity.selectTableBeanList[index] = result!!
                            }
                        }
                    }
                    XLog.d("refreshInfo====2222==" + activity.selectTableBeanList.size)
                    activity.refreshDrawerData()
                }
                // Set after every table with groups is applied, so later refreshes skip the
                // drawer-list sync above.
                activity.isFromEditTable = true
                // The navigation flag is used up once. It is cleared before drawerTableRefresh, so
                // each request refreshes the drawer only one time.
                if (activity.isNavigateRequest) {
                    activity.isNavigateRequest = false
                    activity.drawerTableRefresh(result!!)
                }
            } else {
                activity.showLoadingDialog()
                TaskEngine.getInstance().getCheckTableDetail(activity.selectedTableId, activity.shopId)
            }
        }
    }
}
