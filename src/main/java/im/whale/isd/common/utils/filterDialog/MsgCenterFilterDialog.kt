/*
 * Drives a message-center filter sheet from one shared singleton state. show copies the caller's
 * config items into configDataList, builds a fresh FilterResult and pre-fills both from optional
 * defaults before opening a FilterDialog. Secondary pickers (type lists, calendar, device, car and
 * shop chooser) are opened from that dialog. Their callbacks or the deal functions here write
 * choices back into result and the matching config item, then hand configDataList to dialog again
 * with setData. Because configDataList, result, typePosition and the dialog references live in the
 * object, show must run before any picker, and a new show discards the previous session's state.
 */
package im.whale.isd.common.utils.filterDialog

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.model.bean.EventRuleBean
import im.whale.isd.common.model.bean.WarningOrTaskBean
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.utils.filterDialog.bean.Device
import im.whale.isd.common.utils.filterDialog.bean.FilterConfigItem
import im.whale.isd.common.utils.filterDialog.bean.FilterType
import im.whale.isd.common.utils.filterDialog.bean.Shop
import im.whale.isd.common.widget.dialog.CommonListWithIconDialog
import im.whale.isd.common.widget.dialog.IconTextItem
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.mine.ui.activity.SwitchShopActivity
import im.whale.isd.task.bean.FiltrateCarSearchBean
import im.whale.isd.task.widget.FiltrateCarDialog
import im.whale.isd.task.widget.FiltrateDeviceDialog
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.isTheSameDay
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest
import org.joda.time.LocalDateTime

object MsgCenterFilterDialog {
    /**
     * One list dialog is created lazily and reused by selectTypeEvent, selectType and
     * selectTypeTaskOrWarning; each of them sets its back drawable, title, data, callback and
     * index again before showing it.
     */
    private var typeFilterDialog :CommonListWithIconDialog?=null
    var whaleCalendar :WhaleCalendar?=null
    /**
     * Index of the chosen entry in whichever rule list belongs to the type item, passed to the
     * list dialog's setIndex; show resets it to -1 and sets it only when a default typeRule is
     * found in that list.
     */
    var typePosition:Int = -1
    var filtrateDeviceDialog :FiltrateDeviceDialog?= null
    var dialog :FilterDialog ?=null
    private var filtrateCarDialog :FiltrateCarDialog?= null    //车辆查找
    /**
     * 事件
     */
    val rules: List<EventRuleBean> = DataCenter.getInstance().eventRules
    /**
     * 任务
     */
    val tasks: List<WarningOrTaskBean> = DataCenter.getInstance().taskRules
    /**
     * 告警
     */
    val warnings: List<WarningOrTaskBean> = DataCenter.getInstance().warningRules
    /**
     * 应用
     */
    val applications: List<WarningOrTaskBean> = DataCenter.getInstance().applications

    //智能报告
    val reports: List<WarningOrTaskBean> = DataCenter.getInstance().reportRules

