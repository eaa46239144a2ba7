/*
 * Holds the shared vocabulary of the task center: integer codes for task kinds, statuses, filter
 * choices, grades, score types and event ids, plus string keys for caches, dialogs, pages and
 * cross-end notifications. Separate groups reuse small values such as 0, 1 and 2, so an int means
 * nothing until you know which group it came from. The int fields and the literal String fields
 * are compile-time constants, which Java copies into each class that reads them, so changing a
 * value requires recompiling those classes. Only TASK_ONLINE_INSPECTION_OTHER_ITEM_ID and the two
 * DataCenter-built cache keys are not compile-time constants. Reading any of those three
 * initializes this class, which runs the DataCenter lookups once.
 */
package im.whale.isd.task;

import im.whale.isd.common.DataCenter;

/**
 * Desc : 常量
 */
public class TaskConstant {

    /**
     * These identifiers are plain strings with mixed casing, so matching them needs equals with
     * the exact text, capitals and underscore included.
     */
    public static final String TASK_CENTER = "task_center";//任务中心
    public static final String EXTERN_WHALE_CLOUD = "Whale_Cloud";
    public static final String EXTERN_INSPECTION_CENTER = "Inspection_Center";//巡检

    /**
     * The task kind values 1 and 2 are also the appeal and turn-down process codes just below, so
     * an int alone does not show which group it belongs to.
     */
    public static final int TASK_TYPE_ONLINE = 1;//线上巡店
    public static final int TASK_TYPE_OFFLINE = 2;//线下巡店
    public static final int TASK_PROCESS_APPEAL = 1;//处理方式 申诉
    public static final int TASK_PROCESS_TURN_DOWN = 2;//处理方式 驳回

    public static final String TASK_SINGLE_SCREEN_SHOP_NAME = "task_single_screen_shop_name";//单独的门店名
    public static final String TASK_SINGLE_SCREEN_DEVICE_NAME = "task_single_screen_device_name";//单独的设备名

    /**
     * The rejected value 5 equals the node rejected code below, but revoked is 4 here and 6 for
     * nodes, so a task status cannot be passed through as a node status unchanged.
     */
    public static final int TASK_STATUS_TO_BE_ABNORMAL = 0;//待处理异常
    public static final int TASK_STATUS_TO_BE_RECTIFIED = 1;//待整改
    public static final int TASK_STATUS_TO_BE_REVIEWED = 2;//待复查
    public static final int TASK_STATUS_REVOKED = 4;//已撤销
    public static final int TASK_STATUS_REJECTED = 5;//已驳回


    /**
     * These are declared out of numeric order. Sorted, they run PASSED 4, REJECTED 5, REVOKED 6,
     * AUDIT_PASSED 7 and COMPLAINT 8.
     */
    public static final int TASK_NODE_STATUS_PASSED = 4;//已通过
    public static final int TASK_NODE_AUDIT_PASSED = 7;//审核通过
    public static final int TASK_NODE_STATUS_REJECTED = 5;//已驳回
    public static final int TASK_NODE_STATUS_REVOKED = 6;//已撤销
    public static final int TASK_NODE_STATUS_COMPLAINT = 8;//已抄送

    /**
     * Counting TASK_CENTER_EVENT_TASK_CHECK, which is declared further down at 4, this group runs
     * from 0 to 5. TASK_CENTER_EVENT_TASK_SELECT_TABLE_MARK is also 1, the same as
     * TASK_CENTER_EVENT_TASK_STATE, so Java rejects the two as separate cases of one switch.
     */
    public static final int TASK_CENTER_EVENT_TASK_TYPE = 0;//任务项类型 标准点检
    public static final int TASK_CENTER_EVENT_TASK_STATE = 1;//任务项状态 已完成
    public static final int TASK_CENTER_EVENT_TASK_SPACE = 2;//任务项门店
    public static final int TASK_CENTER_EVENT_TASK_INITIATE = 3;//任务项 发起
    public static final int TASK_CENTER_EVENT_TASK_SELECT_TABLE_MARK = 1;//选择了任务项 点检表名
    public static final int TASK_CENTER_EVENT_TASK_TIME = 5;//任务项时间
    public static final String TASK_CENTER_EVENT_TASK_STATE_SELECT = "task_center_event_task_state_select";//任务项状态选中type

