package im.whale.isd.task.ui.activity

import im.whale.isd.task.adapter.TaskOfflineInspectionCheckItemImgListAdapter

/**
 * Each invocation returns a new image-list adapter; nothing is cached.
 */
internal val checkItemImgAdapterProvider = { TaskOfflineInspectionCheckItemImgListAdapter() }
