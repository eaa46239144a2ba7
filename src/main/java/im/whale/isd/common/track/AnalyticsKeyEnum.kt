/*
 * Fixed catalogue of analytics property keys. Each constant pairs the string used as a map key in
 * an event with a Chinese description of its meaning. AnalyticsHelper reads the key field when it
 * fills render and API event maps. The constant name does not always match the key string it
 * sends.
 */
package im.whale.isd.common.track

enum class AnalyticsKeyEnum(val key: String, val desc: String) {
	IP("_ip", "IP 地址"),
	AppVersion("_app_version", "App 版本号"),
	NetworkCarrier("_network_carrier", "网络运营商"),
	Language("_language", "语言"),
	Timezone("_timezone", "时区"),
	ScreenWidth("_screen_width", "屏幕宽度"),
	ScreenHeight("_screen_height", "屏幕高度"),
	OS_V ("_os_version", "操作系统版本"),
	OS ("_os", "操作系统"),
	NetworkType ("_network_type", "网络类型"),
	Model ("_model", "设备型号"),
	Manufacturer ("_manufacturer", "设备制造商"),
	SDK_V ("_sdk_version", "SDK 版本号"),
	SDK ("_sdk", "SDK 平台"),
	AnonymousId ("_anonymous_id", "匿名 ID"),
	DistinctId ("_distinct_id", "标识 ID"),
	UserId ("_user_id", "用户 ID"),
	DeviceSN ("_device_sn", "设备SN码"),// 自定义
	DeviceName ("_device_name", "设备名称"),// 自定义
	ShopName ("_shop_name", "店铺名称"),// 自定义
	CompanyName ("company_name_str", "公司名称"),// 自定义
	CompanyType ("company_type", "公司类型"),//自定义
	CompanyIsInternal ("company_is_internal", "是否是内部公司"),//自定义
	CompanyIsPerson ("company_is_person", "是否是团队版公司"),//自定义
	Action ("_action", "执行动作"),
	EventName ("event_name", "事件名称"),
	EventTime ("event_time", "事件时间"),
	AppId ("_app_id", "应用 ID"),
	ShopId ("_shop_id", "店铺ID"),// 自定义
	CompanyId ("_company_id", "公司ID"),// 自定义
	AppPkgId ("app_package_id", "APP应用包名"),
	Channel ("channel", "渠道"),
	UserName ("_user_name", "用户名"),
	Phone ("phone", "手机号"),
	Brand ("brand", "手机品牌"),
	Platform("platform", "埋点所在的平台"),
	PageName("page_name", "访问的页面名称"),
	/**
	 * Generic duration key with the same string as AnalyticsHelper's own page-leave constant.
	 * Render events send milliseconds under it, while page leave sends whole seconds, so a 1500 ms
	 * stay is reported as 2.
	 */
	Duration("duration", "记录持续时长的通用字段"),
	LoginType("login_type", "用户登录方式"),
	RegisterType("register_type", "用户注册方式"),
	ErrNo("err_no", "错误编码"),
	ErrMsg("err_msg", "错误信息"),
	PrivateCustomer("private_customer", "私有化部署客户名"),
	Cloud("cloud", "服务所属云"),
	AIEventTime("ai_event_time", "AI事件时间"),
	TaskId("task_id", "任务编号"),// ai
	AIPedId("ai_ped_id", "人员编号"),// ai
	CarNo("car_no", "车牌号"),// ai
	Type("type", "类型"),
	Value("value", "值"),
	Count("count", "数量"),
	ErrorType("error_type", "AppCrash错误分类"),
	DisplayName("display_name", "展示名称"),
	EventBizName("event_biz_name", "点位业务标识展示名称"),
	TotalTime("total_time", "事件总耗时"),
	PageUuid("page_uuid", "APP页面唯一id"),
	PageType("page_type", "APP页面端类型"),
	RenderStage("render_stage", "APP页面渲染阶段"),
	IsMainProcess("is_main_process", "是否主进程"),
	BatchID("batch_id", "每次启动的批次号"),
	BatchNo("batch_no", "每个启动批次的事件编号"),
	IsInternal("is_internal", "是否示例公司内部用户"),//true false
	/**
	 * The constant name differs from the key it sends. API success and error events put the server
	 * trace under trace_id, and send an empty string when none is given.
	 */
	WhaleTraceId("trace_id", "接口返回的 trace"),
	ApiPath("api_path", "接口请求的path"),
	HashId("hash_id", "埋点校验平台使用的hashId"),
	LogPath("log_path", "日志路径"),
	BuildCode("build_code", "构建批次号"),
}