    public static final String TASK_CENTER_EVENT_FILTRATE_DATA = "task_center_event_filtrate_data";//筛选数据
    /**
     * Its text, filterChoose, does not follow the pattern its neighbours use, where the text
     * repeats the constant name in lower case, so any match must use this exact string.
     */
    public static final String TASK_CENTER_EVENT_TASK_SELECT_SPACE = "filterChoose";//空间选择

    public static final int TASK_CENTER_LIST_CALLBACK_TYPE = 1;//任务列表返回
    public static final int TASK_CENTER_DETAIL_CALLBACK_TYPE = 2;//任务详情返回

    public static final int TASK_CENTER_SELECT_TASK_TYPE = 0;//业务选择
    public static final int TASK_CENTER_SELECT_TASK_STATE = 1;//状态选择

    /**
     * Space permission selection has four values: -1 default, 0 not selected, 1 permitted and 2
     * not permitted. A test for the default must compare with -1, because 0 is a real state here.
     */
    public static final int TASK_CENTER_SELECT_CHECK_FAIL = 0;//未选中
    public static final int TASK_CENTER_SELECT_SPACE_HAVE_EQUITY = 1;//有权限
    public static final int TASK_CENTER_SELECT_SPACE_HAVE_NOT_EQUITY = 2;//无权限
    public static final int TASK_CENTER_SELECT_SPACE_HAVE_EQUITY_DEFAULT = -1;//默认状态

    public static final String TASK_CENTER_EVENT_TASK_TYPE_SELECT = "task_center_event_task_type_select";//任务项类型选中type

    /**
     * Values 1 to 4 line up with the TASK_ITEM_DETAIL_GRADE_ constants further down (qualified 1,
     * unqualified 2, not applicable 3, exempt 4), but the low end differs. Here -1 is the default
     * and 0 means all, while in the detail group 0 is the default. A mapping between the two
     * groups can pass 1 to 4 through but must handle 0 and -1 apart.
     */
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_GRADE_STATE_DEFAULT = -1;//巡检点项等级类型 默认
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_GRADE_STATE_ALL = 0;//巡检点项等级类型 全部
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_GRADE_STATE_QUALIFIED = 1;//巡检点项等级类型 合格
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_GRADE_STATE_UN_QUALIFIED = 2;//巡检点项等级类型 不合格
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_GRADE_STATE_NOT_APPLY = 3;//巡检点项等级类型 不适用
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_GRADE_STATE_REMIT = 4;//巡检点项等级类型 免评

    /**
     * This follows the grade filter's convention: -1 is the default and 0 means all, with 1 and 2
     * for done and unfinished.
     */
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_FINISH_STATE_DEFAULT = -1;//巡检点项完成状态类型 默认
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_FINISH_STATE_ALL = 0;//巡检点项完成状态类型 全部
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_FINISH_STATE_DONE = 1;//巡检点项完成状态类型 已完成
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_FINISH_STATE_UN_FINISH = 2;//巡检点项完成状态类型 未完成


    /**
     * The calculation types 1 to 5 are distinct within this group.
     * TASK_CENTER_INSPECTION_CALCULATION_TYPE below also uses 1, but as a separate code.
     */
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_SCORE_DEFAULT_TYPE = 1;//巡检计算类型 默认
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_SCORE_DEDUCTION_TYPE = 2;//巡检计算类型 扣分
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_SCORE_REWARD_TYPE = 3;//巡检计算类型 奖励
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_SCORE_RED_TYPE = 4;//巡检计算类型 红线
    public static final int TASK_CENTER_INSPECTION_TABLE_ITEM_SCORE_MIN_TYPE = 5;//巡检计算类型 负分
    /**
     * 999999 lies outside the -9999 to 9999 range set by TASK_CENTER_INPUT_ITEM_SCORE_DEFAULT_MIN
     * and DEFAULT_MAX further down.
     */
    public static final int TASK_CENTER_INSPECTION_ITEM_RED_MAX_SCORE = 999999;//存储红线值

    public static final int TASK_CENTER_INSPECTION_CALCULATION_TYPE = 1;//巡检类型 计算

    public static final int REQUEST_EXTERNAL_STORAGE = 1;//CODE

