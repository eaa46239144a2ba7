/*
 * Defines the int IDs of app events as static final fields on a subclass of the imported
 * EventDispatcherEnum. Most come in OK/FAIL pairs for request results, and the rest are single UI
 * notifications. One set is computed from the private base UI_EVENT_APP_BEGIN (13000) plus an
 * offset, so 13000 + 1 gives 13001. The others are literals in bands such as 13xxx, 14xxx, 15xxx,
 * 16xxx, 17xxx, 18xxx, 19xxx, 20xxx, 23xxx, 30xxx and 32xxx. The class declares no state or
 * methods of its own and only carries numbers, so two fields holding the same number cannot be
 * told apart by value, and several here do.
 */
package im.whale.isd.common;

import com.tencent.event.EventDispatcherEnum;

/**
 * 常用的事件常量类
 */
public class EventConst extends EventDispatcherEnum {
    /**
     * Base of the computed IDs: 13000 + 1000 gives 14000 for EVENT_GET_CAMERA_SHOT_OK. Changing it
     * moves every derived ID at once but leaves the literal IDs where they are, so derived and
     * literal values could then overlap.
     */
    private static final int UI_EVENT_APP_BEGIN = 13000;

    /**
     * 13000 + 1 = 13001. No field declared here holds 13002, so the failure partner lands on
     * 13003.
     */
    public final static int EVENT_LOGIN_OK = UI_EVENT_APP_BEGIN + 1;
    public final static int EVENT_LOGIN_FAIL = UI_EVENT_APP_BEGIN + 3;
    /**
     * Value 13004, with its failure partner directly after at 13005.
     */
    public final static int EVENT_USER_SWITCH_COMPANY = UI_EVENT_APP_BEGIN + 4; //切换公司
    public final static int EVENT_USER_SWITCH_COMPANY_FAIL = UI_EVENT_APP_BEGIN + 5;
    public final static int EVENT_UPLOAD_FILE_SUCCESS = UI_EVENT_APP_BEGIN + 6;
    public final static int EVENT_UPLOAD_FILE_FAIL = UI_EVENT_APP_BEGIN + 7;
    /**
     * Offsets 100 to 103 give 13100 to 13103, a run separate from the low-offset pairs below
     * 13070.
     */
    public final static int EVENT_DATA_FRAGMENT_TYPE_CHANGE = UI_EVENT_APP_BEGIN + 100;
    public final static int EVENT_QUIT_LOGIN = UI_EVENT_APP_BEGIN + 101;
    public final static int EVENT_GO_TASK_FRAGMENT = UI_EVENT_APP_BEGIN + 102;
    public final static int EVENT_GO_FRAGMENT_PAGE = UI_EVENT_APP_BEGIN + 103;
    /**
     * 13018 and 13019 are declared after offset 103 but fall in value between the reset pair
     * (13016/13017) and the video shop pair (13021/13022).
     */
    public final static int EVENT_REGISTER_OK = UI_EVENT_APP_BEGIN + 18;
    public final static int EVENT_REGISTER_FAIL = UI_EVENT_APP_BEGIN + 19;
    /**
     * 13010/13011. The dashboard pair 13012/13013 and the code pairs up to 13017 follow in value
     * order.
     */
    public final static int EVENT_GET_ALL_COMPANY = UI_EVENT_APP_BEGIN + 10; //获取所有公司
    public final static int EVENT_GET_ALL_COMPANY_FAIL = UI_EVENT_APP_BEGIN + 11; //获取所有公司失败
    public final static int EVENT_DASH_BOARD_UPDATE_OK = UI_EVENT_APP_BEGIN + 12; //看板数据更新
    public final static int EVENT_DASH_BOARD_UPDATE_FAIL = UI_EVENT_APP_BEGIN + 13; //看板数据更新失败
    /**
     * Send code is 13014/13015 and reset is 13016/13017. The inline comments on both pairs read
     * alike, so go by the field names and values to tell them apart.
     */
    public final static int EVENT_SEND_CODE_OK = UI_EVENT_APP_BEGIN + 14; //验证码发送
    public final static int EVENT_SEND_CODE_FAIL = UI_EVENT_APP_BEGIN + 15; //验证码发送失败
    public final static int EVENT_SEND_RESET_OK = UI_EVENT_APP_BEGIN + 16; //验证码发送
    public final static int EVENT_SEND_RESET_FAIL = UI_EVENT_APP_BEGIN + 17; //验证码发送失败
    /**
     * 13000 + 49 = 13049, which EVENT_GET_AREEMENT_FAIL also computes to, so a switch that listed
     * both would not compile (duplicate case label).
     */
    public final static int EVENT_CLOSE_DEMO = UI_EVENT_APP_BEGIN + 49; //关闭demo

    /**
     * 13000 + 48 = 13048, the same number as EVENT_GET_AREEMENT_OK further down.
     */
    public final static int EVENT_DEMO_DEL_SP_NAME = UI_EVENT_APP_BEGIN + 48; //删除门店属性


    /**
     * 13046/13047. The shop list monitor fail and update fields below compute to these same two
     * numbers.
     */
    public final static int EVENT_GET_COMPANY_PREFERENCE_OK = UI_EVENT_APP_BEGIN + 46; //获取公司偏好
    public final static int EVENT_GET_COMPANY_PREFERENCE_FAIL = UI_EVENT_APP_BEGIN + 47;


    /**
     * Both values of this pair repeat earlier ones: 13048 matches EVENT_DEMO_DEL_SP_NAME and 13049
     * matches EVENT_CLOSE_DEMO.
     */
    public final static int EVENT_GET_AREEMENT_OK = UI_EVENT_APP_BEGIN + 48; //获取协议
    public final static int EVENT_GET_AREEMENT_FAIL = UI_EVENT_APP_BEGIN + 49;


    /**
     * 13042/13043, just under the video-shop-with-device pair at 13044/13045.
     */
    public final static int EVENT_GET_H5_SWITCH_OK = UI_EVENT_APP_BEGIN + 42;
    public final static int EVENT_GET_H5_SWITCH_FAIL = UI_EVENT_APP_BEGIN + 43;

    /**
     * The failure value 13045 is also the value of EVENT_SHOP_LIST_OK_MONITOR, declared a few
     * lines below.
     */
    public final static int EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK = UI_EVENT_APP_BEGIN + 44; //获取有摄像设备的门店
    public final static int EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_FAIL = UI_EVENT_APP_BEGIN + 45;

    //1v多功能界面监听,数据源
    public final static int EVENT_SHOP_LIST_OK_MONITOR = UI_EVENT_APP_BEGIN + 45; //获取门店列表
    /**
     * The three monitor fields take 13045 to 13047. This overlaps the video-shop-with-device
     * failure (13045) and both company preference results (13046, 13047).
     */
    public final static int EVENT_SHOP_LIST_FAIL_MONITOR = UI_EVENT_APP_BEGIN + 46;
    public final static int EVENT_SHOP_LIST_UPDATE_MONITOR = UI_EVENT_APP_BEGIN + 47;


    /**
     * Offset 40 gives 13040. The next number, 13041, is held as a literal by
     * EVENT_DASH_BOARD_UPDATE_RE much further down, not by an offset.
     */
    public final static int EVENT_SHOP_REFRESH_PAGE = UI_EVENT_APP_BEGIN + 40; //重新加载页面

    /**
     * 13034/13035. Shop detail (13036/13037) and abilities (13038/13039) continue the run up to
     * 13040.
     */
    public final static int EVENT_GET_DEVICE_STATUS_OK = UI_EVENT_APP_BEGIN + 34; //获取设备数量
    public final static int EVENT_GET_DEVICE_STATUS_FAIL = UI_EVENT_APP_BEGIN + 35;

    public final static int EVENT_SET_SHOP_DETAIL_OK = UI_EVENT_APP_BEGIN + 36;
    public final static int EVENT_SET_SHOP_DETAIL_FAIL = UI_EVENT_APP_BEGIN + 37;

    /**
     * Offset 340 gives 13340/13341, directly under the literal message IDs 13342 to 13349 declared
     * later.
     */
    public final static int EVENT_GET_MESSAGE_LIST_OK = UI_EVENT_APP_BEGIN + 340;
    public final static int EVENT_GET_MESSAGE_LIST_FAIL = UI_EVENT_APP_BEGIN + 341;


    public final static int EVENT_GET_ABILITIES_OK = UI_EVENT_APP_BEGIN + 38; //获取能力
    public final static int EVENT_GET_ABILITIES_FAIL = UI_EVENT_APP_BEGIN + 39;

    /**
     * 13021/13022. No field declared here holds 13020.
     */
    public final static int EVENT_GET_VIDEO_SHOP_OK = UI_EVENT_APP_BEGIN + 21; //获取相机门店列表
    public final static int EVENT_GET_VIDEO_SHOP_FAIL = UI_EVENT_APP_BEGIN + 22; //获取相机门店列表失败

    public final static int EVENT_USER_LIST_UPDATE_OK = UI_EVENT_APP_BEGIN + 23; //用户数据更新
    public final static int EVENT_USER_LIST_UPDATE_FAIL = UI_EVENT_APP_BEGIN + 24; //用户数据更新失败

