/*
 * Hosts the main screen: it wires the drawer and top bar, subscribes to six app-wide UI events,
 * and launches parallel coroutine requests whose results go to collectors and callbacks that are
 * handed this activity. The bottom menu and the pager are tied by two parallel lists, tabFragments
 * and tabItemIds, where index i is both a pager page and its menu item id. A menu tap maps the id
 * back to a page, and each page change drives showTopBarOf. A tab asked for by intent waits in
 * pendingTab until the tabs exist. Listeners added in init are removed in onDestroy.
 */
package im.whale.isd.main.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tellalor.XApp
import com.tencent.event.UIEventListener
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.model.bean.CompanyPreference
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityMainBinding
import im.whale.isd.databinding.DialogMainMoreLayoutBinding
import im.whale.isd.flutter.FlutterEngineManager
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.common.utils.ShopCacheManager
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.main.engine.response.DashBoardResponse
import im.whale.isd.main.entity.DashboardItem
import im.whale.isd.main.ui.fragment.StoreOverviewFragment
import im.whale.isd.data.fragment.DataFragment
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.manager.AITypeManager
import im.whale.isd.manager.ShopDevicesManager
import im.whale.isd.mine.api.AITypeListResponse
import im.whale.isd.mine.bean.SearchList
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.mine.engine.UserEngine
import im.whale.isd.mine.engine.request.ShopSearchRequest
import im.whale.isd.mine.ui.activity.AboutActivity
import im.whale.isd.mine.ui.activity.ScanActivity
import im.whale.isd.mine.ui.activity.SettingActivity
import im.whale.isd.mine.ui.activity.SwitchCompanyActivity
import im.whale.isd.mine.ui.activity.SwitchShopActivity
import im.whale.isd.router.Router
import im.whale.isd.spaceData.SpaceDataManager
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.TaskMsgCountResponse
import im.whale.isd.task.ui.activity.TaskSearchActivity
import im.whale.isd.task.ui.fragment.TaskFragment
import im.whale.isd.task.widget.TaskCenterNavigationDialog
import im.whale.isd.task.widget.TaskCenterFiltrateDialog
import im.whale.isd.task.bean.TaskCenterNavBean
import io.flutter.plugin.common.MethodChannel
import im.whale.isd.videoShop.demo.VideoShopFragmentDemo
import im.whale.isd.videoShop.demo.api.DemoApiImpl
import im.whale.isd.videoShop.demo.bean.CloseVideoDemoRequest
import im.whale.isd.videoShop.ui.activity.VideoShopSearchActivity
import im.whale.isd.videoShop.ui.activity.ViewBigScreenActivity
import im.whale.isd.videoShop.ui.fragment.VideoShopFragment
import im.whale.isd.videoShop.widget.devicefiltrate.DeviceFiltrateDialog
import im.whale.isd.workbench.WebAppReportActivity
import im.whale.isd.workbench.WorkbenchManager
import im.whale.isd.workbench.model.H5AddressRequest
import com.tellalor.base.utils.SpUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.launch

/**
 * The main screen: a drawer with the "mine" menu, a top bar, and the bottom tabs that
 * WorkbenchManager builds from the server's workbench apps (or the defaults).
 */
@WhalePage(pageName = "main")
class MainActivity : BActivity<ActivityMainBinding>(), UIEventListener {

    /**
     * DataTab is located by fragment type in selectPendingTab; every other value goes through
     * tabIds to a menu item id.
     */
    enum class MainTabEnum { StoreOverviewTab, VideoShopTab, TaskTab, WorkbenchTab, DataTab }