    public static final int TASK_ONLINE_VIDEO_SELECT_VALUE = 1;//在线任务 视频选择大小 单个
    public static final int TASK_ONLINE_VIDEO_CURRENT_SELECT_VALUE = 2;//在线任务 视频选择大小 累加

    public static final String TASK_ONLINE_VIDEO_SELECT = "task_online_video_select";//任务 选择视频

    public static final int UPLOAD_IMAGE_MAX = 10;//上传
    /**
     * The total below equals the sum of the two per-type limits, 20 + 5 = 25, but it is a separate
     * literal, so it does not follow a change to either part. UPLOAD_IMAGE_MAX at 10 is a distinct
     * cap.
     */
    public static final int MAX_INSPECTION_IMAGE_SIZE = 20;//图片个数
    public static final int MAX_INSPECTION_VIDEO_SIZE = 5;//视频个数
    public static final int MAX_INSPECTION_FILE_TOTAL_SIZE = 25;//保存数据

    public static final String TASK_MEDIA_SELECT = "task_media_select";//任务 媒体选择
    public static final String TASK_ONLINE_LOCAL_PHOTO = "task_online_local_photo";//任务 本地选择
    public static final int TASK_TAKE_PHOTO_TYPE = 1;//拍照
    public static final int TASK_SELECT_LOCAL_PHOTO_TYPE = 2;//选择本地图片

    public static final int TASK_ITEM_DETAIL_GRADE_DEFAULT = 0;//任务项详情 等级默认
    public static final int TASK_ITEM_DETAIL_GRADE_QUALIFIED = 1;//任务项详情 等级合格
    public static final int TASK_ITEM_DETAIL_GRADE_UN_QUALIFIED = 2;//任务项详情 等级不合格
    public static final int TASK_ITEM_DETAIL_GRADE_NOT_APPLY = 3;//任务项详情 等级不适用
    public static final int TASK_ITEM_DETAIL_GRADE_REMIT = 4;//任务项详情 等级免评
    public static final int TASK_ITEM_DETAIL_SCORE_TYPE_ONE = 1;//任务项详情 两种计算方式
    public static final int TASK_ITEM_DETAIL_SCORE_TYPE_TWO = 2;//任务项详情 两种计算方式

    /**
     * Here 0 shows and 1 hides, the reverse of the close/open flag pairs further down, where 1
     * means on.
     */
    public static final int TASK_CENTER_DEFINED_DIALOG_SHOW_ADAPTER_TYPE = 0;//统一弹窗逻辑 显示
    public static final int TASK_CENTER_DEFINED_DIALOG_HIDE_ADAPTER_TYPE = 1;//统一弹窗逻辑 隐藏

    public static final int TASK_ONLINE_INSPECTION_EVALUATION = 1;//评价类型
    /**
     * Unlike most string keys here, this key and TASK_OFFLINE_INSPECTION_TABLE hold their own
     * upper-case constant names as text.
     */
    public static final String TASK_ONLINE_INSPECTION_TABLE = "TASK_ONLINE_INSPECTION_TABLE";//节点保存点检表信息

    public static final String TASK_INSPECTION_SIGNATURE = "task_inspection_signature";//巡检签字
    public static final int TASK_INSPECTION_SIGNATURE_STATE = 1;//巡检表签字
    public static final int TASK_RESPONSIBLE_SIGNATURE_STATE = 2;//责任人签字
    public static final int TASK_ONLINE_SELECT_LOCAL_IMAGE_TYPE = 1;//在线巡检图片类型

    public static final String TASK_OFFLINE_INSPECTION_TABLE = "TASK_OFFLINE_INSPECTION_TABLE";//离线巡检表节点保存
    /**
     * This holds the same text as EVENT_TASK_INSPECTION_ITEM_NAME_OTHER, so matching an item name
     * against either constant gives the same result.
     */
    public static final String TASK_OFFLINE_INSPECTION_OTHER_NAME = "其他";//巡检表 其他item Name
    public static final String TASK_ONLINE_INSPECTION_OTHER_ITEM = "task_online_inspection_other_item";//巡检表入口实体

    public static final int TASK_CENTER_EVENT_TASK_CHECK = 4;//任务项点检