    /**
     * Set config is 13027/13028. It is declared before the get config pair, whose smaller values
     * 13025/13026 follow, so declaration order here does not follow value order.
     */
    public final static int EVENT_SET_SECTION_CONFIG_OK = UI_EVENT_APP_BEGIN + 27; //分区设置
    public final static int EVENT_SET_SECTION_CONFIG_FAIL = UI_EVENT_APP_BEGIN + 28; //分区设置失败

    public final static int EVENT_GET_SECTION_CONFIG_OK = UI_EVENT_APP_BEGIN + 25; //分区设置
    public final static int EVENT_GET_SECTION_CONFIG_FAIL = UI_EVENT_APP_BEGIN + 26; //分区设置失败

    /**
     * 13030/13031. No field declared here holds 13029, between the set config failure and this
     * pair.
     */
    public final static int EVENT_SEARCH_VIDEO_SHOP_OK = UI_EVENT_APP_BEGIN + 30; //找寻视频门店
    public final static int EVENT_SEARCH_VIDEO_SHOP_FAIL = UI_EVENT_APP_BEGIN + 31; //找寻视频门店

    /**
     * 13032/13033, the last pair before device status at 13034.
     */
    public final static int EVENT_SHOP_SEARCH_OK = UI_EVENT_APP_BEGIN + 32; //门店搜索
    public final static int EVENT_SHOP_SEARCH_FAIL = UI_EVENT_APP_BEGIN + 33; //门店搜索失败


    /**
     * Literal IDs begin here. 19008 and 19009 sit beside 19005 to 19007 and 19010, which are
     * declared much lower in the file.
     */
    public static final int EVENT_SHOP_VIDEO_LIVE_BUTTON_STATE = 19008;
    public static final int EVENT_SHOP_VIDEO_RESTART_STATE = 19009; //app重启状态
    /**
     * Starts the 15501 to 15529 run. Several of its values are also held by a second field in the
     * same run, noted beside each one.
     */
    public static final int EVENT_TASK_SLIDE_INFO_STATE = 15501; //提交 驳回输入内容的状态
    public static final int EVENT_TASK_UP_LOAD_SIGNATURE = 15502; //提交 签名
    public static final int EVENT_TASK_ONLINE_INSPECTION_DETAIL = 15503; //接收 ， 创建飞书任务 或者 整改阶段 传递的taskbean 进而进行加载
    public static final int EVENT_TASK_ONLINE_INSPECTION_DEVICE_SELECT = 15504; //提交 选中的摄像头的标签
    public static final int EVENT_SUBMIT_CORRECTION_IMAGE_ITEM_UPLOAD = 15505;//检查子模块 裁剪上传图片 接收
    /**
     * 15519, the same value as EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG further down this run.
     */
    public static final int EVENT_SUBMIT_CORRECTION_IMAGE_ITEM_UPLOAD_CANCEL = 15519;
    public static final int EVENT_TASK_ONLINE_VIDEO_SELECT = 15506; //picture 界面 提交选中的视频
    public static final int EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE = 15507; //提交审批一处已经填写的信息
    public static final int EVENT_TASK_IMG_BROWSER_EDIT = 15508; //从图片浏览器界面 跳转到 检查子模块 图片编辑界面 接收
    public static final int EVENT_TASK_IMG_BROWSER_SAVE_LIST = 15509; //从图片浏览器界面 跳转到 检查子模块 url数组
    public static final int EVENT_TASK_IMG_BROWSER_DELETE_VIDEO = 15510;
    /**
     * 15511/15512, the same two values as the examination config pair declared below.
     */
    public static final int EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK = 15511; //获取记录媒体数据
    public static final int EVENT_TASK_IMG_BROWSER_MEDIA_LIST_FAIL = 15512; //获取记录媒体数据失败
    /**
     * 15528/15529 extend the run past 15527, the clear-all event, and no other field shares them.
     */
    public static final int EVENT_TASK_IMG_BROWSER_MEDIA_ALL_LIST_OK = 15528;
    public static final int EVENT_TASK_IMG_BROWSER_MEDIA_ALL_LIST_FAIL = 15529;
    public static final int EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK = 15513; //创建预览
    public static final int EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL = 15514; //创建预览失败
    /**
     * Repeats 15513 and 15514, the values of the preview pair on the two lines above, so a
     * listener matching either pair also matches the other.
     */
    public static final int EVENT_TASK_RECTIFY_CONFIG_OK = 15513;
    public static final int EVENT_TASK_RECTIFY_CONFIG_FAIL = 15514;
    /**
     * 15405 belongs in value to the 15401 to 15416 UI band declared further down, not to the 155xx
     * run around it.
     */
    public static final int EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG = 15405; //进入需要展示图片的界面  进行传递参数，加载
    public static final int EVENT_TASK_SINGLE_RECTIFY_IMAGE_UPLOAD = 15515; //一个item 的修改模式 进行加载接收item的新数据
    public static final int EVENT_TASK_SINGLE_RECTIFY_IMAGE_UPLOAD_ONE = 15516; //刷新一张图片的状态
    public static final int EVENT_TASK_SINGLE_RECTIFY_IMAGE_UPLOAD_GROUP = 15517; //刷新整个图片组
    public static final int EVENT_TASK_SINGLE_RECTIFY_IMAGE_UPLOAD_GROUP_DELEATE = 15518; //刷新删除图片组
    /**
     * 15519 is also the value of EVENT_SUBMIT_CORRECTION_IMAGE_ITEM_UPLOAD_CANCEL.
     */
    public static final int EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG = 15519; //check item 删除图片的数据
    /**
     * 15520 is also the value of EVENT_TASK_INSPECTION_UPDATE_SELECT_IMAGE_GROUP, declared a few
     * lines below.
     */
    public static final int EVENT_TASK_ONLINE_INSPECTION_LOCAL_IMAGE = 15520; //本地图片数据更新
    /**
     * 15521 and 15522 appear again as the two offline select-image fields further down.
     */
    public static final int EVENT_TASK_ONLINE_INSPECTION_ALL_PHOTO_FRAGMENT = 15521; //任务媒体图Fragment选择了当前图片
    public static final int EVENT_TASK_ONLINE_INSPECTION_ALL_VIDEO_FRAGMENT = 15522; //任务媒体视频Fragment选择了当前视频
    /**
     * 15525/15526 are held by no other field. The clear-all event takes 15527 next.
     */
    public static final int EVENT_TASK_ONLINE_INSPECTION_UPDATE_LOCAL_CACHE = 15525;
    public static final int EVENT_TASK_ONLINE_INSPECTION_UPDATE_PHOTO_FRAGMENT_LOCAL_CACHE = 15526;
    /**
     * 15520, 15523 and 15524 here are each shared: with the local image update, and with the
     * offline select-image-group and self-select-image-group fields.
     */
    public static final int EVENT_TASK_INSPECTION_UPDATE_SELECT_IMAGE_GROUP = 15520; //提交选中的多张图片
    public static final int EVENT_TASK_INSPECTION_UPDATE_SELECT_VIDEO_GROUP = 15523; //提交选中的多张视频
    public static final int EVENT_TASK_INSPECTION_UPDATE_REMOVE_SELECT_MEDIA = 15524; //多个展示界面 本地数据更新了需要重新加载

    public static final int EVENT_TASK_INSPECTION_UPDATE_REMOVE_ALL_SELECT_MEDIA = 15527; //清除了所有的缓存数据

    /**
     * The four offline select fields take 15521 to 15524. Each equals an online field above:
     * all-photo fragment, all-video fragment, select video group and remove select media, in that
     * order.
     */
    public static final int EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE = 15521;
    public static final int EVENT_TASK_OFFLINE_INSPECTION_SELF_SELECT_IMAGE = 15522;
    public static final int EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP = 15523;
    public static final int EVENT_TASK_OFFLINE_INSPECTION_SELF_SELECT_IMAGE_GROUP = 15524;

    /**
     * Repeats 15511/15512 of the media list pair, so one result handler keyed on these numbers
     * would also receive the other pair.
     */
    public static final int EVENT_TASK_EXAMINATION_CONFIG_OK = 15511; //质检配置 接口成功
    public static final int EVENT_TASK_EXAMINATION_CONFIG_FAIL = 15512; //质检配置 接口失败

    /**
     * Offset 1000 opens the camera block at 14000, which runs to 14043 via offset 1043.
     */
    public static final int EVENT_GET_CAMERA_SHOT_OK = UI_EVENT_APP_BEGIN + 1000; //相机截图
    public static final int EVENT_GET_CAMERA_SHOT_FAIL = UI_EVENT_APP_BEGIN + 1001; //相机截图
    /**
     * 15500 sits directly below the 15501 task run and has no failure partner.
     */
    public static final int EVENT_GET_CAMERA_SHOT_AUTO = 15500;

    /**
     * 16019/16020 fill the gap between organization list (16017/16018) and online inspection
     * creation (16021/16022).
     */
    public static final int EVENT_GET_CHECK_LIST_OK = 16019; // 获取检查项列表
    public static final int EVENT_GET_CHECK_LIST_FAIL = 16020;