    /**
     * Shared with FilterDialog through setData; show clears and refills it with the caller's own
     * item objects, so the flag and text changes made here land on those objects too.
     */
    var configDataList: MutableList<FilterConfigItem> = ArrayList()
    /**
     * Collects the user's choices for the current session; show replaces it with a new
     * FilterResult and passes it to the dialog with setResult, and every picker path in this
     * object writes into it.
     */
    var result: FilterResult? = null
    /**
     * 展示筛选弹窗
     * data 筛选弹窗的配置信息，会赋值给筛选弹窗。
     *
     * callback 点击确定后的回调
     *
     * defaultConfigValue 选择器内容的默认值
     */
    fun show(
        context:Context,
        data: List<FilterConfigItem>,
        callback:MessageCenterFilterDialogCallBack,
        defaultConfigValue: FilterResult? = null) {
        XLog.d("data===${data}")
        configDataList.clear()
        configDataList.addAll(data)
        result = FilterResult()

        // Car and space-and-device items start disabled; only the event branch re-enables the car
        // item and only the warning branch re-enables the space-and-device item, so with no
        // defaults both stay disabled here.
        configDataList.firstOrNull{
            it.type == FilterType.STYLE_CAR
        }?.canSelected = false
        configDataList.firstOrNull{
            it.type == FilterType.STYLE_SPACE_AND_DEVICE
        }?.canSelected = false

        // Each type branch below sets this again, so when several type items are present the last
        // one processed decides its value.
        typePosition = -1
        // Defaults are applied item by item in list order; the car and space-and-device branches
        // read result.typeRule written by a type branch, so the type item must come before them in
        // data or those branches see null and disable themselves.
        if(defaultConfigValue != null){
            configDataList.forEach {
              when(it.type) {
                  /**
                   * 事件
                   */
                  FilterType.STYLE_TYPE_EVENT ->{
                      // Event rules are matched on rule.rule while the task, warning, report and
                      // application branches match on key; an unmatched typeRule still marks the
                      // item selected and shows the default label, it just leaves typePosition
                      // unchanged.
                      it.hasSelected = defaultConfigValue.typeRule != null
                      if(it.hasSelected){
                          val item = rules.firstOrNull { rule ->
                              rule.rule == defaultConfigValue.typeRule
                          }
                          if(item != null) typePosition = rules.indexOf(item)
                          it.extContent = defaultConfigValue.label
                          it.icon = defaultConfigValue.icon
                          // A chosen event unlocks the car item, but the STYLE_CAR branch disables
                          // it again unless typeRule is exactly "ai-search-car".
                          configDataList.firstOrNull { it.type == FilterType.STYLE_CAR }?.canSelected = true

                      }else{
                          typePosition = -1
                      }
                      // typeRule, label and icon are copied even when typeRule is null, so result
                      // mirrors the default in both cases.
                      result?.let { result ->
                          result.typeRule = defaultConfigValue.typeRule
                          result.label = defaultConfigValue.label
                          result.icon = defaultConfigValue.icon
                      }
                  }
                  /**
                   * 任务
                   */
                  FilterType.STYLE_TYPE_TASK ->{
                      it.hasSelected = defaultConfigValue.typeRule != null
                      if(it.hasSelected){
                          val item = tasks.firstOrNull { rule ->
                              rule.key == defaultConfigValue.typeRule
                          }
                          if(item != null) typePosition = tasks.indexOf(item)
                          it.extContent = defaultConfigValue.label
                          it.icon = defaultConfigValue.icon
                      }else{
                          typePosition = -1
                      }
                      result?.let { result ->
                          result.typeRule = defaultConfigValue.typeRule
                          result.label = defaultConfigValue.label
                          result.icon = defaultConfigValue.icon
                      }
                  }
                  /**
                   * 告警
                   */
                  FilterType.STYLE_TYPE_WARNING ->{
                      it.hasSelected = defaultConfigValue.typeRule != null
                      if(it.hasSelected){
                          val item = warnings.firstOrNull { rule ->
                              rule.key == defaultConfigValue.typeRule
                          }
                          if(item != null) typePosition = warnings.indexOf(item)
                          it.extContent = defaultConfigValue.label
                          it.icon = defaultConfigValue.icon
                          // A chosen warning unlocks the space-and-device item; that branch never
                          // enables the item itself, it can only disable it when typeRule is null.
                          configDataList.firstOrNull { it.type == FilterType.STYLE_SPACE_AND_DEVICE }?.canSelected = true

                      }else{
                          typePosition = -1
                      }
                      result?.let { result ->
                          result.typeRule = defaultConfigValue.typeRule
                          result.label = defaultConfigValue.label
                          result.icon = defaultConfigValue.icon
                      }
                  }
                  /**
                   * 智能报告
                   */
                  FilterType.STYLE_REPORT ->{
                      it.hasSelected = defaultConfigValue.typeRule != null
                      if(it.hasSelected){
                          val item = reports.firstOrNull { rule ->
                              rule.key == defaultConfigValue.typeRule
                          }
                          if(item != null) typePosition = reports.indexOf(item)
                          it.extContent = defaultConfigValue.label
                          it.icon = defaultConfigValue.icon
                      }else{
                          typePosition = -1
                      }
                      result?.let { result ->
                          result.typeRule = defaultConfigValue.typeRule
                          result.label = defaultConfigValue.label
                          result.icon = defaultConfigValue.icon
                      }
                  }
                  /**
                   * 时间
                   */
                  FilterType.STYLE_TIME ->{
                      // Both ends are required; with only one of them set the item stays
                      // unselected and result keeps null times.
                      it.hasSelected = defaultConfigValue.startTime != null && defaultConfigValue.endTime != null
                      if(it.hasSelected){
                          val startTime = defaultConfigValue.startTime!!
                          val endTime = defaultConfigValue.endTime!!
                          it.extContent = getTimeExtContent(startTime,endTime,context)
                          //配置信息
                          result?.let { result ->
                              result.startTime = defaultConfigValue.startTime
                              result.endTime = defaultConfigValue.endTime
                          }
                      }
                  }
                  /**
                   * 设备
                   */
                  FilterType.STYLE_DEVICE ->{
                      // With a shop id the device list is rebuilt from that shop's cached devices,
                      // and the label becomes their names, or the shop id itself when the cache
                      // holds none; e.g. cached devices Door and Hall give "Door/Hall".
                      if(!defaultConfigValue.shopId.isNullOrEmpty()){
                          val shopDevices = getShopDevices(defaultConfigValue.shopId!!)
                          // Replaces the device list in the caller's FilterResult, so the passed
                          // defaultConfigValue is changed by this call.
                          defaultConfigValue.deviceList.clear()
                          defaultConfigValue.deviceList.addAll(shopDevices)
                          //配置信息
                          it.hasSelected = true
                          it.extContent = getDeviceResult(defaultConfigValue.deviceList,defaultConfigValue.shopId)
                          result?.let { result ->
                              result.shopId = defaultConfigValue.shopId
                              result.deviceList.clear()
                              result.deviceList.addAll(defaultConfigValue.deviceList)
                          }
                      }else{
                          // Without a shop id the given device list is used as is; an empty list
                          // leaves the item and result untouched.
                          if(defaultConfigValue.deviceList.isNotEmpty()){
                              //配置信息
                              it.hasSelected = true
                              it.extContent = getDeviceResult(defaultConfigValue.deviceList)
                              result?.let { result ->
                                  result.shopId = defaultConfigValue.shopId
                                  result.deviceList.clear()
                                  result.deviceList.addAll(defaultConfigValue.deviceList)
                              }
                          }
                      }
                  }
                  /**
                   * 车辆
                   */
                  FilterType.STYLE_CAR ->{
                      // Car defaults apply only when the chosen type is "ai-search-car" and at
                      // least one plate is given; with that type and no plates the item keeps its
                      // current enabled state but stays unselected.
                      if("ai-search-car" == result?.typeRule){
                          if(defaultConfigValue.carSearchBeanList.isNotEmpty()){
                              it.hasSelected = true
                              it.extContent = getFiltrateCarResult(defaultConfigValue.carSearchBeanList)
                              result?.let { result ->
                                  result.carSearchBeanList.clear()
                                  result.carSearchBeanList.addAll(defaultConfigValue.carSearchBeanList)
                              }
                          }
                      }else{
                          // For any other typeRule, including null, the selected-car cache in
                          // DataCenter is dropped and the item is locked.
                          DataCenter.getInstance().removeSelectCarCache()
                          it.canSelected = false
                      }
                  }
                  /**
                   * 空间和设备
                   */
                  FilterType.STYLE_SPACE_AND_DEVICE ->{
                      if(result?.typeRule == null){
                          it.canSelected = false
                      }else{
                          // Either a device list or a selected shop id counts as a selection; a
                          // shop id wins and replaces selectedDeviceList in the caller's
                          // FilterResult with that shop's cached devices, as the device branch
                          // does.
                          if(!(defaultConfigValue.selectedDeviceList.isEmpty() && defaultConfigValue.selectedShopId.isNullOrEmpty())){
                              it.hasSelected = true
                              if(!defaultConfigValue.selectedShopId.isNullOrEmpty()){
                                  defaultConfigValue.selectedDeviceList.clear()
                                  defaultConfigValue.selectedDeviceList.addAll(getShopDevices(defaultConfigValue.selectedShopId!!))
                                  it.extContent = getDeviceResult(defaultConfigValue.selectedDeviceList,defaultConfigValue.selectedShopId)
                              }else{
                                  it.extContent = getDeviceResult(defaultConfigValue.selectedDeviceList)
                              }
                              result?.let { result ->
                                  result.selectedShopId = defaultConfigValue.selectedShopId
                                  result.selectedDeviceList.clear()
                                  result.selectedDeviceList.addAll(defaultConfigValue.selectedDeviceList)
                              }

                          }
                          // The shop list is checked after devices, so when both are present the
                          // label shows the shop summary while result keeps both the devices and
                          // the shops.
                          if(defaultConfigValue.selectedShopList.isNotEmpty()){
                              it.hasSelected = true
                              it.extContent = getShopResult(defaultConfigValue.selectedShopList,context)
                              result?.let { result ->
                                  result.selectedShopList.clear()
                                  result.selectedShopList.addAll(defaultConfigValue.selectedShopList)
                              }
                          }
                      }
                  }
                  // 应用
                  FilterType.STYLE_APPLICATION ->{
                      // Same pattern as the task, warning and report branches, matched against
                      // applications by key.
                      it.hasSelected = defaultConfigValue.typeRule != null
                      if(it.hasSelected){
                          val item = applications.firstOrNull { rule ->
                              rule.key == defaultConfigValue.typeRule
                          }
                          if(item != null) typePosition = applications.indexOf(item)
                          it.extContent = defaultConfigValue.label
                          it.icon = defaultConfigValue.icon
                      }else{
                          typePosition = -1
                      }
                      result?.let { result ->
                          result.typeRule = defaultConfigValue.typeRule
                          result.label = defaultConfigValue.label
                          result.icon = defaultConfigValue.icon
                      }
                  }
              }
            }
        }

        // A new FilterDialog is built on every show and shares configDataList by reference; result
        // was assigned above, so setResult always runs.
        dialog = FilterDialog().apply { setData(configDataList) }
        result?.let {
            dialog?.setResult(it)
        }
        dialog?.setCloseCallback(ShowOnCloseCallback())
        dialog?.setCallback(ShowFilterDialogCallBack(context, callback))
        // context must be a FragmentActivity; any other Context fails this cast with a
        // ClassCastException, and the same holds for every picker opened below.
        dialog?.show(
            (context  as FragmentActivity).supportFragmentManager,
            "FilterDialog"
        )
    }

