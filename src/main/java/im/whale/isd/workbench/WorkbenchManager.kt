/*
 * Holds in-memory app lists for the workbench and drives a floating navigation button that opens
 * the recent-apps page. Adding a recent app with a new tag shows the button. Removing or clearing
 * recent apps also drops web caches and hides the button once the recent list is empty.
 * updateAllAppUrls replaces the bottom and workbench lists, falling back to permission-filtered
 * default bottom apps. The getters return the backing lists themselves, so later updates show
 * through to anyone holding them.
 */
package im.whale.isd.workbench

import android.app.Activity
import android.view.MotionEvent
import android.view.ViewGroup
import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.helper.AppHelper
import com.petterp.floatingx.listener.IFxScrollListener
import com.petterp.floatingx.listener.control.IFxAppControl
import com.petterp.floatingx.view.FxManagerView
import com.tellalor.XApp
import im.whale.isd.R
import im.whale.isd.common.beans.Beans
import im.whale.isd.databinding.ItemFloatNavigateBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.router.Router
import im.whale.isd.web.WhaleWeb
import im.whale.isd.workbench.model.AppUrl
import im.whale.isd.workbench.model.RecentAppUrl

/**
 * 工作平台管理
 */
object WorkbenchManager {

    const val TAG = "WorkbenchManager"

    /**
     * 最近打开app列表
     */
    private val recentAppUrlList = arrayListOf<RecentAppUrl>()

    /**
     * 常用列表
     */
    private val bottomAppUrlList = arrayListOf<AppUrl>()

    /**
     * 工作台列表
     */
    private val workbenchAppUrlList = arrayListOf<AppUrl>()

    /**
     * 底部tab权限
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolved from the Beans factory on first use, which happens during the first default-app
        // check.
        Beans.factory().get(IBizPermission::class.java)
    }

    /**
     * 最近app列表
     */
    @JvmStatic
    fun getRecentAppUrls(): List<RecentAppUrl> = recentAppUrlList

    /**
     * 常用app列表
     */
    fun getBottomAppUrls(): List<AppUrl> = bottomAppUrlList

    /**
     * 获取工作台app列表
     */
    @JvmStatic
    fun getWorkbenchAppUrls(): List<AppUrl> = workbenchAppUrlList

    /**
     * 添加最近打开的app信息，已存在相同tag时忽略
     */
    @JvmStatic
    fun addRecentAppUrl(activity: Activity, appUrl: RecentAppUrl) {
        // A duplicate tag returns early, so neither the list nor the button changes; adding tag
        // "a" twice keeps one entry.
        if (recentAppUrlList.any { it.tag == appUrl.tag }) {
            return
        }
        recentAppUrlList.add(appUrl)
        // Called for each new tag; the first call also builds and installs the button through the
        // lazy h5Navigate.
        checkAndShow(activity)
    }

    /**
     * 清空app
     */
    @JvmStatic
    fun clearRecentAppUrls(): Boolean {
        recentAppUrlList.clear()
        // After clear() the list is empty, so cleared is true and the button is hidden on every
        // call.
        val cleared = recentAppUrlList.isEmpty()
        if (cleared) {
            checkAndHide()
        }
        // 清空所有webView缓存
        WhaleWeb.removeAllWebCaches()
        return cleared
    }

    /**
     * 删除app，返回是否删除完
     */
    @JvmStatic
    fun removeRecentAppUrl(tag: String): Boolean {
        // Removes every entry with this tag. With [a, b], removing a returns false; then removing
        // b returns true and hides the button. An unknown tag removes nothing, but its web cache
        // call still runs.
        recentAppUrlList.removeAll { it.tag == tag }
        val cleared = recentAppUrlList.isEmpty()
        if (cleared) {
            checkAndHide()
        }
        // 清空此webView缓存
        WhaleWeb.removeWebCacheByTag(tag)
        return cleared
    }