    /**
     * The message IDs run from 13342 to 13349 and are declared out of order. No field declared
     * here holds 13345.
     */
    public static final int EVENT_GET_MESSAGE_COUNT_OK = 13348;// 未读消息数量刷新
    public static final int EVENT_GET_MESSAGE_COUNT_FAIL = 13349;

    public static final int EVENT_MARK_READ_MESSAGE = 13344; //标记消息
    public static final int EVENT_GET_MESSAGE_DETAIL_OK = 13342;
    public static final int EVENT_GET_MESSAGE_DETAIL_FAIL = 13343;

    /**
     * 13346/13347, between mark-read at 13344 and the unread count pair at 13348/13349.
     */
    public static final int EVENT_REGISTER_CID_OK = 13346;
    public static final int EVENT_REGISTER_CID_FAIL = 13347;

    /**
     * 14002/14003. The next offset, 1004 (14004), is the camera config request, whose failure
     * partner is 14015 rather than 14005.
     */
    public static final int EVENT_GET_CAMERA_VIDEO_OK = UI_EVENT_APP_BEGIN + 1002; //相机视频
    public static final int EVENT_GET_CAMERA_VIDEO_FAIL = UI_EVENT_APP_BEGIN + 1003; //相机视频

    //获取相机实时视频配置
    public static final int EVENT_GET_CAMERA_CONFIG = UI_EVENT_APP_BEGIN + 1004;

    /**
     * 15000 stands alone in this class, below every other 15xxx value.
     */
    public static final int EVENT_P2P_ALIVE_START = 15000; //p2p 门店保活开启


    /**
     * Offsets 1005 to 1012 give four pairs, 14005 to 14012: event list, event detail, process
     * event and event count.
     */
    public static final int EVENT_GET_CAMERA_EVENT_LIST_OK = UI_EVENT_APP_BEGIN + 1005; //相机事件
    public static final int EVENT_GET_CAMERA_EVENT_LIST_FAIL = UI_EVENT_APP_BEGIN + 1006; //相机事件
    public static final int EVENT_GET_CAMERA_EVENT_DETAIL_OK = UI_EVENT_APP_BEGIN + 1007; //相机事件详情
    public static final int EVENT_GET_CAMERA_EVENT_DETAIL_FAIL = UI_EVENT_APP_BEGIN + 1008; //相机事件详情
    public static final int EVENT_PROCESS_EVENT_OK = UI_EVENT_APP_BEGIN + 1009; //相机事件处理
    public static final int EVENT_PROCESS_EVENT_FAIL = UI_EVENT_APP_BEGIN + 1010; //相机事件处理
    public static final int EVENT_GET_CAMERA_EVENT_NUM_OK = UI_EVENT_APP_BEGIN + 1011; //相机事件数量
    public static final int EVENT_GET_CAMERA_EVENT_NUM_FAIL = UI_EVENT_APP_BEGIN + 1012; //相机事件数量


    /**
     * 14013/14014, directly before the camera config failure at 14015.
     */
    public static final int EVENT_GET_PROCESS_EVENT_LIST_OK = UI_EVENT_APP_BEGIN + 1013;//获取处理事件列表
    public static final int EVENT_GET_PROCESS_EVENT_LIST_FAIL = UI_EVENT_APP_BEGIN + 1014;

    /**
     * 14015 is the failure partner of EVENT_GET_CAMERA_CONFIG at 14004, eleven values away rather
     * than adjacent.
     */
    public static final int EVENT_GET_CAMERA_CONFIG_FAIL = UI_EVENT_APP_BEGIN + 1015;


    /**
     * Offsets 1016 to 1025 give five pairs, 14016 to 14025: device info, history list, history
     * download, playback days and stream config.
     */
    public static final int EVENT_GET_CAMERA_DEVICES_INFO_OK = UI_EVENT_APP_BEGIN + 1016;  //获取相机绑定设备信息
    public static final int EVENT_GET_CAMERA_DEVICES_INFO_FAIL = UI_EVENT_APP_BEGIN + 1017;
    public static final int EVENT_GET_CAMERA_HISTORY_LIST_OK = UI_EVENT_APP_BEGIN + 1018;  //获取相机历史列表
    public static final int EVENT_GET_CAMERA_HISTORY_LIST_FAIL = UI_EVENT_APP_BEGIN + 1019;
    public static final int EVENT_GET_CAMERA_HISTORY_DOWNLOAD_OK = UI_EVENT_APP_BEGIN + 1020;  //获取相机历史下载视频
    public static final int EVENT_GET_CAMERA_HISTORY_DOWNLOAD_FAIL = UI_EVENT_APP_BEGIN + 1021;
    public static final int EVENT_GET_CAMERA_PLAYBACK_DAYS_OK = UI_EVENT_APP_BEGIN + 1022;  //获取相机下载录播
    public static final int EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL = UI_EVENT_APP_BEGIN + 1023;
    /**
     * The success field lacks an OK suffix but still pairs with the FAIL at 14025.
     */
    public static final int EVENT_GET_CAMERA_STREAM_CONFIG = UI_EVENT_APP_BEGIN + 1024;  //获取相机的码率
    public static final int EVENT_GET_CAMERA_STREAM_CONFIG_FAIL = UI_EVENT_APP_BEGIN + 1025;

    /**
     * 14026/14027 are IDs separate from the plain history list pair 14018/14019, so the two pairs
     * can be matched independently.
     */
    public static final int EVENT_GET_CAMERA_HISTORY_LIST_OK_WITH_REQUEST = UI_EVENT_APP_BEGIN + 1026;  //获取相机历史列表
    public static final int EVENT_GET_CAMERA_HISTORY_LIST_FAIL_WITH_REQUEST = UI_EVENT_APP_BEGIN + 1027;

    /**
     * Camera control takes three pairs: enter 14028/14029, command 14030/14031, exit 14032/14033.
     */
    public static final int EVENT_CAMERA_PTC_CONTROL_ENTER_OK = UI_EVENT_APP_BEGIN + 1028;  //获取相机控制权
    public static final int EVENT_CAMERA_PTC_CONTROL_ENTER_FAIL = UI_EVENT_APP_BEGIN + 1029;

    public static final int EVENT_CAMERA_PTC_CONTROL_COMMAND_OK = UI_EVENT_APP_BEGIN + 1030;  //相机控制命令
    public static final int EVENT_CAMERA_PTC_CONTROL_COMMAND_FAIL = UI_EVENT_APP_BEGIN + 1031;

    public static final int EVENT_CAMERA_PTC_CONTROL_EXIT_OK = UI_EVENT_APP_BEGIN + 1032;  //相机退出控制权
    public static final int EVENT_CAMERA_PTC_CONTROL_EXIT_FAIL = UI_EVENT_APP_BEGIN + 1033;

    /**
     * The preset operations take 14034 to 14043, in pairs for query, add, delete, modify and goto.
     */
    public static final int EVENT_CAMERA_QUERY_PRESET_LIST_OK = UI_EVENT_APP_BEGIN + 1034;  //相机查询预设点
    public static final int EVENT_CAMERA_QUERY_PRESET_LIST_FAIL = UI_EVENT_APP_BEGIN + 1035;

    public static final int EVENT_CAMERA_ADD_PRESET_OK = UI_EVENT_APP_BEGIN + 1036;  //相机增加预设点
    public static final int EVENT_CAMERA_ADD_PRESET_FAIL = UI_EVENT_APP_BEGIN + 1037;

    public static final int EVENT_CAMERA_DELETE_PRESET_OK = UI_EVENT_APP_BEGIN + 1038;  //相机删除预设点
    public static final int EVENT_CAMERA_DELETE_PRESET_FAIL = UI_EVENT_APP_BEGIN + 1039;

    public static final int EVENT_CAMERA_MODIFY_PRESET_OK = UI_EVENT_APP_BEGIN + 1040;  //相机修改预设点
    public static final int EVENT_CAMERA_MODIFY_PRESET_FAIL = UI_EVENT_APP_BEGIN + 1041;

    public static final int EVENT_CAMERA_GOTO_PRESET_OK = UI_EVENT_APP_BEGIN + 1042;  //相机检查预设点
    public static final int EVENT_CAMERA_GOTO_PRESET_FAIL = UI_EVENT_APP_BEGIN + 1043;

    /**
     * 16001/16002 are also the values of EVENT_TASK_INSPECTION_REFACTOR_OK and
     * EVENT_TASK_INSPECTION_REFACTOR_DELETE_TABLE_OK further down.
     */
    public static final int EVENT_GET_TASK_LIST_OK = 16001;// 获取任务列表
    public static final int EVENT_GET_TASK_LIST_FAIL = 16002;

    /**
     * 16011/16012 are declared before the search pair 16009/16010, so value order differs from
     * declaration order.
     */
    public static final int EVENT_CREATE_TASK_OK = 16011;// 创建任务
    public static final int EVENT_CREATE_TASK_FAIL = 16012;
    public static final int EVENT_SEARCH_TASK_LIST_OK = 16009;// 搜索任务列表
    public static final int EVENT_SEARCH_TASK_LIST_FAIL = 16010;