    /**
     * 事件
     */
    internal fun selectTypeEvent(context: Context,data:FilterConfigItem) {
        if(typeFilterDialog == null) typeFilterDialog = CommonListWithIconDialog()
        typeFilterDialog?.setBackDrawble(R.drawable.msg_filtrate_back)
        typeFilterDialog?.setTitle(context.getString(R.string.filter_type))
        val tempData = ArrayList<IconTextItem>()
        // Rows follow the order of rules, so typePosition, computed in show as an index into
        // rules, points at the matching row.
        tempData.addAll(
            rules.map {
                IconTextItem(it.appIcon,it.eventName)
            }
        )
        typeFilterDialog?.setData(tempData)
        typeFilterDialog?.setCallback(SelectTypeEventCallBack(data))
        // -1 is passed when no default event matched.
        typeFilterDialog?.setIndex(typePosition)
        typeFilterDialog?.show((context  as FragmentActivity).supportFragmentManager,"typeFilterDialog")
    }

    /**
     * 除事件、空间和设备外的类型
     * 包括：任务、告警、智能上报、应用状态
     */
    internal fun selectType(context: Context, data:FilterConfigItem, type:FilterType) {
        if(typeFilterDialog == null) typeFilterDialog = CommonListWithIconDialog()
        typeFilterDialog?.setBackDrawble(R.drawable.msg_filtrate_back)
        // Every branch returns the same filter_type_application string, so the title does not
        // change with type.
        val title = when(type){
            FilterType.STYLE_TYPE_TASK -> {
                context.getString(R.string.filter_type_application)
            } FilterType.STYLE_TYPE_WARNING -> {
                context.getString(R.string.filter_type_application)
            } FilterType.STYLE_REPORT -> {
                context.getString(R.string.filter_type_application)
            } FilterType.STYLE_APPLICATION -> {
                context.getString(R.string.filter_type_application)
            }
            else -> {
                context.getString(R.string.filter_type_application)
            }
        }
        typeFilterDialog?.setTitle(title)
        val data2 = ArrayList<WarningOrTaskBean>()
        // The chosen list is copied into data2 and handed to SelectTypeCallBack with the item, so
        // the callback gets entries in the same order as the rows and typePosition indexes both.
        data2.addAll(when(type){
            FilterType.STYLE_TYPE_TASK -> {
                tasks
            } FilterType.STYLE_TYPE_WARNING -> {
                warnings
            } FilterType.STYLE_REPORT -> {
                reports
            } FilterType.STYLE_APPLICATION-> {
                applications
            }else -> {
                ArrayList<WarningOrTaskBean>()
            }
        })

        // Types other than task, warning, report and application fall to the empty list, so for
        // them, and for an empty rule list, no picker appears.
        if(data2.isEmpty()){
            return
        }
        val tempData = ArrayList<IconTextItem>()
        tempData.addAll(
            data2.map {
                IconTextItem(it.icon,it.label)
            }
        )
        typeFilterDialog?.setData(tempData)
        typeFilterDialog?.setCallback(SelectTypeCallBack(type, data, data2))
        typeFilterDialog?.setIndex(typePosition)
        typeFilterDialog?.show((context  as FragmentActivity).supportFragmentManager,"typeFilterDialog")
    }