    public static final int TASK_MORE_ONLINE_TYPE = 1;//更多类型 线上
    public static final int TASK_MORE_OFFLINE_TYPE = 2;//更多类型 线下


    /**
     * This is a boxed Long rather than a primitive, so it is not a compile-time constant and
     * reading it initializes the class. Comparing it with another Long by == compares references,
     * while equals or unboxing compares the value -1.
     */
    public final static Long TASK_ONLINE_INSPECTION_OTHER_ITEM_ID = -1L;//在线 其他item 记录item标识
    /**
     * Task kinds and list states share one numeric space. Counting
     * TASK_CENTER_REVOCATION_ABORT_STATE further down, each value from 1 to 14 appears exactly
     * once in this group, so all can be cases of one switch, and 15 is the next free value.
     */
    public final static int TASK_CENTER_OFFLINE_INSPECTION_STATE = 2;//离线巡检
    public final static int TASK_CENTER_ONLINE_INSPECTION_STATE = 1;//在线巡检
    public final static int TASK_CENTER_PROBLEM_REPORT_INSPECTION_STATE = 4;//问题上报
    public final static int TASK_CENTER_RECTIFICATION_INSPECTION_STATE = 3;//整改
    public final static int TASK_CENTER_EXECUTION_INSPECTION_STATE = 7;//执行中
    public final static int TASK_CENTER_CYCLIC_OFFLINE_INSPECTION_STATE = 6;//周期离线巡检

    public final static int TASK_CENTER_CLOSED_INSPECTION_STATE = 8;//已关闭
    public final static int TASK_CENTER_ENDED_INSPECTION_STATE = 9;//已结束

    public final static int TASK_CENTER_TO_BE_DONE_INSPECTION_STATE = 10;//待办
    public final static int TASK_CENTER_REVIEWED_INSPECTION_STATE = 11;//已审
    public final static int TASK_CENTER_FINISHED_INSPECTION_STATE = 12;//已完成
    public final static int TASK_CENTER_REVOCATION_INSPECTION_STATE = 13;//已撤销
    public final static int TASK_CENTER_CYCLIC_ONLINE_INSPECTION_STATE = 5;//周期线上巡检


    public final static int EVENT_TASK_INSPECTION_REVOCATION_CODE = 82021;//已撤销

    public final static int TASK_CENTER_REVOCATION_ABORT_STATE = 14;//已中止
    public final static String TASK_CENTER_GLOBAL_SEARCH_STATE = "task_center_global_search_state";//全局搜索

    public final static String TASK_CENTER_SETTING_INSPECTION_PERMISSION = "task_center_setting_inspection_permission";//巡检权限设置【线上巡检】
    public final static String TASK_CENTER_SETTING_INSPECTION_PERMISSION_MAIN = "task_center_setting_inspection_permission_main";//巡检权限设置【线下巡检】

    /**
     * Across the EVENT_TASK_ image and step ids declared from here on, each value from 1 to 14 is
     * used once: local image 3, steps 4 to 7, camera 8, image groups 9 to 14.
     * EVENT_TASK_INSPECTION_DEVICE_SELECT_STATE and the single-rectify types reuse 1 and 2 in
     * groups of their own.
     */
    public final static int EVENT_TASK_LOCAL_IMAGE_TYPE = 3;//本地选中
    public final static int EVENT_TASK_ONLINE_INSPECTION_TYPE = 1;//在线点检选中
    public final static int EVENT_TASK_OFFLINE_INSPECTION_TYPE = 2;//离线点检选中

    public final static int EVENT_TASK_CENTER_ANNOTATION_ITEM_ADD_IMAGE_SELECT = 14;//在线巡检标记图片选择

    public final static int EVENT_TASK_INSPECTION_DEVICE_SELECT_STATE = 1;//巡检设备选择完成

    public final static int TASK_EVENT_ONLINE_INSPECTION_LOCAL_IMAGE_STATE = 1;//巡检图片选择


    public final static int TASK_EVENT_UPDATE_GROUP_STATE = 1;//条目刷新
    public final static int EVENT_TASK_ONLINE_INSPECTION_IMAGE_GROUP = 9;//在线巡检图片选择
    public final static int EVENT_TASK_ONLINE_EVALUATION_IMAGE_GROUP = 10;//在线巡检图片选择
    public final static int EVENT_TASK_OFFLINE_REFACTOR_IMAGE_GROUP = 11;//线下巡检 改版图片选择