    public static final int EVENT_GET_TASK_DETAIL_OK = 16007;// 查询任务详情
    public static final int EVENT_GET_TASK_DETAIL_FAIL = 16008;

    /**
     * 16013/16014 follow create task at 16011/16012 in value.
     */
    public static final int EVENT_UPDATE_TASK_STATUS_OK = 16013; // 刷新任务状态
    public static final int EVENT_UPDATE_TASK_STATUS_FAIL = 16014;

    /**
     * Count (16003/16004) and read status (16005/16006) fill the gap between the task list and
     * task detail pairs.
     */
    public static final int EVENT_GET_TASK_COUNT_OK = 16003; // 获取任务数量
    public static final int EVENT_GET_TASK_COUNT_FAIL = 16004;

    public static final int EVENT_UPDATE_TASK_READ_STATUS_OK = 16005; // 刷新任务已读状态
    public static final int EVENT_UPDATE_TASK_READ_STATUS_FAIL = 16006;


    /**
     * 16015/16016, held by no other field.
     */
    public static final int EVENT_GET_TASK_DEAL_PERSON_LIST_OK = 16015;
    public static final int EVENT_GET_TASK_DEAL_PERSON_LIST_FAIL = 16016;

    public static final int EVENT_GET_ORGANIZATION_LIST_OK = 16017;// 获取组织结构
    public static final int EVENT_GET_ORGANIZATION_LIST_FAIL = 16018;

    /**
     * 13050/13051 are literals inside the 13xxx range, directly below the offset IDs 13052 to
     * 13069.
     */
    public static final int EVENT_CHECK_CODE_OK = 13050;
    public static final int EVENT_CHECK_CODE_FAIL = 13051;

    /**
     * Between 16021 and 16038 the pairs are declared as 16025, 16027, 16021, 16023, 16031, 16033,
     * 16029 and 16037, not in value order.
     */
    public static final int EVENT_COMMIT_INSPECTION_CHECK_RESULT_OK = 16025;// 提交前提检巡检结果
    public static final int EVENT_COMMIT_INSPECTION_CHECK_RESULT_FAIL = 16026;

    public static final int EVENT_BATCH_RECTIFY_TASK_OK = 16027;// 批量整改
    public static final int EVENT_BATCH_RECTIFY_TASK_FAIL = 16028;

    public static final int EVENT_CREATE_ONLINE_INSPECTION_OK = 16021;// 创建线上巡检
    public static final int EVENT_CREATE_ONLINE_INSPECTION_FAIL = 16022;

    public static final int EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK = 16023;// 根据id查询任务详情
    public static final int EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL = 16024;

    /**
     * 16031/16032. The offline sign pair takes 16035/16036 later in the file.
     */
    public static final int EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK = 16031;// 根据任务id查询线下巡检详情
    public static final int EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL = 16032;


    public static final int EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK = 16033;// 提交检查结果
    public static final int EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_FAIL = 16034;

    public static final int EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK = 16029;// 获取线上检查项详情
    public static final int EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL = 16030;


    /**
     * 16037/16038. The user organizations pair follows at 16039/16040.
     */
    public static final int EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_OK = 16037;// 获取检查项详情
    public static final int EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_FAIL = 16038;


    //用户所有组织
    public final static int EVENT_GET_USER_ORGS_OK = 16039;
    /**
     * Failure partner of the 16039 success field on the line above.
     */
    public static final int EVENT_GET_USER_ORGS_FAIL = 16040;

    /**
     * Problem list creation is 16041/16042 and its detail lookup is 16043/16044. No other field
     * shares these values.
     */
    public static final int EVENT_CREATE_TASK_REPORT_PROBLEM_OK = 16041;// 创建问题清单
    public static final int EVENT_CREATE_TASK_REPORT_PROBLEM_FAIL = 16042;

    public static final int EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_OK = 16043;// 根据ID获取任务详情
    public static final int EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_FAIL = 16044;


    /**
     * 16049 is also EVENT_SEND_MAIL_CODE_FAIL and EVENT_BUSSINESS_CREATE_VIDEO_RECORD_OK.
     */
    public static final int EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_OK = 16048;// 提交发起的巡检请求
    /**
     * Unlike this failure value, the success value 16048 is held by no other field.
     */
    public static final int EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_FAIL = 16049;

    /**
     * 15617 fills the gap between 15616 and 15618 in the offline refactor run.
     */
    public static final int EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_DETAIL_DIALOG_IMG = 15617; ////提交详情界面的整改item删除的图片

    /**
     * 15610 is also the value of EVENT_OPEN_FILTERDIALOG.
     */
    public static final int EVENT_TASK_OFFLINE_MOBILE_PHONE_PHOTO_ALBUMS_IMAGE = 15610;//提交手机相册的图片

    /**
     * 15608, 15609, 15611, 15612 and 15613 in this run are also held by the drawer toggle, shop
     * refresh and the three code-result fields declared lower down.
     */
    public static final int EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_UPDATE_ITEM_DATA = 15608;
    public static final int EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_UPDATE_ITEM_IMAGE = 15609;
    public static final int EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TAKE_PICTURE = 15611;
    public static final int EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_IMAGE_DELETE = 15612;
    public static final int EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TABLE = 15613;
    /**
     * 15614 to 15616 are held by no other field.
     */
    public static final int EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_ADD_OTHER_ITEM = 15614;
    public static final int EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_UPDATE_ITEM_DETAIL_COUNT = 15615;
    public static final int EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_DELETE_IMAGE_UPDATE = 15616;
    /**
     * 15618 to 15621 are unshared: editor success for online and offline, then new
     * select-image-group fields.
     */
    public static final int EVENT_TASK_ONLINE_INSPECTION_EDITOR_SUCCESS = 15618;
    public static final int EVENT_TASK_OFFLINE_INSPECTION_EDITOR_SUCCESS = 15619;
    public static final int EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP_NEW = 15620;
    public static final int EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP_NEW = 15621;

    /**
     * 15600 to 15607 form an unshared run just below the offline refactor values.
     */
    public static final int EVENT_TASK_AI_VIDEO_FIND = 15600;
    public static final int EVENT_TASK_AI_VIDEO_CREATE = 15601;
    public static final int EVENT_TASK_AI_VIDEO_FIND_CREATE = 15602;
    public static final int EVENT_TASK_ONLINE_INSPECTION_CLEAR_DATA = 15603;
    public static final int EVENT_TASK_CLEAR_SELECT_IMAGE = 15604;
    public static final int EVENT_TASK_SELECT_IMAGE_FROM_BROWSER_ACTIVITY = 15605;
    public static final int EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP = 15606;
    public static final int EVENT_TASK_ONLINE_EVALUATION_SELECT_IMAGE_GROUP = 15607;

    /**
     * 19005/19006. 19007 is the real-time video AI event declared near the end.
     */
    public static final int EVENT_SHOP_SEARCH_PAGINATION_OK = 19005;
    public static final int EVENT_SHOP_SEARCH_PAGINATION_FAIL = 19006;

    /**
     * 16063 is also EVENT_MAIL_LOGIN_FAIL and 16064 is also EVENT_GET_LANG_LIST_OK.
     */
    public static final int EVENT_TASK_INSPECTION_ANNOTATION_OK = 16063;//提交标注的信息
    public static final int EVENT_TASK_INSPECTION_ANNOTATION_FAIL = 16064;//提交标注的信息

    /**
     * 16065 equals EVENT_GET_LANG_LIST_FAIL.
     */
    public static final int EVENT_TASK_INSPECTION_ANNOTATION_DATA = 16065;//提交标注的信息

    /**
     * 16066 equals EVENT_GET_COUNTRY_LIST_OK.
     */
    public static final int EVENT_TASK_INSPECTION_RECTIFY_DATA = 16066;

    /**
     * The success and failure values, 16047 and 16079, are not adjacent. No other field holds
     * 16079.
     */
    public static final int EVENT_TASK_EXAMINATION_TIME_CHECK_OK = 16047;// 审批播放是否能修改
    public static final int EVENT_TASK_EXAMINATION_TIME_CHECK_FAIL = 16079;

    /**
     * 16067 equals EVENT_GET_COUNTRY_LIST_FAIL and 16068 equals EVENT_SET_REAL_NAME_OK.
     */
    public static final int EVENT_TASK_EXAMINATION_DETAIL_UPDATE_OK = 16067;// 审批详情刷新
    public static final int EVENT_TASK_EXAMINATION_DETAIL_UPDATE_FAIL = 16068;


    /**
     * The failure value 16058 equals EVENT_SIGN_UP_BY_MAI_OK and the success value 16057 equals
     * EVENT_RESET_PASSWORD_BY_MAI_FAIL.
     */
    public static final int EVENT_GET_CYCLE_TASK_LIST_FAIL = 16058;// 获取周期性任务列表
    public static final int EVENT_GET_CYCLE_TASK_LIST_SUCCESS = 16057;

    /**
     * 16060 equals EVENT_PHONE_LOGIN_OK and 16059 equals EVENT_SIGN_UP_BY_MAI_FAIL.
     */
    public static final int EVENT_GET_CYCLE_TASK_DETAIL_FAIL = 16060;//获取周期性详情
    public static final int EVENT_GET_CYCLE_TASK_DETAIL_SUCCESS = 16059;

