/*
 * Shared string keys and identifiers, held as compile-time constants so every user spells them the
 * same way. Because they are const val, the values are inlined at each use, so changing one means
 * recompiling the code that uses it.
 */
package im.whale.isd.flutter.method_channel.config

object CommonConfig {
    /**
     * INFO_PROCID and INFO_PROCID_FLUTTER are different strings ("proc_id" vs "procId"), as are
     * the shop id pair, so they cannot stand in for each other as keys.
     */
    const val INFO_PROCID = "proc_id"
    const val INFO_PROCID_FLUTTER = "procId"
    const val INFO_SHOPID = "shop_id"
    const val INFO_SHOPID_FLUTTER = "shopId"
    const val INFO_SHOPNAME = "shopName"
    /**
     * All message-center values share the msg_center_ prefix and are distinct, so matching by
     * equality picks exactly one.
     */
    const val MSG_CENTER_TAB_TASK = "msg_center_tab_task"
    const val MSG_CENTER_TAB_WARN = "msg_center_tab_warn"
    const val MSG_CENTER_TAB_EVENT = "msg_center_tab_event"
    const val MSG_CENTER_TAB_REPORT = "msg_center_tab_report"
    const val MSG_CENTER_TO_TREND = "msg_center_to_trend"
    const val MSG_CENTER_WORKBENCH = "msg_center_workbench"
    const val EVENT_CODE = "event_code"
    const val EVENT_NAME = "event_name"
    /**
     * Task page names use hyphens, unlike the underscore keys above.
     */
    const val TASK_DETAIL = "task-detail"
    const val TASK_PROBLEM_DETAIL = "task-problem-detail"
    const val TASK_GROUP_DETAIL = "task-group-detail"
    // 日常任务-离线巡检-正常巡检详情页
    const val TASK_INSPECTION_DETAIL = "task-inspection-detail"
    // 日常任务-离线巡检-离线巡检详情页
    const val TASK_OFFLINE_INSPECTION_DETAIL = "task-offline-inspection-detail"
    // 日常任务 - 在线巡检 签到
    const val TASK_ONSITE_INSPECTION_SIGNIN = "task-onsite-inspection-signin"
    // 日常任务 - 巡检类型为离线巡检的列表
    const val TASK_DETAIL_TYPE_INSPECTION = "task-detail-type-inspection"

    const val AI_EVENT_NAME = "ai_event_name"
    const val RULE = "rule"
    const val METRIC_NAME = "metric_name"
    const val ICON = "icon"

}