    companion object {
        /**
         * Carries MainTabEnum.name; readIntent parses it back with valueOf, which throws
         * IllegalArgumentException for a name that is not a constant.
         */
        private const val KEY_TAB = "main_tab"
        /**
         * Opened through Router every time an intent is read, so it works both on launch and from
         * onNewIntent.
         */
        private const val KEY_URL = "main_url"

        /**
         * Kept in the companion, so the flag outlives any one MainActivity instance and is shared
         * process-wide.
         */
        private var startSwitchShop = false

        /**
         * Starts at 0; this class moves it to 1 once its own shop search has resolved, even when
         * no shop was found.
         */
        private var selectShopStatus = 0

        /** 1 once the selected shops are known; read by Flutter's user info channel. */
        @JvmStatic
        val getSelectShopStatus: Int
            get() = selectShopStatus

        @JvmStatic
        var selectTime: Long = System.currentTimeMillis()

        @JvmStatic
        var newCurrentDashboard: DashboardItem? = null

        @JvmStatic
        var currentDashBoard: DashBoardResponse.DashBoard? = null

        @JvmStatic
        fun isStartSwitchShop() = startSwitchShop

        @JvmStatic
        fun setIsStartSwitchShop(start: Boolean) {
            startSwitchShop = start
        }

        @JvmStatic
        fun setGetSelectShopStatus(status: Int) {
            selectShopStatus = status
        }

        /**
         * Opens the main screen with neither a tab nor a URL, so an existing instance is only
         * brought forward.
         */
        @JvmStatic
        fun openMainActivity(context: Context) {
            context.startActivity(mainIntent(context))
        }

        /** Task screens come back to the main screen, on the task tab when toTaskTab is true. */
        @JvmStatic
        fun openMainActivity(context: Context, toTaskTab: Boolean) {
            if (toTaskTab) openMainActivityWithTab(context, MainTabEnum.TaskTab) else openMainActivity(context)
        }

        /** Opens the main screen, then the given (task H5) URL above it. */
        @JvmStatic
        fun openMainActivity(context: Context, url: String) {
            context.startActivity(mainIntent(context).putExtra(KEY_URL, url))
        }

        @JvmStatic
        fun openMainActivityWithTab(context: Context, tab: MainTabEnum) {
            context.startActivity(mainIntent(context).putExtra(KEY_TAB, tab.name))
        }

        /**
         * CLEAR_TOP with SINGLE_TOP removes the activities above an existing MainActivity and
         * hands it the intent through onNewIntent instead of recreating it. NEW_TASK is added only
         * for a non-Activity context, because starting an activity from such a context requires
         * it.
         */
        private fun mainIntent(context: Context) = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    }

    internal val gson: Gson by lazy(GsonProvider)
    /**
     * Stays null until AI types are loaded; the device filter button either uses this list or
     * starts a fetch.
     */
    internal var aiTypeList: List<AITypeListResponse.AITYpe>? = null
    /**
     * Whether the company has devices (CheckDemoDeviceNumCallback); null until the count is known.
     * Without any, the live-video tab is the demo one.
     */
    internal var isGetDevices: Boolean? = null
        set(value) {
            // The field is stored first because liveVideoTab reads isGetDevices to pick the
            // fragment.
            field = value
            val page = tabFragments.indexOfFirst { it is VideoShopFragment || it is VideoShopFragmentDemo }
            // A swap happens only when the current page's kind disagrees with the value. For
            // example, false with a VideoShopFragment in place gives false != true, so it is
            // swapped for the demo. True or null with the demo in place gives true != false, so it
            // is swapped back. Any other case leaves the page as it is.
            if (page >= 0 && (tabFragments[page] is VideoShopFragmentDemo) != (value == false)) {
                tabFragments[page] = liveVideoTab()
                // Redraws the pager: getItemPosition reports the replaced fragment as
                // POSITION_NONE, and getItemId gives the new kind a different id.
                binding.viewPager.adapter?.notifyDataSetChanged()
                showTopBarOf(binding.viewPager.currentItem)
            }
        }
    internal val newDashBoardList = mutableListOf<DashboardItem>()