    /**
     * 16062 equals EVENT_MAIL_LOGIN_OK and 16061 equals EVENT_PHONE_LOGIN_FAIL.
     */
    public final static int EVENT_GET_CLOSE_CYCLE_TASK_FAIL = 16062;//关闭周期性任务
    public static final int EVENT_GET_CLOSE_CYCLE_TASK_SUCCESS = 16061;

    /**
     * In this pair the failure value (16061) is one above the success value (16060), the reverse
     * of most pairs.
     */
    public static final int EVENT_PHONE_LOGIN_FAIL = 16061;// 手机号登录
    public static final int EVENT_PHONE_LOGIN_OK = 16060;

    /**
     * 16052 and 16053 are also the video record list failure and the transcode check success.
     */
    public static final int EVENT_QUICK_LOGIN_OK = 16052;// 快速登陆
    public static final int EVENT_QUICK_LOGIN_FAIL = 16053;

    /**
     * The success value is below the failure value here (16058 vs 16059), the reverse of the cycle
     * task fields that share both numbers.
     */
    public static final int EVENT_SIGN_UP_BY_MAI_OK = 16058;//邮箱注册
    public static final int EVENT_SIGN_UP_BY_MAI_FAIL = 16059;//邮箱注册

    /**
     * 16056 equals EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL and 16057 equals
     * EVENT_GET_CYCLE_TASK_LIST_SUCCESS.
     */
    public static final int EVENT_RESET_PASSWORD_BY_MAI_OK = 16056;//重置密码
    public static final int EVENT_RESET_PASSWORD_BY_MAI_FAIL = 16057;//重置密码

    /**
     * 16054 and 16055 are also the transcode check failure and the video record delete success.
     */
    public static final int EVENT_MAIL_QUICK_LOGIN_OK = 16054;//邮箱快速登陆
    public static final int EVENT_MAIL_QUICK_LOGIN_FAIL = 16055;//邮箱快速登陆


    /**
     * 16062 equals EVENT_GET_CLOSE_CYCLE_TASK_FAIL and 16063 equals
     * EVENT_TASK_INSPECTION_ANNOTATION_OK.
     */
    public static final int EVENT_MAIL_LOGIN_OK = 16062;// 邮箱 正常登陆的
    public static final int EVENT_MAIL_LOGIN_FAIL = 16063;

    /**
     * 16050 and 16051 are each held by three fields: this pair, the online inspection initiate
     * pair, and the video record create failure and list success.
     */
    public final static int EVENT_CHECK_MAIL_CODE_FAIL = 16051;// 邮箱验证码验证失败
    public static final int EVENT_CHECK_MAIL_CODE_OK = 16050;


    public final static int EVENT_GET_LANG_LIST_FAIL = 16065;// 获取邮箱注册语言
    public static final int EVENT_GET_LANG_LIST_OK = 16064;

    public final static int EVENT_GET_COUNTRY_LIST_FAIL = 16067;// 获取邮箱注册国家
    public static final int EVENT_GET_COUNTRY_LIST_OK = 16066;

    /**
     * The failure value 16069 is unshared, but the success value 16068 is also the examination
     * detail failure.
     */
    public final static int EVENT_SET_REAL_NAME_FAIL = 16069;// 设置真实姓名
    public static final int EVENT_SET_REAL_NAME_OK = 16068;

    /**
     * The failure value 16049 is far from the success value 16074 and is shared with two other
     * fields. The success value is unshared.
     */
    public final static int EVENT_SEND_MAIL_CODE_FAIL = 16049;// 邮箱验证码发送失败
    public static final int EVENT_SEND_MAIL_CODE_OK = 16074;

    /**
     * 16070/16071 are held by no other field.
     */
    public final static int EVENT_SET_PASSWORD_BY_MAIL_FAIL = 16071;// 设置邮箱密码 失败
    public static final int EVENT_SET_PASSWORD_BY_MAIL_OK = 16070;

    /**
     * 16072/16073 and the following refresh pair 16075/16076 sit on either side of the mail code
     * success at 16074.
     */
    public final static int EVENT_CREATE_TOKEN_BY_AC_TOKEN_FAIL = 16073;// 刷新token失败
    public static final int EVENT_CREATE_TOKEN_BY_AC_TOKEN_OK = 16072;//刷新token成功


    public final static int EVENT_REFRESH_TOKEN_FAIL = 16076;// TOKEN 刷新
    public static final int EVENT_REFRESH_TOKEN_OK = 16075;

    /**
     * 16077/16078 are unshared, just under the examination time check failure at 16079.
     */
    public final static int EVENT_CHECK_PHONE_EXISTS_FAIL = 16078;
    public static final int EVENT_CHECK_PHONE_EXISTS_OK = 16077;

    /**
     * 16035/16036 fill the gap between the offline commit result (16033/16034) and the check item
     * detail (16037/16038).
     */
    public static final int EVENT_TASK_OFFLINE_INSPECTION_SIGN_FAIL = 16036;//提交是否允许验证
    public static final int EVENT_TASK_OFFLINE_INSPECTION_SIGN_OK = 16035;//提交是否允许验证


    public static final int EVENT_COMMIT_ONLINE_INSPECTION_INITIATE_OK = 16050;// 提交发起的线上巡检请求
    public static final int EVENT_COMMIT_ONLINE_INSPECTION_INITIATE_FAIL = 16051;

    /**
     * 16108/16109 sit above the 16100 to 16107 reform and rectify group IDs.
     */
    public static final int EVENT_TASK_INSPECTION_REVOCATION_FAIL = 16109;// 整改组任务撤销
    public static final int EVENT_TASK_INSPECTION_REVOCATION_OK = 16108;

    /**
     * 16100/16101 open the rectify run that continues to 16109.
     */
    public static final int EVENT_TASK_DEAL_REFORM_TASK_FAIL = 16101;// 整改任务撤销
    public static final int EVENT_TASK_DEAL_REFORM_TASK_OK = 16100;

    /**
     * 16045/16046 sit directly below the examination time check success at 16047.
     */
    public static final int EVENT_TASK_ONLINE_INSPECTION_SIGN_FAIL = 16046;//线上巡检 是否允许验证
    public static final int EVENT_TASK_ONLINE_INSPECTION_SIGN_OK = 16045;//线上巡检 是否允许验证

    //整改工作组相关
    public static final int EVENT_RECTIFY_GROUP_DETAIL_FAIL = 16103;//整改组 工作组详情
    /**
     * Success partner of the 16103 failure on the line above.
     */
    public static final int EVENT_RECTIFY_GROUP_DETAIL_OK = 16102;//整改组 工作组详情

    /**
     * Group creation is 16104/16105 and the subtask list is 16106/16107.
     */
    public final static int EVENT_RECTIFY_GROUP_CREATE_FAIL = 16105;// 创建整改组
    public static final int EVENT_RECTIFY_GROUP_CREATE_OK = 16104;//创建整改组

    public final static int EVENT_RECTIFY_GROUP_SUBTASK_LIST_FAIL = 16107;// 整改组列表
    public static final int EVENT_RECTIFY_GROUP_SUBTASK_LIST_OK = 16106;//整改组列表

    /**
     * 16002 and 16001 are the same numbers as EVENT_GET_TASK_LIST_FAIL and EVENT_GET_TASK_LIST_OK.
     */
    public static final int EVENT_TASK_INSPECTION_REFACTOR_DELETE_TABLE_OK = 16002; //刷新子模块列表
    public static final int EVENT_TASK_INSPECTION_REFACTOR_OK = 16001; //任务整改
    /**
     * 15413 and 15412 belong to the 15401 to 15416 UI band spread through the file.
     */
    public final static int EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST = 15413;  //刷新图片列表
    public final static int EVENT_TASK_INSPECTION_IMG_MULTIPLE_SELECTION_EDITING = 15412;


    /**
     * Offsets 52 to 69 give 13052 to 13069. They are declared in the order 58, 62, 64, 68, 65, 67,
     * 52, 54, 60 and 56, not by value.
     */
    public static final int EVENT_LIST_VIDEO_CAPTURE_OK = UI_EVENT_APP_BEGIN + 58; //视频抓捕
    public static final int EVENT_LIST_VIDEO_CAPTURE_FAIL = UI_EVENT_APP_BEGIN + 59;

    public static final int EVENT_SAVE_VIDEO_CAPTURE_OK = UI_EVENT_APP_BEGIN + 62; //视频抓捕
    public static final int EVENT_SAVE_VIDEO_CAPTURE_FAIL = UI_EVENT_APP_BEGIN + 63;

    /**
     * 13064 is a single notification with no failure partner.
     */
    public static final int EVENT_P2P_VIDEO_ICON_STATUS = UI_EVENT_APP_BEGIN + 64;

    public static final int EVENT_UPLOAD_VIDEO_CAPTURE_OK = UI_EVENT_APP_BEGIN + 68; //视频抓捕
    public static final int EVENT_UPLOAD_VIDEO_CAPTURE_FAIL = UI_EVENT_APP_BEGIN + 69;