    public final static int EVENT_TASK_CAMERA_VI_SELECT_IMAGE = 8;

    public final static int TASK_EVENT_TYPE_DIALOG = 1;//弹窗问题整改 item双击type

    public final static int EVENT_VIDEO_CAMERA1_EVENT_ID_8888 = 8888;

    public final static int EVENT_VIDEO_CAMERA1_EVENT_ID_9999 = 9999;

    public final static int EVENT_TASK_DETAIL_STEP_TWO = 4;//最后一步
    public final static int EVENT_TASK_OFFLINE_REFACTOR_SINGLE_IMAGE_CAPTURE = 12;//线下

    public final static int EVENT_TASK_RECTIFITION_SINGLE_IMAGE_CAPTURE = 13;//线下

    public static final int EVENT_TASK_SINGLE_RECTIFY_TYPE = 1;//整改回调
    public static final int EVENT_TASK_SINGLE_RECTIFY_GROUP_TYPE = 2;//整改回调


    public final static int EVENT_TASK_DETAIL_OFFLINE_STEP_TWO_GROUP = 6;//最后一步
    public final static int EVENT_TASK_DETAIL_OFFLINE_SELF_STEP_TWO_IMAGE_GROUP = 7;//自检

    public final static int EVENT_TASK_DETAIL_SELF_STEP_TWO = 5;//最后一步
    public static final String TASK_ONLINE_REFACTOR_TABLES = "task_online_refactor_tables";//在线缓存 改版导航key


    public static final String TASK_OFFLINE_REFACTOR_TABLES = "task_offline_refactor_tables";//离线缓存 改版导航key

    /**
     * This key/value pair is all strings: the value is the text "1", not the int 1, so it must be
     * compared with equals against a string.
     */
    public static final String EVENT_TASK_INSPECTION_CLOSE_INFO_KEY = "close";
    public static final String EVENT_TASK_INSPECTION_CLOSE_INFO_VALUE = "1";
    public static final String EVENT_TASK_INSPECTION_ITEM_NAME_OTHER = "其他";
    public static final String EVENT_TASK_INSPECTION_REVIEWER_ID = "event_task_inspection_reviewer_id";
    public static final String EVENT_TASK_INSPECTION_STATE = "event_task_inspection_state";

    public static final int INSPECTION_TIP_COMMOIT = 0;//巡检提示 提交
    public static final int INSPECTION_TIP_CONTINUE = 1;//巡检提示 继续
    public static final int INSPECTION_TIP_DELETE = 2;//巡检提示 删除

    public static final String TASK_ACTIVITY_OFF_LINE = "task_activity_off_line";
    public static final String TASK_ACTIVITY_ONLINE = "task_activity_online";

    public static final String BURIED_POINT_TYPE = "type";//埋点类型

    /**
     * Several message pairs reuse 1 and 2 (select and select-all, read and unread, single and
     * multiple delete), and only the delete group continues to 3.
     */
    public static final int MSG_EVENT_MESSAGE_TYPE = 1;//类型
    public static final int MSG_EVENT_DEVICE_SELECT = 1;//选择
    public static final int MSG_EVENT_DEVICE_SELECT_ALL = 2;//选择
    public static final int MSG_EVENT_DELETE_MSG_SINGLE_TYPE = 1;//删除 单个
    public static final int MSG_EVENT_DELETE_MSG__MULTIPLE_TYPE = 2;//删除 多个
    public static final int MSG_EVENT_DELETE_MSG__ALL_TYPE = 3;//删除 所有
    public static final int MES_EVENT_READ = 1;
    public static final int MES_EVENT_UN_READ = 2;
    public static final String MSG_EVENT_CREATE_DIALOG = "msg_event_create_dialog";
    public static final String MSG_EVENT_SELECT_DIALOG = "msg_event_select_dialog";
    public static final String MES_COMMON_DIALOG = "mes_common_dialog";
    public static final String MES_PEOPLE_HIGH_FREQUENCY_DIALOG = "people_high_frequency_dialog";
    public static final String MES_HAVE_READ_DIALOG = "mes_have_read_dialog";
    public static final String MSG_FILTRATE_DEVICE_DIALOG = "filtrate_device_dialog";
    public static final String MSG_FILTRATE_CAR_DIALOG = "filtrate_car_dialog";
    public static final String MSG_EVENT_PAGE = "msg_event_page";
    public static final String FRAGMENT_PHOTO_LOCAL_MEDIA_DATA = "fragment_photo_local_media_data";
    public static final String FRAGMENT_CLOUD_MEDIA_DATA = "fragment_cloud_media_data";
    public static final String MEDIA_CLOUD_IMAGE_VIDEO = "media_cloud_image_video";
    public static final String MEDIA_HEADER_TYPE = "http";
    public static final String PAGE_NAME = "page_name";

