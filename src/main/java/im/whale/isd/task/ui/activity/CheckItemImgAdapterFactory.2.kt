package im.whale.isd.task.ui.activity

import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemImgListAdapter

/**
 * Supplies the image-list adapter, building a new instance on every call.
 */
private object CheckItemImgAdapterFactory : () -> TaskOnlineInspectionCheckItemImgListAdapter {
    override fun invoke(): TaskOnlineInspectionCheckItemImgListAdapter {
        return TaskOnlineInspectionCheckItemImgListAdapter()
    }
}