    /**
     * 13065/13066 sit between the icon status (13064) and the distance filter (13067).
     */
    public static final int EVENT_QUERY_ZONE_OK = UI_EVENT_APP_BEGIN + 65;
    public static final int EVENT_QUERY_ZONE_FAIL = UI_EVENT_APP_BEGIN + 66;

    /**
     * 13067 has no failure partner. 13068/13069 belong to the upload pair above.
     */
    public static final int EVENT_FILTER_DISTANCE_SHOP_SEARCH_OK = UI_EVENT_APP_BEGIN + 67;//.修改距离搜索在界面

    /**
     * 13052 to 13055 hold the flex list and flex detail pairs.
     */
    public static final int EVENT_FLEX_LIST_OK_MONITOR = UI_EVENT_APP_BEGIN + 52;

    public static final int EVENT_FLEX_LIST_FAIL_MONITOR = UI_EVENT_APP_BEGIN + 53;

    public static final int EVENT_FLEX_DETAIL_OK_MONITOR = UI_EVENT_APP_BEGIN + 54;

    public static final int EVENT_FLEX_DETAIL_FAIL_MONITOR = UI_EVENT_APP_BEGIN + 55;


    /**
     * 13060/13061 sit between save capture (13062/13063) and list capture (13058/13059).
     */
    public static final int EVENT_SUB_APP_LIST_OK_MONITOR = UI_EVENT_APP_BEGIN + 60;

    public static final int EVENT_SUB_APP_LIST_FAIL_MONITOR = UI_EVENT_APP_BEGIN + 61;

    /**
     * 13056/13057 complete the 13052 to 13069 offset run.
     */
    public static final int EVENT_SEARCH_DEVICE_OK = UI_EVENT_APP_BEGIN + 56;
    public static final int EVENT_SEARCH_DEVICE_FAIL = UI_EVENT_APP_BEGIN + 57;

    /**
     * 15211 follows the transfer IDs 15207 to 15210, after the QR login values 15201 to 15206.
     */
    public static final int EVENT_SCAN_QRCODE_OK = 15211;//扫码成功

    /**
     * Each QR login pair is declared failure first, with the failure one above the success: 15202
     * vs 15201.
     */
    public static final int EVENT_LOGIN_BY_QR_CODE_SCAN_FAIL = 15202;
    public static final int EVENT_LOGIN_BY_QR_CODE_SCAN_OK = 15201;//二维码登录

    public static final int EVENT_LOGIN_BY_QR_CODE_LOGIN_FAIL = 15204;
    public static final int EVENT_LOGIN_BY_QR_CODE_LOGIN_OK = 15203;//二维码登录

    public static final int EVENT_LOGIN_BY_QR_CODE_CANCEL_FAIL = 15206;
    public static final int EVENT_LOGIN_BY_QR_CODE_CANCEL_OK = 15205;//二维码登录


    /**
     * 15207 to 15210 cover download all, download item, upload all and upload item.
     */
    public static final int EVENT_TRANSFER_DATA_DOWNLOAD_ALL = 15207;//离线数据全部下载
    public static final int EVENT_TRANSFER_DATA_DOWNLOAD_ITEM = 15208;//离线数据下载

    public static final int EVENT_TRANSFER_DATA_UPLOAD_ALL = 15209;//离线数据全部上传
    public static final int EVENT_TRANSFER_DATA_UPLOAD_ITEM = 15210;//离线数据上传

    /**
     * 15222 stands alone and is not adjacent to 15211.
     */
    public static final int EVENT_API_ERROR = 15222;

    /**
     * 15415 fills the gap between 15414 and 15416 in the UI band.
     */
    public static final int EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS = 15415;

    /**
     * 30101 and 30102 are declared in descending order. Only the photo choose results at
     * 32102/32103 are higher.
     */
    public final static int EVENT_GET_PATCH_INFO = 30102; //热更新获取补丁信息

    public final static int EVENT_GET_APK_INFO = 30101;


    /**
     * 15402 sits in the band from 15401 (activity finish) to 15416 (back to front, v2).
     */
    public final static int EVENT_VIDEO_SHOP_FILTER_SWITCH = 15402;//视频分屏切换

    /**
     * 15403/15404 are declared after 15402 and before the transfer IDs 15408 to 15410.
     */
    public static final int EVENT_VIDEO_CAPTURE_DEL_SUCCESS = 15403;
    public static final int EVENT_VIDEO_CAPTURE_DEL_FAIL = 15404;

    //任务transfer 文件下载进度
    public static final int EVENT_TRANSFER_DOWNLOADING = 15410;//有文件正在下载
    /**
     * The transfer fields are declared in descending value: 15410, 15409, 15408.
     */
    public static final int EVENT_TRANSFER_UPLOADING = 15409;//有文件正在上传
    public static final int EVENT_TRANSFER_NUM_UPDATE = 15408;//下载进程数刷新UI


    /**
     * 15414. The second back-to-front event uses a separate value, 15416.
     */
    public static final int EVENT_APP_BACK_TO_FRONT = 15414;//app由后台到前台
    //fragment任务刷新数据
    public static final int EVENT_TASK_LIST_NEED_REFRESH_DATA = 15407;//任务列表刷新数据
    /**
     * 15406. The refresh field on the line above holds 15407.
     */
    public static final int EVENT_TASK_LIST_SWITCH_I_CREATE = 15406;//任务列表 切换到 我领取的

    public static final int EVENT_BACK_TO_THE_BACKGROUND = 15411;//退到后台
    public static final int EVENT_APP_BACK_TO_FRONT_V2 = 15416;//后台切前台


    /**
     * Work order, comment and task IDs in this class use 14200 to 14227, and the point-check pairs
     * are 14216 to 14219.
     */
    public static final int EVENT_DELETE_POINT_CHECK_OK = 14216;
    public static final int EVENT_DELETE_POINT_CHECK_FAIL = 14217;

    public final static int EVENT_QUERY_POINT_CHECK_OK = 14218;
    public final static int EVENT_QUERY_POINT_CHECK_FAIL = 14219;

    /**
     * 14214/14215 sit between the status count and point-check ranges.
     */
    public static final int EVENT_GET_TASK_MODEL_OK = 14214;
    public static final int EVENT_GET_TASK_MODEL_FAIL = 14215;


    /**
     * 15401 is the lowest value in the 154xx UI band.
     */
    public static final int EVENT_ACTIVITY_FINISH = 15401;//关闭activity成功
    /**
     * The dam IDs run from 15301 to 15335 and none is shared with another field.
     */
    public final static int EVENT_DAM_FILE_SELECT = 15301;//dam 文件选择
    public final static int EVENT_DAM_FILE_ALL_SELECT = 15302;
    public final static int EVENT_DAM_FILE_CANCEL_SELECT = 15303;
    public final static int EVENT_DAM_FILE_SELECTED_NUM = 15304;
    public final static int EVENT_DAM_GET_FOLDER_LIST_OK = 15305;
    public final static int EVENT_DAM_GET_FOLDER_LIST_FAIL = 15306;

    public final static int EVENT_DAM_GET_FILE_LIST_OK = 15307;
    public final static int EVENT_DAM_GET_FILE_LIST_FAIL = 15308;


    public final static int EVENT_DAM_FILE_SEARCH_OK = 15309;
    public final static int EVENT_DAM_FILE_SEARCH_FAIL = 15310;

    /**
     * 15311 is a single event with no failure partner.
     */
    public final static int EVENT_DAM_FILE_SORT = 15311;

    /**
     * The failure value 14211 is one above the success value 14210, and the update task pair below
     * does the same.
     */
    public static final int EVENT_QUERY_ORDER_FAIL = 14211; // 检索工单
    public static final int EVENT_QUERY_ORDER_OK = 14210;

    /**
     * 14208/14209 follow the order detail pair 14206/14207 in value.
     */
    public static final int EVENT_UPDATE_TASK_FAIL = 14209; // 更新任务接口
    public static final int EVENT_UPDATE_TASK_OK = 14208;

    public final static int EVENT_DAM_TAG_SEARCH_OK = 15312;
    public final static int EVENT_DAM_TAG_SEARCH_FAIL = 15313;

    public final static int EVENT_DAM_CREATE_FOLDER_OK = 15314;
    public final static int EVENT_DAM_CREATE_FOLDER_FAIL = 15315;

    /**
     * 15316 and 15317 are single notifications, not an OK/FAIL pair.
     */
    public final static int EVENT_DAM_FILE_LIST_REFRESH = 15316;
    public final static int EVENT_DAM_SCROLL_TO_TOP = 15317;

    public final static int EVENT_DAM_FOLDER_DOWNLOAD_OK = 15318;
    public final static int EVENT_DAM_FOLDER_DOWNLOAD_FAIL = 15319;

    public final static int EVENT_DAM_FILE_SAVE_OK = 15320;
    public final static int EVENT_DAM_FILE_SAVE_FAIL = 15321;

    /**
     * 15322/15323 mark a download and its completion rather than success and failure.
     */
    public final static int EVENT_DAM_FILE_DOWNLOAD = 15322;
    public final static int EVENT_DAM_FILE_DOWNLOAD_FINISH = 15323;

