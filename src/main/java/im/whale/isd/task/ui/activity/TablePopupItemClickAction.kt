/*
 * Reacts to a choice in the table popup. A null table, or one with an id of zero or less, reloads
 * the table from the engine for the activity's tableId and shopId. The loading dialog and overlay
 * are shown and isSwitchTable is set. A real table replaces the local one and rebuilds the tabs
 * and items from its groups. Both paths reset the filter position to 0 in the field and in the
 * dialog.
 */
package im.whale.isd.task.ui.activity

import android.view.View
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine

class TablePopupItemClickAction(
    private val activity: TaskEvaluationOnlineInspectionDetailActivity,
) : (TaskOnlineInspectionTableBean?) -> Unit {

    override fun invoke(it: TaskOnlineInspectionTableBean?) {
        if (it == null || it.id <= 0) {
            activity.showLoadingDialog()
            (activity.binding as ActivityTaskEvaluationOnlineInspectionDetailBinding).vLoading.visibility = View.VISIBLE
            activity.isSwitchTable = true
            activity.currentFilterPosition = 0
            activity.commonListDialog?.setIndex(0)
            TaskEngine.getInstance().getCheckTableDetail(activity.tableId, activity.shopId)
        } else {
            val oldUUID = activity.onlineLocalTableBean?.id
            // Picking the table already shown returns here, so the filter index and tabs are left
            // as they are.
            if (oldUUID == it.id) {
                return
            }
            activity.onlineLocalTableBean = it
            activity.currentFilterPosition = 0
            activity.commonListDialog?.setIndex(0)
            activity.setTabAndItemData(activity.onlineLocalTableBean?.groups)
        }
    }

}
