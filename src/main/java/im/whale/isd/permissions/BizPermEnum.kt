/*
 * Defines business permissions as enum constants, each holding a key string and a Chinese
 * description that names the screen or action it covers. The enum only stores these two strings
 * and defines no lookup. Keys are not unique: VIActionImageDownload and VIActionVideoDownload both
 * use "Save_Local", and VITabCloudStorage and VIActionUploadCloud both use "Cloud". Anything that
 * finds a constant by key alone can therefore match two of them. Two pairs of constants also share
 * a description: "首页-任务中心" and "首页-线上考评".
 */
package im.whale.isd.permissions

/**
 * Constants keep declaration order, so ordinal and values() follow the list below; inserting a
 * constant in the middle shifts the ordinal of every later one.
 */
enum class BizPermEnum(val key: String, val desc: String) {
    // 首页-空间概览
    MainTabOverview("ALIVIA-HOME", "首页-空间概览"),
    /**
     * Flutter variant of the home space overview, with its own key, separate from
     * MainTabOverview's "ALIVIA-HOME".
     */
    MainDataOverview("Data-Overview", "首页-空间概览Flutter"),
    // 首页-视频巡检
    MainTabVideoInspection("remote-shop", "首页-视频巡检"),
    // 首页-任务中心
    MainTabTaskCenter("Task_Center", "首页-任务中心"),
    // 首页-工作台
    MainTabWorkbench("main_workbench", "首页-工作台"),
    // 极星汽车-信息录入
    DataReport("Data_Report", "极星汽车-信息录入"),
    // 任务中心-整改任务
    TaskCenterRectification("New_Rectification", "任务中心-整改任务"),
    // 整改任务-拍照
    TaskRectificationTakePhoto("Rectification_Camera", "整改任务-拍照"),
    // 整改任务-图片
    TaskRectificationPictures("Rectification_Image", "整改任务-图片"),
    // 整改任务-视频
    TaskRectificationTakeVideo("Rectification_Videos", "整改任务-视频"),
    // 首页-线上巡检
    OnlineInspection("Video_Inspection_Center", "首页-线上巡检"),
    // 首页-现场巡检
    OfflineInspection("OnSite_Inspection_Center", "首页-现场巡检"),
    // 首页-线上考评
    OnlineEvaluation("Online_Appraisal_Center", "首页-线上考评"),
    // 首页-现场考评
    OfflineEvaluation("Onsite_Appraisal", "首页-现场考评"),
    // 线上巡检/考评-手机图片
    OnlineInspectionEvaluationImage("Online_Image", "线上巡检/考评手机图片"),
    /**
     * Device-image counterpart of OnlineInspectionEvaluationImage, which covers phone images for
     * online inspection or evaluation.
     */
    OnlineInspectionEvaluationDeviceImage("Online_Device_Image","线上巡检/考评设备图像"),
    // 线上巡检/考评-录制
    OnlineInspectionEvaluationRecord("Online_Record", "线上巡检/考评录制"),
    // 线上巡检/考评-抓拍
    OnlineInspectionEvaluationScreenshot("Online_Screenshot", "线上巡检/考评抓拍"),
    // 线现场考评/巡检-手机图片
    OnsiteInspectionEvaluationImage("Onsite_Images", "现场考评/巡检手机图片"),
    // 线现场考评/巡检- 设备图片
    OnsiteInspectionEvaluationDeviceImage("Onsite_Device_Image","现场考评/巡检设备图像"),
    // 现场考评/巡检-手机视频
    OnsiteInspectionEvaluationVideos("Onsite_Videos", "现场考评/巡检手机视频"),
    // 现场巡检/考评-手机拍摄
    OnsiteInspectionEvaluationCamera("Onsite_camera","现场巡检/考评手机拍摄"),
    // 线上/现场点检项编辑
    TaskCenterInspectionItemCheckResultEdit("CHECK_RESULT_EDIT","线上/现场点检项编辑"),
    // 首页-问题上报
    ReportProblem("Report_Problem", "首页-问题上报"),

    /***************** 巡检相关 ********************************/
    // 截图
    VIActionScreenshots("Snapshot", "截图"),
    // 录制
    VIActionRecording("Record_Video", "录制"),

    // 事件
    VITabEvents("Event", "巡检Tab-事件"),
    // 云端
    VITabCloudStorage("Cloud", "巡检Tab-云端"),

    /**
     * Pan-tilt-zoom control of a camera.
     */
    DevicePTZControl("PTZ-Control", "云台控制"),
    /**
     * Management of camera preset positions.
     */
    DevicePresetControl("Preset", "预制位管理"),

    /**
     * Editing a screenshot taken from video.
     */
    VideoScreenshotEdit("Edit_Snapshot", "编辑视频截图"),

    // 删除截屏
    VIActionDeleteSnapshot("Delete_Snapshot", "删除截屏"),
    // 删除视频
    VIActionDeleteVideo("Delete_Video", "删除视频"),
    // 下载
    VIActionImageDownload("Save_Local", "下载-图片"),
    /**
     * Creating a task from a screenshot; the next constant does the same from a video.
     */
    VIActionCreateTaskSnapshot("Create_Task_Snapshot", "图片创建任务"),
    VIActionCreateTaskVideo("Create_Task_Video", "视频创建任务"),


    /**
     * Turning camera audio on or off.
     */
    VIActionAudio("Audio", "摄像头音频开关"),

    /**
     * Watermark camera.
     */
    VIActionImageWatermark("Watermark_Camera", "水印相机"),

    // 首页-客流分析(ANALYTICS-DASHBOARD)
    MainTabData("ANALYTICS-DASHBOARD", "首页-客流分析"),
    // 首页-任务中心(spot-check-center)
    MainTabNewTaskCenter("spot-check-center","首页-任务中心"),
    /********************************************************/
    // 视频下载
    VIActionVideoDownload("Save_Local", "下载-视频"),
    // 上传云端
    VIActionUploadCloud("Cloud","上传云端"),
    // 选择回放倍速播放
    VideoPlayback("multiple_speed",  "视频倍速播放"),
    // 高标清视频切换按钮权限
    VideoChangeResolution("change_resolution",  "高标清切换"),

    // 首页-线上考评
    OnlineNewEvaluation("Online_Appraisal", "首页-线上考评"),

    // 工作台-音视频质检(ALIVIA-VAP-AUDIO-VIDEO-ANALYSIS)
    WorkBenchVideoQualityInspection("ALIVIA-VAP-AUDIO-VIDEO-ANALYSIS","音视频质检"),

    // 工作台-时光沙漏(picture-time-machine)
    WorkBenchPictureTimeMachine("picture-time-machine","时光沙漏"),

    // 工作台-智慧工牌(SMART-EMPID)
    WorkBenchSmartWorker("SMART-EMPID","智慧工牌"),

    // 工作台-客户中心(ALIVIA-CAST-CONSUMER-LIST)
    WorkBenchCustomerCenter("ALIVIA-CAST-CONSUMER-LIST","客户中心"),

    // 工作台-企业大学(ALIVIA-CONTENT-COLLEGE)
    WorkBenchEnterpriseUniversity("ALIVIA-CONTENT-COLLEGE","企业大学"),

    // 工作台-客流校准(Traffic_Calibration)
    WorkBenchTrafficCalibration("Traffic_Calibration","客流日志"),

    // 工作台-设备管理(DEVICE-MANAGE-NEW)
    WorkBenchDeviceManageNew("DEVICE-MANAGE-NEW","设备管理"),

    // 沉浸式巡检(Immersive_inspection)
    ImmersiveInspection("Immersive_inspection","沉浸式巡检权限开关"),
}