    /**
     *     任务 告警
     */
    private fun selectTypeTaskOrWarning(context: Context,data:FilterConfigItem,type:String) {
        if(typeFilterDialog == null) typeFilterDialog = CommonListWithIconDialog()
        typeFilterDialog?.setBackDrawble(R.drawable.msg_filtrate_back)
        typeFilterDialog?.setTitle(context.getString(R.string.filter_type))

        val data2 = ArrayList<WarningOrTaskBean>()
        // Only the exact strings "task" and "warning" load rules; any other string yields an empty
        // list and the method returns without showing anything. The title here uses filter_type
        // rather than the application title of selectType.
        if(type == "task"){
            data2.addAll(tasks)
        }
        if(type == "warning"){
            data2.addAll(warnings)
        }

        if(data2.isEmpty()){
            return
        }

        val tempData = ArrayList<IconTextItem>()
        tempData.addAll(
            data2.map {
                IconTextItem(it.icon,it.label)
            }
        )
        typeFilterDialog?.setData(tempData)
        typeFilterDialog?.setCallback(SelectTypeTaskOrWarningCallBack(type, data, data2))
        typeFilterDialog?.setIndex(typePosition)
        typeFilterDialog?.show((context  as FragmentActivity).supportFragmentManager,"typeFilterDialog")
    }

