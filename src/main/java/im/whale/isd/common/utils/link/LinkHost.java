/*
 * String constants for deep-link hosts, paths and the splash intent-filter action. The MSG_CENTER
 * values name the tab or page to open from a message-center click, and the ISD_PATH values name
 * task-center pages. The values are plain strings, so a link only matches when its text equals one
 * of them exactly.
 */
package im.whale.isd.common.utils.link;

public class LinkHost {
    public static final String ISD_HOST_MAIN = "main"; //主页tab

    public static final String ISD_INTENT_FILTER_SPLASH = "im.whale.isd.splash";

    /////////////////////////// App内部使用的deepLink /////////////////////////////////

    // 消息tab点击跳转
    public static final String MSG_CENTER_TO_WORK_BRANCH = "msg_center_workbench"; //首页推荐
    public static final String MSG_CENTER_TO_TREND = "msg_center_to_trend"; //实况大屏
    public static final String MSG_CENTER_TAB_REPORT = "msg_center_tab_report"; //报告tab
    public static final String MSG_CENTER_TAB_TASK = "msg_center_tab_task"; //任务tab
    public static final String MSG_CENTER_TAB_WARN = "msg_center_tab_warn"; //告警tab
    public static final String MSG_CENTER_TAB_EVENT = "msg_center_tab_event"; //事件tab

    ///////////////////////////任务中心/////////////////////////////
    /**
     * 任务详情
     */
    public static final String ISD_PATH_TASK_DETAIL = "task-detail";

    /**
     * 巡检类型的任务详情
     */
    public static final String ISD_PATH_TASK_DETAIL_TYPE_INSPECTION = "task-detail-type-inspection";

    /**
     * 任务分组跳转详情
     */
    public static final String ISD_PATH_TASK_GROUP_DETAIL = "task-group-detail";
    /**
     * 任务(设备和巡检点)验证详情
     */
    public static final String ISD_PATH_TASK_INSPECTION_DETAIL = "task-inspection-detail";

    /**
     * 任务(设备和巡检点)验证结束页面
     */
    public static final String ISD_PATH_TASK_INSPECTION_END_DETAIL = "task-inspection-end-detail";

    /**
     * 任务问题详情页面
     */
    public static final String ISD_PATH_TASK_PROBLEM = "task-problem-detail";

    /**
     * 离线巡检
     */
    public static final String ISD_PATH_TASK_OFFLINE_INSPECTION_DETAIL = "task-offline-inspection-detail";

    /**
     * 实地签到
     */
    public static final String ISD_PATH_TASK_OFFLINE_INSPECTION_SIGN_IN = "task-onsite-inspection-signin";
}