    public static final int MSG_EVENT_MESSAGE_LIMIT = 20;//限制条数

    public static final String MEDIA_TYPE_IMAGE = "image";//图片
    public static final String MEDIA_TYPE_VIDEO = "video";//视频


    public static final String TASK_ONLINE_INSPECTION_PHOTO_FRAGMENT_CLEAR = "task_online_inspection_clear_state";


    public final static String TASK_CENTER_ITEM_DETAIL_SHARE_BITMAP = "task_center_item_detail_share_bitmap";
    public final static String TASK_CENTER_ITEM_DETAIL_SHARE_COUNT = "task_center_item_detail_share_count";

    /**
     * These show types are the strings "1" and "2", not ints, so they compare with equals, and an
     * int 1 never matches them.
     */
    public static final String TASK_ONLINE_INSPECTION_SHOW_TYPE_ONE = "1";//线上照片显示 不允许删除
    public static final String TASK_ONLINE_INSPECTION_SHOW_TYPE_TWO = "2";//线上照片显示 允许删除


    public static final String TASK_REAL_TIME_VIDEO_DATA = "task_real_time_video_data";

    public static final int TASK_REAL_TIME_VIDEO_AI_EVENT_TYPE = 1;//实时视频事件type

    public static final String TASK_PROMPT_INFO = "task_prompt_info";//次数
    public static final int TASK_PROMPT_INFO_VALUE = 1;//次数值


    public static final String TASK_ONLINE_INSPECTION_SELECT_CACHE_DATA = "task_online_inspection_select_cache_data";//巡检选择设备缓存

    /**
     * Both flag pairs below use 0 for closed and 1 for open.
     */
    public static final int TASK_CENTER_ONLINE_AND_OFFLINE_INSPECTION_REVIEWER_AT_SELF_REPORTED_IN_CLOSE_TYPE = 0;//巡检自己提交
    public static final int TASK_CENTER_ONLINE_AND_OFFLINE_INSPECTION_REVIEWER_AT_SELF_REPORTED_IN_OPEN_TYPE = 1;//审查自己开启

    public static final int TASK_CENTER_OFFLINE_SIGN_PHOTOS_CLOCK_IN_CLOSE_TYPE = 0;//巡检
    public static final int TASK_CENTER_OFFLINE_SIGN_PHOTOS_CLOCK_IN_OPEN_TYPE = 1;//巡检开启