    /**
     * Every assignment, including one that repeats the current value, sends a
     * click_msg_filter_item analytics event with the value under "type" and writes a debug log.
     */
    var buriedPointEvent: String = ""
        set(value) {
            field = value
            val map = HashMap<String, String>().apply { put("type", value) }
            AnalyticsHelper.trackEvent("click_msg_filter_item",map)
            XLog.d("BuriedPointEvent===click_msg_filter_item==${map["type"]}")
        }


    /**
     * Opens the range calendar seeded with the times already in result, with no lower bound and
     * the current moment as the latest clickable time; the confirm callback gets the item and
     * context to update.
     */
    internal fun selectTime(context: Context,data:FilterConfigItem) {
        val activity = context  as FragmentActivity
        whaleCalendar = WhaleCalendarManager.showCalendar(
            activity = activity,//上下文
            tag = "MsgCenterFilterDialog",
            style = 6,//日期时间范围
            startTime = result?.startTime,//默认开始时间
            endTime = result?.endTime,//默认结束时间
            clickableStartTime = null,
            clickableEndTime = LocalDateTime.now(),//当前时间
            onSingleTimeSelected = SelectTimeOnPick,
            onMultiTimeSelected = SelectTimeOnConfirm(data, context),//确认选择时间后回调。
            onCloseCalendar = SelectTimeOnDismiss,
            validationFailed = SelectTimeValidator,
            backDrawble = R.drawable.msg_filtrate_back)
    }

