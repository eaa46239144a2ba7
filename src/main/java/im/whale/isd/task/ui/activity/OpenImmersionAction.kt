/*
 * Sends the offline inspection activity into the immersive inspection screen, using the activity's
 * current table, shop, task and record ids.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.immersive.ui.ImmersionTaskActivity

/**
 * 打开沉浸式检查Activity回调适配器。
 *
 * 设置[activity.isImmersionCheckPermission]为false，然后启动[ImmersionTaskActivity]。
 */
internal class OpenImmersionAction(
    private val activity: TaskOfflineInspectionRefactorActivity,
) : () -> Unit {

    override fun invoke() {
        activity.isImmersionCheckPermission = false
        // If bean is null, both id arguments become the string "null", because toString is called
        // on the nullable value.
        ImmersionTaskActivity.startActivity(
            activity,
            activity.bean?.id.toString(),
            activity.shopId,
            activity.taskId,
            activity.bean?.recordId.toString()
        )
    }
}