    /**
     * The value is built once, when the class is initialized, by joining the company ID, the uid
     * and an underscore, with no separator between the first two. For example, company "c9" and
     * uid "u7" give "c9u7_". A later change of company or user does not update it, and a null part
     * would be written as the text null.
     */
    public static final String TASK_ONLINE_INSPECTION_TABLE_CACHE = DataCenter.getInstance().getCompanyID()
            + DataCenter.getInstance().uid + "_";
    /**
     * This key is also fixed at class initialization: the company ID, an underscore, then
     * deviceShop. For example, company "c9" gives "c9_deviceShop", and the value keeps that
     * company for the life of the loaded class.
     */
    public static final String MSG_DEVICE_SELECT_CACHE_KEV = DataCenter.getInstance().getCompanyID() + "_" + "deviceShop";
    public static final String TASK_UNREAD_COUNT_KEY = "task_unread_count_key";
    /**
     * The two app ids use different styles, one hyphenated lower-case and one capitalised with an
     * underscore, so each must be matched character for character.
     */
    public static final String APP_ID_SPOT_CHECK_CENTER = "spot-check-center";//常用应用点检中心
    public static final String APP_ID_LIVE_VIDEO = "Live_Video";//常用应用实时查看
    public static final String TASK_OFFLINE_OTHER_CLOSE_EVENT_TYPE_KEY = "task_offline_other_close_event_type_key";
    public static final int TASK_OFFLINE_OTHER_CLOSE_EVENT_TYPE_VALUE = 1;
    public static final int WOS_ENLARGE_CAPACITY_ERROR_CODE = 98200;//定制错误码
    /**
     * The dot-separated text, not the constant name, is what another module receives. Renaming a
     * constant leaves the notification unchanged, while editing the text changes it.
     */
    public static final String TASK_CENTER_CREATE_TASK_REFRESH = "task.center.create.task.refresh";//跨端通知 创建任务
    public static final String TASK_CENTER_FILTER_LIST_NOTIFICATION_TO_FLUTTER = "task.center.filter.list";//跨端通知 筛选数据
    public static final String TASK_CENTER_CHANGE_DOT_NOTIFICATION_TO_FLUTTER = "task.center.change.dot";//跨端通知 红点
    public static final String TASK_CENTER_REFRESH_TASK_DETAIL = "task.center.refresh.task.detail";//刷新项详情
    public static final String TASK_CENTER_REFRESH_LIST = "task.center.refresh.list";//刷新
    public static final String TASK_CENTER_REFRESH_CYCLE_DETAIL = "task.center.refresh.cycle.detail";//刷新周期列表
    public static final String TASK_CENTER_REFRESH_TODO_DETAIL = "task.center.refresh.todo.detail";
    public final static String TASK_CENTER_OFFLINE_TASK_CREATE_ID = "task_center_offline_task_create_id";

    public static final String SAVE_TABLE_INFO = "save_table_info";//保存信息
    /**
     * This key ends with an underscore and SAVE_TABLE_INFO above does not, so the two are
     * different keys even though they share a comment.
     */
    public final static String TASK_EVENT_INSPECTION_SAVE_TABLE = "task_event_inspection_save_table_";//保存信息


    public static final String TASK_CENTER_ONLINE_ITEM_DETAIL_ACTIVITY = "task_center_online_item_detail_activity";
    public static final String TASK_CENTER_OFFLINE_ITEM_DETAIL_ACTIVITY = "task_center_offline_item_detail_activity";

    public final static String TASK_REPORT_PROBLEM_CC_STATE = "抄送";

    public static final String TASK_CENTER_CYCLE_TASK_TABLE_ID = "task_center_cycle_task_table_id";
    public static final String TASK_CENTER_OFFLINE_INSPECTION_DETAIL_RESPONSE = "task_center_offline_inspection_detail_response";
    public static final String TASK_CENTER_ONLINE_INSPECTION_DETAIL_RESPONSE = "task_center_online_inspection_detail_response";
    public static final String TASK_CENTER_CYCLE_TASK_CHECK_ITEM_DETAIL_TABLE_ID = "task_center_cycle_task_check_item_detail_table_id";

    /**
     * DeviceImage and PhonePicture are the same strings in the online and offline source sets, so
     * the value alone does not show which flow produced an image.
     */
    public static final String TASK_CENTER_ONLINE_EXAMINATION_IMAGE_SOURCE_DEVICE_IMAGE = "DeviceImage";
    public static final String TASK_CENTER_ONLINE_EXAMINATION_IMAGE_SOURCE_SCREEN_SHOT = "Screenshot";
    public static final String TASK_CENTER_ONLINE_EXAMINATION_IMAGE_SOURCE_RECORD = "Record";
    public static final String TASK_CENTER_ONLINE_EXAMINATION_IMAGE_SOURCE_PHONE_PICTURE = "PhonePicture";

    public static final String TASK_CENTER_OFFLINE_EXAMINATION_IMAGE_SOURCE_DEVICE_IMAGE = "DeviceImage";
    public static final String TASK_CENTER_OFFLINE_EXAMINATION_IMAGE_SOURCE_PHONE_VIDEO = "PhoneVideo";
    public static final String TASK_CENTER_OFFLINE_EXAMINATION_IMAGE_SOURCE_PHONE_PICTURE = "PhonePicture";
    public static final String TASK_CENTER_OFFLINE_EXAMINATION_IMAGE_SOURCE_CAPTURE = "Capture";


