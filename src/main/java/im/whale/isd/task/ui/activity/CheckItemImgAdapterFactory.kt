/*
 * Holds one lazily created check item image list adapter, built on first access.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.adapter.TaskOfflineInspectionCheckItemImgListAdapter

private val checkItemImgAdapter: TaskOfflineInspectionCheckItemImgListAdapter by lazy {
    TaskOfflineInspectionCheckItemImgListAdapter()
}