    private val workbenchApi by lazy(WorkbenchApiProvider)
    private val spaceApi by lazy(SpaceApiProvider)
    private val dashboardApi by lazy(DashboardApiProvider)
    /**
     * Looked up by MainTabEnum in selectPendingTab; a missing entry leaves the pending tab
     * waiting.
     */
    private val tabIds by lazy(MainTabIdMapProvider)

    /** The filter dialog's device status: the live-video tab's, as that tab reads it (online by default). */
    private var deviceStatus = SpUtils.getInt(DataCenter.getInstance().uid + "_deviceStatus", 1)
    /**
     * The last confirmed rule and item selections, passed back in so the filter dialog reopens as
     * it was left.
     */
    private var selectRule = listOf<String>()
    private var selectItem = listOf<String>()
    /**
     * Pages of the pager, in menu order; it must stay index-aligned with tabItemIds.
     */
    private val tabFragments = mutableListOf<Fragment>()
    /**
     * The bottom menu item id of each page in tabFragments, at the same index.
     */
    private val tabItemIds = mutableListOf<Int>()
    /**
     * A tab asked for before it could be shown; it is cleared only once its page is found.
     */
    private var pendingTab: MainTabEnum? = null
    /**
     * The last popup shown, kept so a row click can dismiss it.
     */
    private var morePopup: PopupWindow? = null
    /** True while this screen's own shop search (events 13032/13033) is pending. */
    private var searchingShops = false

    /**
     * Each listener added here has a matching removal in onDestroy; adding an event to one list
     * without the other would leave this activity registered after destruction.
     */
    override fun init(savedInstanceState: Bundle?) {
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SHOP_SEARCH_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SHOP_SEARCH_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_OPEN_USER_DEFINED_DIALOG_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_COMPANY_PREFERENCE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_MSG_CENTER_MESSAGE_COUNT_OK, this)
        initSidebar()
        initTopBar()
        SpaceDataManager.setup()
        // The space cache SpaceIdsCollector reads; only the first call starts its refresh.
        ShopCacheManager.startCache()
        // On first launch no tabs exist yet, so a requested tab only becomes pendingTab here and
        // is applied later by initTabFragments.
        readIntent(intent)