    /**
     * Capture, PhonePicture and PhoneVideo repeat the offline source strings exactly, so
     * rectification media and offline media carry the same source values.
     */
    public static final String TASK_CENTER_RECTIFICATION_TASK_CAPTURE = "Capture";
    public static final String TASK_CENTER_RECTIFICATION_PHONE_PICTURE = "PhonePicture";
    public static final String TASK_CENTER_RECTIFICATION_PHONE_VIDEO = "PhoneVideo";

    public static final String TASK_CENTER_INSPECTION_SPACE_DEAL_PERSON = "task_inspection_role_select_person_list";
    public static final String TASK_DEAL_MULTIPLE_CHOICE_SELECT_PERSON_LIST = "task_deal_multiple_choice_select_person_list";


    public static final String EVENT_TASK_ONLINE_INSPECTION_OTHER_STATE = "event_task_online_inspection_other_state";//试点 判断其他点项条数

    // 任务中心 角色选择 数据架构
    public static final int TASK_CENTER_EXECUTION_LATITUDE_PROCESSOR = 0;
    public static final int TASK_CENTER_EXECUTION_LATITUDE_SPACE = 1;
    public static final int TASK_CENTER_EXECUTION_LATITUDE_ROLE = 2;
    /**
     * Role selection has three values, 0 default, 1 all and 2 half, so a boolean cannot hold it.
     */
    public static final int TASK_CENTER_ROLE_SELECT_DEFAULT = 0;
    public static final int TASK_CENTER_ROLE_SELECT_ALL = 1;
    public static final int TASK_CENTER_ROLE_SELECT_HALF = 2;
    // 任务中心 空间 角色 存储key
    public static final String TASK_CENTER_INSPECTION_ROLE_SPACE = "task_inspection_role_space_list";

    // 任务中心 打分 架构
    public static final int TASK_CENTER_INPUT_ITEM_SCORE_ADD_STATE = 0;
    /**
     * Entry direction is 0 for add and 1 for minus. The bounds are symmetric about zero: a score v
     * is inside them when -9999 <= v <= 9999, so 10000 is above the maximum.
     */
    public static final int TASK_CENTER_INPUT_ITEM_SCORE_MINUS_STATE = 1;
    public static final int TASK_CENTER_INPUT_ITEM_SCORE_DEFAULT_STATE = -1024;
    public static final int TASK_CENTER_INPUT_ITEM_SCORE_DEFAULT_MAX = 9999;
    public static final int TASK_CENTER_INPUT_ITEM_SCORE_DEFAULT_MIN = -9999;

    /**
     * These grade types are strings, not ints, and must be matched exactly, case included.
     */
    public static final String TASK_CENTER_ITEM_GRADE_UNSUITABLE_GRADE_TYPE = "UnsuitableGrade";	//不适用
    public static final String TASK_CENTER_ITEM_GRADE_EXEMPT_GRADE_TYPE = "ExemptGrade";	//免评

    public static final int TASK_SELF_PORTRAIT_STATE = 1;//自拍照片类型
    public static final String TASK_ONLINE_INSPECTION = "task_online_inspection";//任务进入线上点检预览


    //上报问题类型
    public static final int TASK_STATUS_PENDING = 1;//待处理
    /**
     * TASK_STATUS_RECTIFIED and TASK_STATUS_I_INITIATED are both 3, so Java rejects them as two
     * cases of one switch. PENDING 1 and PROCESSED 2 reuse the values of the task status group's
     * TO_BE_RECTIFIED and TO_BE_REVIEWED.
     */
    public static final int TASK_STATUS_PROCESSED = 2;//已处理
    public static final int TASK_STATUS_RECTIFIED = 3;//已整改
    public static final int TASK_STATUS_I_INITIATED = 3;//我发起的
    public static final int TASK_STATUS_CC_ME = 4;//抄送我的

    public static final int TASK_OTHER_ITEM_SELECT_IMAGE_TYPE = 1;//点项选中

    public static final String TASK_RESPONSIBLE_SIGNATURE = "task_responsible_signature";//选择责任人

}