    public final static int EVENT_DAM_SHARE_INVITE_OK = 15324;
    public final static int EVENT_DAM_SHARE_INVITE_FAIL = 15325;

    public final static int EVENT_DAM_SHARE_TEAM_WORKER_OK = 15326;
    public final static int EVENT_DAM_SHARE_TEAM_WORKER_FAIL = 15327;

    public final static int EVENT_DAM_SHARE_CREATE_OK = 15328;
    public final static int EVENT_DAM_SHARE_CREATE_FAIL = 15329;

    public final static int EVENT_DAM_SHARE_REMOVE_OK = 15330;
    public final static int EVENT_DAM_SHARE_REMOVE_FAIL = 15331;

    public final static int EVENT_DAM_SHARE_UPDATE_OK = 15332;
    public final static int EVENT_DAM_SHARE_UPDATE_FAIL = 15333;

    public final static int EVENT_DAM_FILE_DETAIL_OK = 15334;
    public final static int EVENT_DAM_FILE_DETAIL_FAIL = 15335;


    /**
     * Offsets 200 to 203 give 13200 to 13203.
     */
    public final static int EVENT_GET_SINGLE_VIDEO_SHOP_OK = UI_EVENT_APP_BEGIN + 200;//单一视频相机信息
    public final static int EVENT_GET_SINGLE_VIDEO_SHOP_FAIL = UI_EVENT_APP_BEGIN + 201;

    public final static int EVENT_GET_VIDEO_SHOP_OK_WITH_REQUEST = UI_EVENT_APP_BEGIN + 202;
    public final static int EVENT_GET_VIDEO_SHOP_FAIL_WITH_REQUEST = UI_EVENT_APP_BEGIN + 203;

    /**
     * 14200 to 14207 cover comment creation, comment listing, order creation and order detail.
     */
    public final static int EVENT_CREATE_COMMENT_OK = 14200;//创建评论
    public final static int EVENT_CREATE_COMMENT_FAIL = 14201;


    public final static int EVENT_LIST_COMMENT_OK = 14202;//评论
    public final static int EVENT_LIST_COMMENT_FAIL = 14203;

    public final static int EVENT_CREATE_ORDER_OK = 14204;//创建工单
    public final static int EVENT_CREATE_ORDER_FAIL = 14205;

    public final static int EVENT_DETAIL_ORDER_OK = 14206;
    public final static int EVENT_DETAIL_ORDER_FAIL = 14207;

    /**
     * 14220 to 14227 are declared as 14220, 14224, 14222 and 14226.
     */
    public final static int EVENT_QUERY_ORDER_STATUS_COUNT_OK = 14220;
    public final static int EVENT_QUERY_ORDER_STATUS_COUNT_FAIL = 14221;

    public final static int EVENT_QUERY_SEARCH_ORDER_OK = 14224;
    public final static int EVENT_QUERY_SEARCH_ORDER_FAIL = 14225;

    public final static int EVENT_QUERY_TASK_PRIORITY_OK = 14222;
    public final static int EVENT_QUERY_TASK_PRIORITY_FAIL = 14223;

    public final static int EVENT_SET_PTW_ROTATION_OK = 14226;
    public final static int EVENT_SET_PTW_ROTATION_FAIL = 14227;

    /**
     * 14301/14302 start at 1 rather than 0 in their hundred.
     */
    public final static int EVENT_FEEDBACK_OK = 14301;
    public final static int EVENT_FEEDBACK_FAIL = 14302;

    //设置
    public final static int EVENT_DEVICE_MANAGE_CLOSE_FLUTTER_PAGE = 18023;
    /**
     * 18024 follows 18023 on the line above and sits just past the 18001 to 18022 task center run
     * at the end.
     */
    public final static int EVENT_ONLINE_INSPECTION_UPDATE_DATA = 18024;


    /**
     * 16110/16111 are the highest values in the 161xx range.
     */
    public final static int EVENT_REQUEST_LOCATION_PERMISSION = 16110; //申请定位权限
    public final static int EVENT_REQUEST_LOCATION_CAMERA = 16111; //申请相机权限

    /**
     * 15700 to 15710 cover company joining and demo company loading. The business info pair uses
     * 15717/15718.
     */
    public final static int EVENT_JOIN_COMPANY_WITH_CODE_SUCCESS = 15700; //公司加入
    public final static int EVENT_JOIN_COMPANY_WITH_CODE_FAIL = 15701; //公司加入

    public final static int EVENT_GET_APPID_BY_SLUG_SUCCESS = 15702; //根据slug获取appid
    public final static int EVENT_GET_APPID_BY_SLUG_FAIL = 15703;

    public final static int EVENT_GET_INDUSTRY_INFO_SUCCESS = 15704;
    public final static int EVENT_GET_INDUSTRY_INFO_FAIL = 15705;

    public final static int EVENT_GET_DEMO_COMPANY_LIST_SUCCESS = 15706; //获取随机的公司列表
    public final static int EVENT_GET_DEMO_COMPANY_LIST_FAIL = 15707;
    /**
     * 15708 is a failure with no success partner.
     */
    public final static int EVENT_JOIN_DEMO_COMPANY_FAIL = 15708;
    /**
     * 15710 is declared before 15709, which sits on the line after.
     */
    public final static int EVENT_THIRD_PARTY_BIND_PHONE = 15710; //第三方登录 绑定手机号

    /**
     * 15709 is a failure with no success partner.
     */
    public final static int EVENT_FEISHU_LOGIN_FAIL = 15709; //飞书登陆的回调

    /**
     * 13041 is the literal just above the offset value 13040 used by EVENT_SHOP_REFRESH_PAGE.
     */
    public final static int EVENT_DASH_BOARD_UPDATE_RE = 13041; //看板数据更新


    /**
     * The six values 15608 to 15613 each repeat an offline refactor field or the photo album field
     * declared earlier.
     */
    public final static int EVENT_REFRESH_FLUTTER_SHOPS = 15609; //刷新门店列表
    public final static int EVENT_TOGGLE_DRAWER = 15608;
    public final static int EVENT_OPEN_FILTERDIALOG = 15610;
    public final static int EVENT_WECHAT_CODE_RESULT = 15611;
    public final static int EVENT_WORK_WECHAT_CODE_RESULT = 15613;
    public final static int EVENT_DINGDING_CODE_RESULT = 15612;

    //消息中心
    public final static int EVENT_MSG_CENTER_FILTRATE_SEARCH_CAR_OK = 15800;
    /**
     * Message center pairs run from 15800 to 15815, followed by single values 15816 and 15817.
     */
    public final static int EVENT_MSG_CENTER_FILTRATE_SEARCH_CAR_FAIL = 15801;
    public final static int EVENT_MSG_CENTER_AI_EVENT_LIST_OK = 15802;
    public final static int EVENT_MSG_CENTER_AI_EVENT_LIST_FAIL = 15803;
    public final static int EVENT_MSG_CENTER_AI_EVENT_RULE_LIST_OK = 15804;
    public final static int EVENT_MSG_CENTER_AI_EVENT_RULE_LIST_FAIL = 15805;
    public final static int EVENT_MSG_CENTER_MESSAGE_COUNT_OK = 15806;
    public final static int EVENT_MSG_CENTER_MESSAGE_COUNT_FAIL = 15807;
    public final static int EVENT_MSG_CENTER_EVENT_READ_OK = 15808;
    public final static int EVENT_MSG_CENTER_EVENT_READ_FAIL = 15809;
    public final static int EVENT_MSG_CENTER_EVENT_DELETE_OK = 15810;
    public final static int EVENT_MSG_CENTER_EVENT_DELETE_FAIL = 15811;
    public final static int EVENT_MSG_CENTER_WARNING_RULE_LIST_OK = 15812;
    public final static int EVENT_MSG_CENTER_WARNING_RULE_LIST_FAIL = 15813;
    public final static int EVENT_MSG_CENTER_TASK_RULE_LIST_OK = 15814;
    public final static int EVENT_MSG_CENTER_TASK_RULE_LIST_FAIL = 15815;
    /**
     * 15816 is also the value of EVENT_CHANGE_SELECT_SHOPS on the next line.
     */
    public final static int EVENT_MSG_CENTER_VIDEO_PLAY_SUCCESS = 15816;
    public final static int EVENT_CHANGE_SELECT_SHOPS = 15816;
    public final static int EVENT_MSG_AI_BAD_CASE_ID = 15817;

    /**
     * 15900 to 15906 are declared in descending pair order, and 15906 is a single trigger event.
     */
    public final static int EVENT_GET_AI_EVENTS_OK = 15904;
    public final static int EVENT_GET_AI_EVENTS_FAIL = 15905;
    public final static int EVENT_START_GET_AI_EVENTS = 15906;

    public final static int EVENT_SEND_AI_EVENT_CLICK_OK = 15902;
    public final static int EVENT_SEND_AI_EVENT_CLICK_FAIL = 15903;
    public final static int EVENT_AI_SEARCH_CAR_NO_OK = 15900;
    public final static int EVENT_AI_SEARCH_CAR_NO_FAIL = 15901;

