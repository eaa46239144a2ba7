/*
 * Supplies a lambda that builds a new check-item list adapter per call.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.adapter.TaskOfflineInspectionCheckItemListAdapter

internal val checkItemAdapterProvider = {TaskOfflineInspectionCheckItemListAdapter()  }