    /**
     * h5导航悬浮窗
     */
    @JvmStatic
    val h5Navigate: IFxAppControl by lazy {
        // Built on first access, including from checkAndHide. It sets the layout, tag,
        // right-center gravity, tap routing and drag feedback, then installs the control with
        // FloatingX.
        val sb = AppHelper.builder()
            .setLayout(R.layout.item_float_navigate)
            .setTag("WorkbenchNavigate")
            .setGravity(FxGravity.RIGHT_OR_CENTER)
            .setOnClickListener {
                Router.getSharedInstance().open("whale://flutter/recent_open_apps")
            }
            .setScrollListener(object : IFxScrollListener {
                // Reset on each press, so the full background is set once on the first drag move,
                // not on every move.
                var isFirstDown = true
                override fun down() {
                    isFirstDown = true
                }

                override fun up() {
                    val rootView: FxManagerView =
                        h5Navigate.getView() as? FxManagerView ?: return
                    val binding = ItemFloatNavigateBinding.bind(rootView.findViewById(R.id.cl_float_navigate))
                    val parentW = (rootView.parent as? ViewGroup)?.width ?: return
                    // Compares the left edge with half the free width: a parent of 1080 and a
                    // button of 120 give a threshold of 480, so x = 300 picks the left-half
                    // background.
                    val isLeft: Boolean = rootView.x < (parentW - rootView.width) / 2.0
                    binding.clFloatNavigate.setBackgroundResource(if(isLeft) R.drawable.ic_bg_navigate_half_left else R.drawable.ic_bg_navigate_half_right)
                }

                override fun dragIng(event: MotionEvent, x: Float, y: Float) {
                    if (isFirstDown) {
                        isFirstDown = false
                        val rootView: FxManagerView =
                            h5Navigate.getView() as? FxManagerView ?: return
                        val binding = ItemFloatNavigateBinding.bind(rootView.findViewById(R.id.cl_float_navigate))
                        // Full background while dragging; up() then picks the left or right half
                        // shape.
                        binding.clFloatNavigate.setBackgroundResource(R.drawable.ic_bg_navigate_full)
                    }
                }

                override fun eventIng(event: MotionEvent) {

                }
            })
        // Blacklists WorkbenchRecentActivity so FloatingX does not attach the button there.
        sb.addInstallBlackClass(im.whale.isd.workbench.WorkbenchRecentActivity::class.java)
        FloatingX.install(sb.build())
    }

    /**
     * 显示h5导航悬浮窗
     */
    @JvmStatic
    fun checkAndShow(activity: Activity) {
        // Every call goes to the same lazily built control, shown on the passed activity.
        h5Navigate.show(activity)
    }

    /**
     * 隐藏h5导航悬浮窗
     */
    @JvmStatic
    fun checkAndHide() {
        h5Navigate.hide()
    }

    /**
     * 更新所有app信息
     */
    fun updateAllAppUrls(bottoms: List<AppUrl>?, workbenches: List<AppUrl>?) {
        // Each list is cleared before filling, so it mirrors the latest data; a null argument
        // leaves it empty.
        bottomAppUrlList.clear()
        bottomAppUrlList.addAll(bottoms ?: listOf())
        workbenchAppUrlList.clear()
        workbenchAppUrlList.addAll(workbenches ?: listOf())
        // Only the bottom list has a fallback. Null or empty bottoms trigger the defaults, while
        // empty workbenches stay empty.
        if (bottoms.isNullOrEmpty()) {
            // 服务端未返回时使用客户端默认的底部应用
            checkDefaultBottomApps()
        }
    }