    /**
     * type 默认值为1，可不传
     * 2：选择结果写入空间和设备，其它值写入设备
     */
    internal fun showFiltrateDeviceDialog(context: Context,type:Int? = 1){
        // The device picker is created once and reused; its confirm listener is replaced on each
        // call, so the type of the latest call decides where picked devices are written.
        if (filtrateDeviceDialog == null) filtrateDeviceDialog = FiltrateDeviceDialog()
        filtrateDeviceDialog?.apply {
            setOnConfirmClickListener(FiltrateDeviceConfirmListener(type))
            show((context  as FragmentActivity).supportFragmentManager,"filtrate_device_dialog")
        }
    }

    /**
     * 选择空间和设备 与设备和预警事件有关
     */
    internal fun selectSpaceAndDevice(context: Context) {

        // Only "DEVICE_STATUS_CHANGE" and "HAVE_NEW_TREND" open a picker; any other typeRule,
        // including null, does nothing. For device status changes the shop list is emptied so only
        // a device selection can remain.
        if(result?.typeRule == "DEVICE_STATUS_CHANGE" ){ //设备
            showFiltrateDeviceDialog(context,2)
            result?.selectedShopList?.clear()//去掉空间的选择，只保留设备
        }else if(result?.typeRule == "HAVE_NEW_TREND"){
            //预警事件

            if(dialog == null) return
            // The shop chooser is started through FilterDialog's requestShopLauncher, which is why
            // the method returns first when no dialog exists; the ids of shops already in result
            // go along under "filterChooseIds".
            val intent = Intent(context, SwitchShopActivity::class.java)
            intent.putExtra("source", "filterChoose")
            val shopIds = ArrayList<String>()
            shopIds.addAll(result?.selectedShopList?.map { it.id }?: ArrayList())
            intent.putStringArrayListExtra("filterChooseIds", shopIds)
            dialog?.requestShopLauncher?.launch(intent)
        }
    }

    /**
     * 选择出来设备回调
     */
    internal fun dealFiltrateDeviceData(list: ArrayList<VideoDeviceBean>,type:Int? = 1) {
        // The label is built once from the whole list and reused for whichever item gets updated.
        var itemContent = getDeviceResult(list)

        configDataList.forEachIndexed { index, it ->
            if (type == 2) {
                //只刷新空间和设备
                if (it.type == FilterType.STYLE_SPACE_AND_DEVICE){
                    if (list.isNotEmpty()) {
                        configDataList[index].hasSelected = true
                        configDataList[index].extContent = itemContent
                        this.result?.apply {
                            // Picking devices directly drops any shop id, and selectedDeviceList
                            // becomes the passed list object itself, so later changes the caller
                            // makes to list also show up in result.
                            selectedShopId = null
                            selectedDeviceList = list
                        }
                    }else {
                        // An empty pick clears the item's flag and label as well as both result
                        // fields.
                        configDataList[index].hasSelected = false
                        configDataList[index].extContent = ""
                        this.result?.selectedShopId = null
                        this.result?.selectedDeviceList?.clear()
                    }
                }

            }else{
                //只刷新设备信息
                if (it.type == FilterType.STYLE_DEVICE) {
                    if (list.isNotEmpty()) {
                        configDataList[index].hasSelected = true
                        configDataList[index].extContent = itemContent
                        this.result?.apply {
                            // In the device branch the shop id is cleared the same way, but the
                            // devices are copied into the existing deviceList instead of sharing
                            // the passed list.
                            shopId = null
                            deviceList.clear()
                            deviceList.addAll(list)
                        }
                    } else {
                        configDataList[index].hasSelected = false
                        configDataList[index].extContent = ""
                        this.result?.shopId = null
                        this.result?.deviceList?.clear()
                    }
                }
            }

        }
        // Hands the changed items back so the dialog receives the new labels and selected flags.
        dialog?.setData(configDataList)
    }

