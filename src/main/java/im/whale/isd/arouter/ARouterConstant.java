/*
 * Holds the route strings used to open pages and components. Most are built by prefixing ROOT_PATH
 * to a name, so each becomes a path like "/isd/web". The main-page fragment keys stay bare names
 * without the prefix, and WHALE_ISD_MAIN is a full URI.
 */
package im.whale.isd.arouter;

public class ARouterConstant {

    /**
     * Shared prefix for the page routes below. Changing it changes every ROOT_PATH-based route at
     * once, so the registered destinations must still match.
     */
    public static final String ROOT_PATH = "/isd/";

    /**
     * A full scheme URI rather than a ROOT_PATH path, so changes to the prefix do not affect it.
     */
    public static final String WHALE_ISD_MAIN = "whale://isd/main";

    // ---- main 组件--------------
    public static final String ISD_MAIN_PAGE = ROOT_PATH + "main_page";

    // ---- web组件--------------
    public static final String WHALE_ISD_WEB = ROOT_PATH + "web";

    // task

    public static final String ISD_TASK_SWITCH_SPACE = ROOT_PATH + "task_switch_space";
    public static final String ISD_TASK_CREATE_PROBLEM = ROOT_PATH + "task_create_problem";
    // 巡店
    public static final String ISD_TASK_ONLINE_CREATE_INSPECTION = ROOT_PATH + "task_create_inspection";

    // 任务中心，点击化身详情
    public static final String ISD_TASK_CENTER_ITEM_DETAIL_SHARE = ROOT_PATH + "task_center_item_detail_share";
    // 任务中心 按人员巡店的办理流程
    public static final String ISD_TASK_CENTER_ONLINE_ITEM_DETAILS = ROOT_PATH + "task_center_online_item_details";
    // 任务中心 经营巡检的办理流程
    public static final String ISD_TASK_CENTER_OFFLINE_ITEM_DETAILS = ROOT_PATH + "task_center_offline_item_details";

    // 主页 - 任务中心
    public static final String FRAGMENT_TASK_CENTER = "task_center";
    // 主页 - 空间概览
    public static final String FRAGMENT_SPACE_OVERVIEW = "space_overview";
    // 主页 - 工作台
    public static final String FRAGMENT_MAIN_WORKBENCH = "workbench";
    // 主页 - 空间看板
    public static final String FRAGMENT_CUSTOMER_FLOW = "customer_flow";
    // 主页 - 视频看板
    public static final String FRAGMENT_LIVE_VIDEO = "live_video";

    // 注册页面路由
    // 部分人员巡检的办理流程页面
    public static final String ISD_ASSESSMENT_INSPECTION = ROOT_PATH + "assessment_inspection";
    // 全员巡检的办理流程页面
    public static final String ISD_ONLINE_ASSESSMENT_INSPECTION = ROOT_PATH + "online_assessment_inspection";
    // 线下经营巡检的办理流程页面
    public static final String ISD_OFFLINE_ASSESSMENT_INSPECTION = ROOT_PATH + "offline_assessment_inspection";

    // 点位详情
    public static final String ISD_LIVE_VIDEO_DETAIL = ROOT_PATH + "live_video_detail";

    /**
     * Resolves to "/isd/live_video_multi_screen", next to the single-point route
     * ISD_LIVE_VIDEO_DETAIL under the same prefix.
     */
    public static final String ISD_LIVE_VIDEO_MULTI_SCREEN = ROOT_PATH + "live_video_multi_screen";
}
