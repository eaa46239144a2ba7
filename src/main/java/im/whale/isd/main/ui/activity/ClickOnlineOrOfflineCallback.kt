/*
 * Picks a route when an inspection entry of the type given at construction is clicked: if any
 * inspection tables exist it opens the assessment inspection page, otherwise a Flutter shop
 * selector or a space-switch page. The type is passed on to the inspection and space-switch
 * routes.
 */
package im.whale.isd.main.ui.activity

import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.router.Router
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

internal class ClickOnlineOrOfflineCallback(
    private val type: Int,
) : (List<TaskOnlineInspectionTableBean>) -> Unit {
    override fun invoke(tables: List<TaskOnlineInspectionTableBean>) {
        if (tables.isNotEmpty()) {
            Router.getSharedInstance().open(
                OpenInfo(
                    "/isd/assessment_inspection",
                    hashMapOf<String, Any>("type" to type),
                ),
            )
        } else if (TaskCenter.useFlutterTaskShopSelector() && type == 1) {
            Router.getSharedInstance().open(
                OpenInfo(
                    "whale://flutter/shop_selector",
                    hashMapOf<String, Any>("handlerType" to "online_self_check"),
                ),
            )
        } else {
            // The fallback sends a fixed type of 2 and carries the clicked type as taskType.
            Router.getSharedInstance().open(
                OpenInfo(
                    "/isd/task_switch_space",
                    hashMapOf<String, Any>("type" to 2, "taskType" to type),
                ),
            )
        }
    }
}