    //车辆查找弹层
    internal fun showFiltrateCarDialog(context: Context) {
        // The car picker is created once with the MSG_CENTER business type and reused; its
        // callback is reset on each call.
        if (filtrateCarDialog == null) filtrateCarDialog = FiltrateCarDialog(FiltrateCarDialog.BusinessType.MSG_CENTER)
        filtrateCarDialog?.apply {
            setCallBack(FiltrateCarConfirmListener())
            show((context  as FragmentActivity).supportFragmentManager,"filtrate_car_dialog")
        }
    }

    //车辆查找结果回调
    internal fun dealFiltrateCarData(list: ArrayList<FiltrateCarSearchBean>) {
        // The empty case clears only the first car item, while the non-empty case updates every
        // car item; result's plate list is replaced in both cases.
        if (list.isEmpty()) {//选择的结果为空，直接清除车辆相关内容
            configDataList.firstOrNull {
                it.type == FilterType.STYLE_CAR
            }?.apply {
                hasSelected = false
                extContent = ""
            }
        }else {
            val carResultTxt = getFiltrateCarResult(list)
            configDataList.forEachIndexed { index, it ->
                if (it.type == FilterType.STYLE_CAR) {
                    configDataList[index].hasSelected = true
                    configDataList[index].extContent = carResultTxt
                }
            }
        }
        this.result?.apply {
            carSearchBeanList.clear()
            carSearchBeanList.addAll(list)
        }

        dialog?.setData(configDataList)
    }

    /**
     * 时间选择结果展示
     */
    internal fun getTimeExtContent(startTime: LocalDateTime, endTime: LocalDateTime,context: Context): String {
        // On the same day the date is shown once with both times, and the year is dropped when the
        // start falls in the current year; e.g. a current-year start of 03-05 08:00:00 ending that
        // day at 18:30:00 gives "03-05 08:00:00", the localized R.string.to text, then "18:30:00",
        // while a start in an earlier year puts "yyyy-MM-dd" in front instead.
        return if(startTime.isTheSameDay(endTime)){

            if(startTime.getYear() == LocalDateTime.now().getYear()){
                buildString {
                    append(startTime.toString("MM-dd"))
                    append(" ")
                    append(startTime.toString("HH:mm:ss"))
                    append(" ")
                    append(context.getString(R.string.to))
                    append(" ")
                    append(endTime.toString("HH:mm:ss"))
                }

            }else{
                buildString {
                    append(startTime.toString("yyyy-MM-dd"))
                    append(" ")
                    append(startTime.toString("HH:mm:ss"))
                    append(" ")
                    append(context.getString(R.string.to))
                    append(" ")
                    append(endTime.toString("HH:mm:ss"))
                }
            }
        } else {
            // Only the start year is compared with the current year, so a range running from last
            // December into this January prints both ends with the year.
            if(startTime.getYear() == LocalDateTime.now().getYear()){
                buildString {
                    append(
                        startTime.toString("MM-dd HH:mm:ss"
                        ))
                    append(" ")
                    append(context.getString(R.string.to))
                    append(" ")
                    append(endTime.toString("MM-dd HH:mm:ss"))
                }

            }else{
                buildString { append(
                    startTime.toString("yyyy-MM-dd HH:mm:ss"
                    ))
                    append(" ")
                    append(context.getString(R.string.to))
                    append(" ")
                    append(endTime.toString("yyyy-MM-dd HH:mm:ss"))
                }
            }
        }
    }


    /**
     * 选择出来的空间回调
     */
    private fun getShopResult(selectedShopIds: ArrayList<ShopDetail.ShopBean>, context: Context): String {
        // One shop shows its name, or the count text with "1" when the name is empty; zero or
        // several shops show msg_shop_count with the list size.
        return if(selectedShopIds.size == 1){
            if(!TextUtils.isEmpty(selectedShopIds[0].shop_name)) selectedShopIds[0].shop_name else context.getString(R.string.msg_shop_count,"1")
        } else context.getString(R.string.msg_shop_count,"${selectedShopIds.size}")
    }

