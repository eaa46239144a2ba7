/*
 * Marks the bind-list load finished, then runs the activity's completion check shared with the
 * service-history load.
 */
package im.whale.isd.customerService.ui.activity

internal fun CustomerReceptionServiceActivity.onBindBadeListFlowComplete() {
    isFinishBind = true
    checkFinishAndRefresh()
}
