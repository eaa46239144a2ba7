/*
 * Supplies check-item image adapters. The object builds a new online-inspection adapter on each
 * call, and the internal lambda builds a new offline-inspection one, so no two callers get the
 * same adapter instance.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.adapter.TaskOfflineInspectionCheckItemImgListAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemImgListAdapter

object CheckItemImgAdapterProvider : () -> TaskOnlineInspectionCheckItemImgListAdapter {
    override fun invoke(): TaskOnlineInspectionCheckItemImgListAdapter {
        return TaskOnlineInspectionCheckItemImgListAdapter()
    }
}

internal val checkItemImgAdapterProvider = { TaskOfflineInspectionCheckItemImgListAdapter() }