    /**
     * 选择出来的设备回调
     */
    private fun getDeviceResult(list: ArrayList<VideoDeviceBean>,shopId:String? = ""): String {
        var itemExtContent = ""
        // With no devices the shop id itself becomes the label, or empty text when it is null or
        // empty as well.
        if(list.isEmpty()){
            if(shopId.isNullOrEmpty()){
                return ""
            }else{
                return shopId
            }
        }

        // Names are joined with "/" and no trailing separator: names A, B and C give "A/B/C", and
        // a single device gives just its name.
        for ((index, device) in list.withIndex()) {
            if(index == list.size - 1){
                itemExtContent += device.spName
            }else{
                itemExtContent = itemExtContent + device.spName + "/"
            }
        }
        return itemExtContent
    }

    /**
     * 选择车系的回调
     */
    private fun getFiltrateCarResult(list: ArrayList<FiltrateCarSearchBean>): String {
        var itemExtContent = ""
        // Plates are joined the same way, so plates P1 and P2 give "P1/P2" and an empty list gives
        // empty text.
        for ((index, filtrateCarSearchBean) in list.withIndex()) {
            if(index == list.size - 1){
                itemExtContent += filtrateCarSearchBean.plateNumber
            }else{
                itemExtContent = itemExtContent + filtrateCarSearchBean.plateNumber + "/"
            }
        }
        return itemExtContent
    }


    /**
     * Device 转换为 VideoDeviceBean
     */
    fun turnDeviceBeanList(list: List<Device>): List<VideoDeviceBean> {
        // Only sn and sp_name are carried across; every other field keeps the value a new
        // VideoDeviceBean starts with.
        return list.map {
            VideoDeviceBean().apply {
                sn = it.sn
                sp_name = it.sp_name
            }
        }
    }

    /**
     * 车牌号转换为 FiltrateCarSearchBean
     */
    fun turnCarBeanList(list: List<String>): List<FiltrateCarSearchBean> {
        // Each plate string becomes a bean holding only plateNumber; turnFromCarBeanList maps
        // these back to plain strings.
        return list.map {
            FiltrateCarSearchBean().apply {
                plateNumber = it
            }
        }
    }
    /**
     * VideoDeviceBean 转换为 Device
     */
    fun turnFromDeviceBeanList(list: List<VideoDeviceBean>): List<Device> {
        // The reverse of turnDeviceBeanList, again copying only sn and sp_name.
        return list.map {
            Device().apply {
                sn = it.sn
                sp_name = it.sp_name
            }
        }
    }

    /**
     * FiltrateCarSearchBean 转换为车牌号
     */
    fun turnFromCarBeanList(list: List<FiltrateCarSearchBean>): List<String> {
        return list.map {
            it.plateNumber
        }
    }

    /**
     * Shop 转换为 ShopDetail.ShopBean
     */
    fun turnShopBeanList(selectedShops: List<Shop>): List<ShopDetail.ShopBean> {
        // shop_id is copied into id and shop_name is kept, which is the id that
        // selectSpaceAndDevice sends to the shop chooser.
        return selectedShops.map {
            ShopDetail.ShopBean().apply {
                id = it.shop_id
                shop_name = it.shop_name
            }
        }

    }


    //从缓存中获取空间下的设备
    fun getShopDevices(shopId:String):ArrayList<VideoDeviceBean>{
        // Builds a request for the single shop id and looks it up with getShopsCache; the devices
        // of the first shop returned are used, and a null result or an empty shop list gives a new
        // empty list.
        val videoShopEngine = VideoShopEngine.getInstance()
        val videoShopRequest = VideoShopRequest().apply {
            alive_status = 0
            limit = -1
            offset = 0
            shop_id = listOf(shopId)
        }
        videoShopEngine.getShopsCache(videoShopRequest)?.apply {
            if(!shops.isNullOrEmpty()){
                return shops[0].devices
            }
        }
        return arrayListOf()
    }

}