    /**
     * Appends up to five default bottom apps in a fixed order, each only if its permission check
     * passes. Names come from string resources, so they follow the app locale. It is called only
     * after bottomAppUrlList was cleared and filled with nothing, so the defaults never duplicate.
     */
    private fun checkDefaultBottomApps() {
        // 空间概览
        if (bizPermission.checkOrPermissions(BizPermEnum.MainDataOverview)) {
            val name = XApp.app().getString(R.string.main_store_overview)
            bottomAppUrlList.add(
                AppUrl(
                    0,
                    "whale://space_overview?flutter=true",
                    name,
                    "https://static.example/stellar/images/20231212/D722C51A_72x72.png",
                    "https://static.example/stellar/images/20231212/CBE9FD78_72x72.png",
                    "Data-Overview",
                    true,
                    "空间概览"
                )
            )
        }
        // 有数分析
        if (bizPermission.checkOrPermissions(BizPermEnum.MainTabData)) {
            // Its app id is absent from getNativeFragmentAppIds, so the id and drawable lookups
            // below give it their fallback values.
            val name = XApp.app().getString(R.string.main_data)
            bottomAppUrlList.add(
                AppUrl(
                    0,
                    "whale://isd/wac",
                    name,
                    "https://static.example/stellar/images/20231212/C46B85DD_72x72.png",
                    "https://static.example/stellar/images/20231212/4B58F2D3_72x72.png",
                    "ANALYTICS-DASHBOARD",
                    true,
                    "有数分析"
                )
            )
        }
        // 实时视频
        if (bizPermission.checkOrPermissions(BizPermEnum.MainTabVideoInspection)) {
            val name = XApp.app().getString(R.string.main_video_shop)
            bottomAppUrlList.add(
                AppUrl(
                    0,
                    "whale://isd/shop_tour",
                    name,
                    "https://static.example/stellar/images/20231212/09984A9B_72x72.png",
                    "https://static.example/stellar/images/20231212/93B96D75_72x72.png",
                    "remote-shop",
                    true,
                    "实时视频"
                )
            )
        }
        // 任务中心
        if (bizPermission.checkOrPermissions(BizPermEnum.MainTabNewTaskCenter)) {
            val name = XApp.app().getString(R.string.main_task)
            bottomAppUrlList.add(
                AppUrl(
                    0,
                    "whale://flutter/task_center",
                    name,
                    "https://static.example/stellar/images/20231212/8C2402CC_72x72.png",
                    "https://static.example/stellar/images/20231212/FA4A7B94_72x72.png",
                    "spot-check-center",
                    true,
                    "任务中心"
                )
            )
        }
        // 应用中心
        if (bizPermission.checkOrPermissions(BizPermEnum.MainTabWorkbench)) {
            val name = XApp.app().getString(R.string.main_app_center)
            bottomAppUrlList.add(
                AppUrl(
                    0,
                    "whale://flutter/main_workbench",
                    name,
                    "https://static.example/stellar/images/20231212/AFE92698_72x72.png",
                    "https://static.example/stellar/images/20231212/37C667AC_72x72.png",
                    "main_workbench",
                    true,
                    "应用中心"
                )
            )
        }
    }

    /**
     * android native实现的appId集合
     */
    fun getNativeFragmentAppIds(): List<String> {
        // Returns a new list of four ids on each call, the same four that the resource and
        // drawable lookups map.
        return arrayListOf(
            "Data-Overview",
            "remote-shop",
            "spot-check-center",
            "main_workbench"
        )
    }

    fun getResourceIdByAppId(appId: String): Int {
        // Unknown ids, such as the analytics default app's, fall back to 10001 rather than an R.id
        // value.
        return when(appId) {
            "Data-Overview" -> R.id.item_store_overview
            "remote-shop" -> R.id.item_video_shop
            "spot-check-center" -> R.id.item_task
            "main_workbench" -> R.id.item_workbench
            else -> 10001
        }
    }

    fun getDrawableByAppId(appId: String): Int {
        // Unknown ids yield -1 instead of a drawable resource id.
        return when(appId) {
            "Data-Overview" -> R.drawable.bg_selector_store
            "remote-shop" -> R.drawable.bg_selector_video_shop
            "spot-check-center" -> R.drawable.bg_selector_task
            "main_workbench" -> R.drawable.bg_selector_workbench
            else -> -1
        }
    }

    fun getAppUrlByName(name: String): AppUrl? {
        // Searches only the bottom list by display name, returning the first match or null;
        // default names depend on the current locale.
        return bottomAppUrlList.find { it.name == name }
    }

    /**
     * 获取工作台app信息
     * @param appId 应用id
     */
    @JvmStatic
    fun getWorkbenchAppUrlByAppId(appId: String): AppUrl? {
        // Searches only the workbench list, returning the first entry with that app id or null.
        return workbenchAppUrlList.find { it.appId == appId }
    }
}