    /**
     * 17000 to 17013 cover BLE state, device connection and bade binding and cloud data.
     */
    public final static int EVENT_BLE_OPEN = 17000; //蓝牙已打开
    public final static int EVENT_BLE_CLOSE = 17001;//蓝牙已关闭
    public static final int EVENT_DEVICE_BADE_CONNECT = 17002;//设备已连接
    public static final int EVENT_DEVICE_BADE_DISCONNECT = 17003;//设备已断开连接

    public static final int EVENT_GET_BIND_BADE_LIST_OK = 17004;//获取绑定的bade列表
    public static final int EVENT_GET_BIND_BADE_LIST_FAIL = 17005;

    public static final int EVENT_BIND_BADE_OK = 17006;//绑定bade
    public static final int EVENT_BIND_BADE_FAIL = 17007;

    public static final int EVENT_UNBIND_BADE_OK = 17008; //解绑bade
    public static final int EVENT_UNBIND_BADE_FAIL = 17009;

    public static final int EVENT_GET_BADE_CLOUD_DATA_LIST_OK = 17010; //获取bade上云的信息列表
    public static final int EVENT_GET_BADE_CLOUD_DATA_LIST_FAIL = 17011;

    public static final int EVENT_UPDATE_BADE_CLOUD_DATA_STATUS_OK = 17012;
    public static final int EVENT_UPDATE_BADE_CLOUD_DATA_STATUS_FAIL = 17013;

    /**
     * 15717/15718 sit above the 15700 to 15710 company values.
     */
    public static final int BUSINESS_GET_BIZ_INFO_OK = 15717;
    public static final int BUSINESS_GET_BIZ_INFO_FAIL = 15718;

    /**
     * 17020 to 17023 follow a gap. No field declared here holds 17014 to 17019.
     */
    public static final int EVENT_CHECK_RECORD_EXIST_OK = 17020; //检测当前记录是否还在
    public static final int EVENT_CHECK_RECORD_EXIST_FAIL = 17021;

    public static final int EVENT_UPDATE_RECORD_OK = 17022; //更新记录
    public static final int EVENT_UPDATE_RECORD_FAIL = 17023;


    /**
     * 19007 completes the 19005 to 19010 run.
     */
    public static final int EVENT_REAL_TIME_VIDEO_AI_EVENT_OK = 19007;

    public static final int EVENT_APPFY_CMS_SELECTE_MATERIALS = 19010; //选择完素材返回占位容器
    /**
     * The choose event is 15101 while its results are 32102/32103, far apart.
     */
    public static final int EVENT_JSP_PHOTO_CHOOSE = 15101; //选择图片
    public static final int EVENT_JSP_PHOTO_CHOOSE_RESULT = 32102;
    public static final int EVENT_JSP_PHOTO_CHOOSE_RESULT_FAIL = 32103;

    /**
     * 19999 stands apart from the 19000 to 19010 values.
     */
    public static final int EVENT_FLUTTER_NOTIFICATION = 19999; //flutter触发通知
    /**
     * 19000 to 19004 are single UI events. No field declared here holds 19003.
     */
    public static final int EVENT_SEND_INPUT_EDIT_VALUE = 19000;
    public static final int EVENT_SEND_ADD_POINT_ON_CLICK = 19001;
    public static final int EVENT_SEND_EDIT_POINT_ON_CLICK = 19002;
    public static final int EVENT_SEND_PRESET_LIST_CHANGE = 19004;
    /**
     * Each value from 16049 to 16056 here is also held elsewhere: initiate and mail code failures,
     * mail code check, online initiate, quick login, mail quick login and reset password.
     */
    public static final int EVENT_BUSSINESS_CREATE_VIDEO_RECORD_OK = 16049;
    public static final int EVENT_BUSSINESS_CREATE_VIDEO_RECORD_FAIL = 16050;
    public static final int EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK = 16051;
    public static final int EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL = 16052;
    public static final int EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_OK = 16053;
    public static final int EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL = 16054;
    public static final int EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_OK = 16055;
    public static final int EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL = 16056;

    /**
     * 20011 follows the 20001 to 20010 company space IDs at the end of the file.
     */
    public static final int EVENT_SERVER_CREATE_NEW = 20011; //创建新的web 加入到页面
    /**
     * 23001 to 23004 are the highest values in the 2xxxx range.
     */
    public static final int EVENT_GET_RTSP_TOKEN_OK = 23001; // 视频真实视频获取成功
    public static final int EVENT_GET_RTSP_TOKEN_FAIL = 23002;


    public static final int EVENT_GET_CONFIG_LIST_OK = 23003;//标签查询
    public static final int EVENT_GET_CONFIG_LIST_FAIL = 23004;

    /**
     * 19100 is a single event above the 19000 to 19010 run.
     */
    public static final int EVENT_CLOSE_APPID_ACTIVITY = 19100;
    //任务中心
    public static final int EVENT_TASK_CENTER_SPACE_CHECK_OK = 18001;//检查空间通讯
    /**
     * Failure partner of the 18001 success field on the line above.
     */
    public static final int EVENT_TASK_CENTER_SPACE_CHECK_FAIL = 18002;
    /**
     * 18003 to 18005 are single notifications without a failure partner.
     */
    public static final int EVENT_TASK_CENTER_SPACE_CHECK_HAVE_EQUITY = 18003;
    public static final int EVENT_TASK_CENTER_RECONFIGURATION = 18004;  //重新配置
    public static final int EVENT_TASK_CENTER_OPEN_CUSTOM_NAVIGATION = 18005;//导航业务打开自定义导航
    /**
     * 18006/18007 hold the revocation result. 18008 and 18009 are the follow-up notices for other
     * screens.
     */
    public static final int EVENT_TASK_CENTER_TASK_REVOCATION_OK = 18006;
    public static final int EVENT_TASK_CENTER_TASK_REVOCATION_FAIL = 18007;//撤销任务
    public static final int EVENT_TASK_CENTER_REVOCATION = 18008; //撤销任务 通知整改 界面 orderlist界面
    public static final int EVENT_TASK_CENTER_TASK_DETAILS_REVOCATION = 18009;//撤销任务 详情界面
    public static final int EVENT_TASK_CENTER_OPEN_USER_DEFINED_DIALOG_OK = 18010;//打开自定义弹窗
    /**
     * 18011 to 18022 continue without gaps, mixing pairs and single events.
     */
    public static final int EVENT_TASK_CENTER_TASK_UN_READ_LIST_OK = 18011;//通用事件
    public static final int EVENT_TASK_CENTER_TASK_UN_READ_LIST_FAIL = 18012;//通用事件
    public static final int EVENT_TASK_CENTER_NAVIGATION_UPDATE_OK = 18013; //通用事件
    public static final int EVENT_TASK_CENTER_NAVIGATION_UPDATE_FAIL = 18014; //通用事件
    public static final int EVENT_TASK_CENTER_SHOW_SYSTEM_SHARE = 18015; //通用事件
    public static final int EVENT_TASK_CENTER_CLOSE_FLUTTER_PAGE = 18016; //通用事件
    public static final int EVENT_TASK_CENTER_CLOSE_CYCLE_TASK = 18017; //通用事件
    public static final int EVENT_TASK_CENTER_ITEM_DETAIL_SHARE = 18018; //通用事件
    public static final int EVENT_TASK_CENTER_ANNOTATION_ITEM_ADD_IMAGE = 18019; //标注时增加图片
    public static final int EVENT_TASK_CENTER_ANNOTATION_ITEM_DELETE_IMAGE = 18020;//标注时删除图片
    public static final int EVENT_TASK_CENTER_SETTING_PERMISSION_OK = 18021; //设置权限状态
    public static final int EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL = 18022;//设置权限状态
    //企业选择空间
    public static final int EVENT_TASK_CENTER_SHOP_SPACE_LIST_OK = 20001; //获取企业空间
    /**
     * Failure partner of the 20001 success field on the line above. The pairs continue without
     * gaps to 20010.
     */
    public static final int EVENT_TASK_CENTER_SHOP_SPACE_LIST_FAIL = 20002; //获取企业空间
    public static final int EVENT_TASK_CENTER_SHOP_SPACE_USER_LIST_OK = 20003; //获取企业下的列表
    public static final int EVENT_TASK_CENTER_SHOP_SPACE_USER_LIST_FAIL = 20004; //获取企业下的列表
    public static final int EVENT_TASK_CENTER_COMPANY_ROLE_LIST_OK = 20005; //获取企业下的角色列表
    public static final int EVENT_TASK_CENTER_COMPANY_ROLE_LIST_FAIL = 20006; //获取企业下的角色列表
    public static final int EVENT_TASK_CENTER_COMPANY_ROLE_USER_LIST_OK = 20007; //获取企业下的角色对应用户列表
    public static final int EVENT_TASK_CENTER_COMPANY_ROLE_USER_LIST_FAIL = 20008; //获取企业下的角色对应用户列表
    public static final int EVENT_TASK_CENTER_COMPANY_USER_SPACE_LIST_OK = 20009;
    public static final int EVENT_TASK_CENTER_COMPANY_USER_SPACE_LIST_FAIL = 20010;

}
