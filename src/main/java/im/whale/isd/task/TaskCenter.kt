/*
 * Process-wide holder for the task-center permission settings and two remote-config switches, each
 * read fresh from WIConfigCenter on every call with true as the fallback. The settings stay null
 * until saveTaskCenterSettings runs, and only that method writes them.
 */
package im.whale.isd.task

import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse

object TaskCenter{

    var taskCenterSettings: TaskCenterSettingPermissionResponse?=null
        private set

    // 模块名称
    var module = "TaskCenter"

    /**
     * 开关：创建任务页是否走 Flutter 版，默认开启。
     */
    fun useFlutterTaskCreate(): Boolean =
        WIConfigCenter.getBoolean("flutter_task_create_enabled_v1", true)

    /**
     * 开关：任务门店选择页是否走 Flutter 版，默认开启。
     */
    fun useFlutterTaskShopSelector(): Boolean =
        WIConfigCenter.getBoolean("flutter_task_shop_selector_enabled_v1", true)


    fun saveTaskCenterSettings(settings: TaskCenterSettingPermissionResponse) {
        taskCenterSettings = settings
    }
}