        // onEmpty turns a flow that completes without emitting into a call to the error handler,
        // so the bottom apps request always reaches a handler.
        lifecycleScope.launch {
            requestWorkbenchAppList(workbenchApi)
                .onEmpty { handleBottomNavigationAppsError(IllegalStateException("no workbench apps")) }
                .collect(BottomNavigationAppsCollector(this@MainActivity))
        }
        // onCompletion runs on success too, with a null cause, and on failure or cancellation with
        // the cause.
        lifecycleScope.launch {
            requestSelectedSpaceIds(spaceApi, this@MainActivity)
                .onCompletion { handleSpaceIdsRequestError(it) }
                .collect(SpaceIdsCollector(this@MainActivity))
        }
        // Because onCompletion sits before catch, it sees the upstream exception first; catch then
        // handles it, so collect does not throw into the coroutine.
        lifecycleScope.launch {
            flow { requestDashboardList(dashboardApi) }
                .onCompletion { handleDashboardRequestError(it) }
                .catch { handleNewDashboardRequestError(it) }
                .collect(NewDashboardCollector(this@MainActivity))
        }
        // Uses the same ordering as the dashboard request: completion logging sees any failure
        // before catch absorbs it, and only an emitted value reaches the saver.
        lifecycleScope.launch {
            flow { requestH5Address(workbenchApi, H5AddressRequest("isd", "h5_kf_url")) }
                .onCompletion(FlowRequestErrorLogger())
                .catch(KeFuCatchLogger())
                .collect(KeFuUrlSaver())
        }
        lifecycleScope.launch {
            requestH5AddressFlow(workbenchApi, H5AddressRequest("isd", "h5_chat_url"))
                .onCompletion { logH5AddressRequestError(it) }
                .catch(ChatBoxCatchLogger())
                .collect(H5ChatUrlSaver())
        }
        lifecycleScope.launch {
            // Asks for the device count over an empty shop list; the callback receives both the
            // scope and this activity.
            ShopDevicesManager.getDevicesCount(listOf(), CheckDemoDeviceNumCallback(lifecycleScope, this@MainActivity))
        }
        // Prefetches AI types on startup so the filter button usually finds aiTypeList already
        // set.
        lifecycleScope.launch { AITypeManager.getAITypeList(AiTypeListLauncher(lifecycleScope, this@MainActivity)) }
        // The message centre's event, alarm, task, application and report types, which its filter offers (kept in DataCenter).
        TaskEngine.getInstance().getMsgAiEventRuleList()
        TaskEngine.getInstance().getMsgWarningRuleList()
        TaskEngine.getInstance().getMsgTaskRuleList()
        TaskEngine.getInstance().getApplicationRuleList()
        TaskEngine.getInstance().getReportRuleList()
        // The company's preference (13046): its watermark is laid over this and every later screen.
        UserEngine.getInstance().getCompanyPreference()
        lifecycleScope.launch { checkCrashLogs(this@MainActivity, Lifecycle.State.CREATED) }
    }

    /**
     * With SINGLE_TOP, later launches arrive here and are read the same way as the first intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readIntent(intent)
    }

    /**
     * The URL is opened before the tab is chosen; getStringExtra gives null for an absent extra,
     * so each step is optional.
     */
    private fun readIntent(intent: Intent?) {
        intent?.getStringExtra(KEY_URL)?.let { Router.getSharedInstance().open(it) }
        intent?.getStringExtra(KEY_TAB)?.let {
            pendingTab = MainTabEnum.valueOf(it)
            selectPendingTab()
        }
    }

    private fun initSidebar() {
        val info = DataCenter.getInstance().loginInfo
        // Shows an empty name when there is no login info or no real name.
        binding.tvUserName.text = info?.user_info?.real_name ?: ""
        // Opens the drawer from the start edge, which is the left edge in left-to-right layouts.
        binding.ivHead.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        binding.llAbout.setOnClickListener { startActivity(Intent(this, AboutActivity::class.java)) }
        binding.llSetting.setOnClickListener { startActivity(Intent(this, SettingActivity::class.java)) }
        binding.llSwitchCompany.setOnClickListener { startActivity(Intent(this, SwitchCompanyActivity::class.java)) }
        binding.llSwitchStore.setOnClickListener { SwitchShopActivity.startActivity(this) }
        // The URL is read at click time, so a value saved after startup is still used.
        binding.llKefu.setOnClickListener { Router.getSharedInstance().open(SpUtils.getString("H5_KF_URL")) }
        binding.llFeedback.setOnClickListener { WebAppReportActivity.startActivity(this, null, null) }
        binding.llLogout.setOnClickListener { showLogoutDialog() }
        binding.llDeviceManagement.setOnClickListener { Router.getSharedInstance().open("whale://flutter/workbench_device_manager") }
        binding.llMsg.setOnClickListener { Router.getSharedInstance().open("whale://msg_center_tab?flutter=true") }
    }

    private fun initTopBar() {
        binding.ivScan.setOnClickListener { startActivity(Intent(this, ScanActivity::class.java)) }
        binding.cvChat.setOnClickListener { Router.getSharedInstance().open(SpUtils.getString("H5_CHAT_URL")) }
        binding.ivDeviceFiltrate.setOnClickListener {
            // Uses the cached list when present; otherwise it fetches the list through a separate
            // callback, and no dialog opens on this click.
            aiTypeList?.let { showDeviceFiltrateDialog(it) }
                ?: lifecycleScope.launch { AITypeManager.getAITypeList(AITypeListLaunchCallback(lifecycleScope, this@MainActivity)) }
        }
        // Opened here with empty lists; the Flutter event path opens it with real lists.
        binding.ivTaskCenterGroup.setOnClickListener { showTaskCenterNavigation(arrayListOf(), arrayListOf()) }
        binding.ivTaskAdd.setOnClickListener { showMorePopup(it) }
        binding.ivTaskSearch.setOnClickListener { TaskSearchActivity.startActivity(this) }
        binding.ivTaskFiltrate.setOnClickListener {
            TaskCenterFiltrateDialog().apply {
                taskActivity = this@MainActivity
                setCallback(TaskCenterFiltrateCallback(tabFragments))
            }.show(supportFragmentManager, "TaskCenterFiltrateDialog")
        }
        binding.ivSearch.setOnClickListener { VideoShopSearchActivity.startActivity(this) }
        binding.ivBigScreen.setOnClickListener { ViewBigScreenActivity.startActivity(this) }
        // Forwards the click to every data tab; it does nothing when there is none.
        binding.ivShowCalendar.setOnClickListener { tabFragments.filterIsInstance<DataFragment>().forEach { it.showDateDayRangePicker() } }
        binding.ivShowFilterPopup.setOnClickListener { tabFragments.filterIsInstance<DataFragment>().forEach { it.doShowFilterPopup() } }
        binding.viewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            // Every page change refreshes the top bar tools.
            override fun onPageSelected(position: Int) = showTopBarOf(position)
        })
    }

    /**
     * The top bar holds the tools of the tab shown: the live-video tab's camera search, wall and
     * filter; the data tab's dashboard name, calendar and filter; the task tab's row; else scan and chat.
     */
    private fun showTopBarOf(page: Int) {
        // If the page is out of range, tab is null, and only the scan-and-chat group is shown.
        val tab = tabFragments.getOrNull(page)
        val video = tab is VideoShopFragment || tab is VideoShopFragmentDemo
        binding.llVideo.isVisible = video
        binding.llDate.isVisible = tab is DataFragment
        binding.tvTitle.isVisible = tab is DataFragment
        findViewById<View>(R.id.ll_task_bar).isVisible = tab is TaskFragment
        // The fallback group is shown only when none of the three tab-specific groups applies.
        binding.llChatAndSearch.isVisible = !video && tab !is DataFragment && tab !is TaskFragment
    }

    /** The task centre's shown and hidden navigation entries to rearrange (Flutter hands them with event 18010). */
    private fun showTaskCenterNavigation(showList: ArrayList<TaskCenterNavBean>, hideList: ArrayList<TaskCenterNavBean>) {
        TaskCenterNavigationDialog().apply {
            setContext1(this@MainActivity)
            setList(showList, hideList)
            setCallback(TaskCenterNavigationCallback())
        }.show(supportFragmentManager, "TaskCenterNavigationDialog")
    }

    private fun showMorePopup(anchor: View) {
        val more = DialogMainMoreLayoutBinding.inflate(LayoutInflater.from(this))
        // -2 is LayoutParams.WRAP_CONTENT for width and height; true makes the window focusable. A
        // new popup replaces the stored one on each tap.
        morePopup = PopupWindow(more.root, -2, -2, true)
        // Type 1 comes from the online inspection row and 2 from the offline row; the same number
        // goes to the query and to its callback.
        more.llOnlineInspection.setOnClickListener { clickOnlineOrOffline(1) }
        more.llOfflineInspection.setOnClickListener { clickOnlineOrOffline(2) }
        morePopup?.showAsDropDown(anchor)
    }

    private fun clickOnlineOrOffline(type: Int) {
        // Closes the popup before querying, so it is gone whatever the query does.
        morePopup?.dismiss()
        TaskRecordRepository.queryRecordByType(type, ClickOnlineOrOfflineCallback(type))
    }

    private fun showLogoutDialog() {
        val dialog = CommonDialog()
        dialog.setTitle(getString(R.string.title_logout), false, false)
        dialog.setLeftText(getString(R.string.confirm), ContextCompat.getColor(this, R.color.red_EB5757)) {
            // The logout listener (MApp) clears the session's data and opens the login screen.
            DataCenter.getInstance().quitLogin("主动退出登录")
            // Finishes this screen after logout is requested, so it is not left under the login
            // screen.
            finish()
        }
        dialog.setRightText(getString(R.string.cancel), ContextCompat.getColor(this, R.color.black_a_45)) {
            // dismissAllowingStateLoss avoids an exception if the state was already saved.
            dialog.dismissAllowingStateLoss()
        }
        dialog.show(supportFragmentManager, "logoutDialog")
    }

    /** Builds the bottom menu from WorkbenchManager's bottom apps; remote icons load through Glide. */
    fun initNavigationTab() {
        val menu: Menu = binding.bottomNavigationView.menu
        menu.clear()
        WorkbenchManager.getBottomAppUrls().forEachIndexed { index, app ->
            val item = menu.add(Menu.NONE, WorkbenchManager.getResourceIdByAppId(app.appId) + if (app.appId in WorkbenchManager.getNativeFragmentAppIds()) 0 else index, index, app.name)
            val drawable = WorkbenchManager.getDrawableByAppId(app.appId)
            // -1 means there is no bundled drawable, so the remote icon is loaded into the menu
            // item.
            if (drawable != -1) item.setIcon(drawable) else Glide.with(this).load(app.icon).into(MenuIconTarget(item))
        }
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            val page = tabItemIds.indexOf(item.itemId)
            if (page >= 0) {
                binding.viewPager.setCurrentItem(page, false)
                true
            } else {
                // item.order is the index given to menu.add, so it finds the same app as long as
                // the bottom app list is unchanged. Returning false leaves the previous item
                // selected while Router opens the app.
                WorkbenchManager.getBottomAppUrls().getOrNull(item.order)?.let { Router.getSharedInstance().open(it.path) }
                false
            }
        }
    }

    /** One fragment per native bottom app, in the menu's order. */
    fun initTabFragments() {
        // Both lists are cleared together, so calling this again rebuilds pages and ids from the
        // current bottom apps.
        tabFragments.clear()
        tabItemIds.clear()
        WorkbenchManager.getBottomAppUrls().forEachIndexed { index, app ->
            val native = app.appId in WorkbenchManager.getNativeFragmentAppIds()
            // The data app (MainTabEnum.DataTab, Router's tab=customer_flow) is the customer-flow page.
            if (!native && app.appId != BizPermEnum.MainTabData.key) return@forEachIndexed
            tabItemIds.add(WorkbenchManager.getResourceIdByAppId(app.appId) + if (native) 0 else index)
            tabFragments.add(
                when (app.appId) {
                    "Data-Overview" -> if (OpenInfo(app.path, hashMapOf<String, Any>()).isFlutter) flutterTab("Tab01", app.path)
                        else StoreOverviewFragment.newInstance()
                    BizPermEnum.MainTabData.key -> DataFragment.newInstance()
                    "remote-shop" -> liveVideoTab()
                    "spot-check-center" -> TaskFragment.newInstance()
                    else -> flutterTab("MainWorkbench", app.path)
                }
            )
        }
        // Keeps every tab alive; coerceAtLeast(1) avoids a limit of 0 when there are no tabs, for
        // example 0 tabs gives 1.
        binding.viewPager.offscreenPageLimit = tabFragments.size.coerceAtLeast(1)
        // BFragment tabs load their data once the pager hints them visible.
        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            override fun getCount() = tabFragments.size
            override fun getItem(position: Int) = tabFragments[position]
            // The live-video tab turns into the demo one (or back) in place: a new id, a new page.
            override fun getItemId(position: Int) = if (tabFragments[position] is VideoShopFragmentDemo) -1L - position else position.toLong()
            // A fragment no longer in tabFragments reports POSITION_NONE, so notifyDataSetChanged
            // removes its page.
            override fun getItemPosition(item: Any) = tabFragments.indexOf(item).let { if (it < 0) androidx.viewpager.widget.PagerAdapter.POSITION_NONE else it }
        }
        // With no tabs, the no-permission view is shown instead.
        binding.llNoPermission.visibility = if (tabFragments.isEmpty()) View.VISIBLE else View.GONE
        showTopBarOf(binding.viewPager.currentItem)
        // Applies a tab requested by intent before the tabs were built.
        selectPendingTab()
    }

    private fun liveVideoTab(): Fragment =
        if (isGetDevices == false) VideoShopFragmentDemo.newInstance() else VideoShopFragment.newInstance()

    private fun flutterTab(engineId: String, path: String): Fragment =
        FlutterEngineManager.getInstance().createFlutterFragment(engineId, this).apply {
            openInfo = OpenInfo(path, hashMapOf<String, Any>())
        }

    private fun selectPendingTab() {
        val tab = pendingTab ?: return
        // For example, TaskTab looks up its menu id in tabIds and finds that id's index in
        // tabItemIds; DataTab takes the first DataFragment's index.
        val page = if (tab == MainTabEnum.DataTab) tabFragments.indexOfFirst { it is DataFragment }
            else tabItemIds.indexOf(tabIds[tab] ?: return)
        // A tab not present yet stays pending for a later initTabFragments.
        if (page < 0) return
        pendingTab = null
        // Sets both the menu selection and the pager, so the two agree.
        binding.bottomNavigationView.selectedItemId = tabItemIds[page]
        binding.viewPager.setCurrentItem(page, false)
    }

    /** Fetches all shops; the result (event 13032) picks the selected ones. */
    fun searchShops() {
        // Set before the request, so the result event is known to be this screen's own.
        searchingShops = true
        showLoadingDialog()
        UserEngine.getInstance().searchShop(ShopSearchRequest().apply {
            // An empty keyword asks for every shop, together with device info.
            keyword = ""
            with_device = ShopSearchRequest.DeviceInfo().apply {
                need_device = true
                device_category = 2
            }
        })
    }

    fun packageOriginData(list: List<ShopDetail.ShopBean>) = SwitchShopActivity.packageOriginData(list)

    /** The shops of the cache whose ids are selected. */
    fun getSelectShopList(cache: List<ShopDetail.ShopBean>, ids: List<String>): List<ShopDetail.ShopBean> =
        cache.filter { it.id in ids }

    /** Shows the selected shops' name in the top bar. */
    fun showCacheShopIds() {
        val ids = DataCenter.getInstance().shopIds
        // For a single id the stored name is used. Otherwise the cached names are joined: ids [a,
        // b] with names X and Y give "X、Y". Ids not in the cache are skipped, a null name counts
        // as empty, and no ids give "".
        val names = if (ids.size == 1) DataCenter.getInstance().shopName
            else ShopCacheManager.getShopCache().filter { it.id in ids }.joinToString("、") { it.shop_name ?: "" }
        binding.tvStoreName.text = names
        binding.tvStoreName2.text = names
    }

    fun closeDemo() {
        DemoApiImpl.observe(lifecycleScope).closeVideoDemo(CloseVideoDemoRequest().apply { type = "video" }, CloseDemoResponseHandler)
    }

    fun showDeviceFiltrateDialog(list: List<AITypeListResponse.AITYpe>) {
        // Opened with the last confirmed selections and the current status.
        DeviceFiltrateDialog(this, deviceStatus, list, selectItem, selectRule).apply {
            setCallback(object : DeviceFiltrateDialog.Callback {
                override fun onConfirmClick(deviceStatus: Int, selectRule: List<String>, selectItem: List<String>) {
                    this@MainActivity.deviceStatus = deviceStatus
                    this@MainActivity.selectRule = selectRule
                    this@MainActivity.selectItem = selectItem
                    // Only a real VideoShopFragment receives the filter; the demo tab does not.
                    tabFragments.filterIsInstance<VideoShopFragment>().forEach { it.setFiltrateResult(deviceStatus, selectRule) }
                }
            })
        }.show(supportFragmentManager, "DeviceFiltrateDialog")
    }

    /** The video tab's online/offline buttons keep the filter dialog's status in step. */
    fun deviceOnClick(status: Int) {
        deviceStatus = status
    }

    /** Collapses (up = false) or shows the top bar while the video list scrolls. */
    fun clTopAnima(up: Boolean) {
        if (up) binding.motionLayout.transitionToStart() else binding.motionLayout.transitionToEnd()
    }

    fun setDataDashboardName(name: String?) {
        // A null name clears the title.
        binding.tvTitle.text = name ?: ""
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // Another screen can close this one by sending the event with this class name as its
            // payload.
            EventConst.EVENT_ACTIVITY_FINISH -> if (msg.obj == "MainActivity") finish()
            // The result is ignored unless this screen's own search is pending.
            EventConst.EVENT_SHOP_SEARCH_OK -> if (searchingShops) {
                searchingShops = false
                val shops = (msg.obj as? SearchList)?.shops ?: listOf()
                packageOriginData(shops)
                // Previously selected ids that are still among the results win; otherwise the
                // first shop is used. For example, stored [x] against results [a, b] gives [a],
                // and no results give an empty selection.
                val selected = getSelectShopList(shops, DataCenter.getInstance().shopIds).ifEmpty { shops.take(1) }
                // Ids are stored before Flutter is notified and before showCacheShopIds reads them
                // from DataCenter.
                DataCenter.getInstance().cacheShopIdList(selected.map { it.id })
                // The stored name is set only for a single shop, which matches what
                // showCacheShopIds reads.
                if (selected.size == 1) DataCenter.getInstance().setShopName(selected[0].shop_name ?: "")
                setGetSelectShopStatus(1)
                FlutterPluginHelper.sendNotificationToFlutter("didSwitchShop", mutableMapOf<String, Any>())
                dismissLoadingDialog()
                showCacheShopIds()
            }
            EventConst.EVENT_SHOP_SEARCH_FAIL -> if (searchingShops) {
                searchingShops = false
                dismissLoadingDialog()
            }
            EventConst.EVENT_GET_COMPANY_PREFERENCE_OK -> {
                DataCenter.getInstance().setCompanyPreference(msg.obj as? CompanyPreference)
                addWatermarkAsNeeded()
            }
            EventConst.EVENT_MSG_CENTER_MESSAGE_COUNT_OK -> (msg.obj as? TaskMsgCountResponse)?.run {
                // The badge shows the sum of all five counts and is hidden when the sum is 0.
                val count = event + task + alarm + application + report
                binding.tvMsgNum.text = count.toString()
                binding.tvMsgNum.isVisible = count > 0
            }
            EventConst.EVENT_TASK_CENTER_OPEN_USER_DEFINED_DIALOG_OK -> (msg.obj as? Map<*, *>)?.let {
                @Suppress("UNCHECKED_CAST")
                showTaskCenterNavigation(it["showList"] as ArrayList<TaskCenterNavBean>, it["hideList"] as ArrayList<TaskCenterNavBean>)
                (it["resultCallback"] as? MethodChannel.Result)?.success(null)
            }
        }
    }

    /**
     * Removes the same six events registered in init, before the superclass tears down.
     */
    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_SHOP_SEARCH_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_SHOP_SEARCH_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_OPEN_USER_DEFINED_DIALOG_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_COMPANY_PREFERENCE_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_MSG_CENTER_MESSAGE_COUNT_OK)
        super.onDestroy()
    }
}
