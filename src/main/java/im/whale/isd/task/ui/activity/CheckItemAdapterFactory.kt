/*
 * Holds one lazily created check item list adapter, built on first access.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.adapter.TaskOfflineInspectionCheckItemListAdapter

private val checkItemAdapter: TaskOfflineInspectionCheckItemListAdapter by lazy { TaskOfflineInspectionCheckItemListAdapter() }
