/*
 * Shows a customer-flow dashboard web page inside an embedded web fragment and passes native
 * actions into that page's JavaScript. initView attaches the web fragment, and onVisible then
 * calls showContent. showContent either loads the dashboard stored in
 * MainActivity.newCurrentDashboard or fetches the dashboard list on the IO dispatcher and loads
 * the first entry. Filter, refresh and date-range actions call window functions in the page
 * through evaluateJavascript. H5 switch events that arrive between onStart and onStop reload the
 * page through URLConst.getDashBoardUrl.
 */
package im.whale.isd.data.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.branch.BranchManager
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.databinding.FragmentDataBinding
import im.whale.isd.main.api.DashboardApi
import im.whale.isd.main.engine.response.H5SwitchRsp
import im.whale.isd.main.entity.DashboardItem
import im.whale.isd.main.ui.activity.MainActivity
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.task.widget.calendar.DayRangeSelectFragment
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.web.WhaleWeb
import im.whale.isd.web.api.web.WebInitConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@WhalePage(pageName = "customer_flow", desc = "首页-客流分析Tab", hasDataLoad = true)
class DataFragment : BFragment<FragmentDataBinding>(), UIEventListener {

    private var isWebReady: Boolean? = null

    /**
     * Created on first access, which happens inside the IO flow in showContent. The synchronized
     * lazy means a single Retrofit proxy is shared even if several threads reach it at once.
     */
    private val dashboardApi: DashboardApi by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        RetrofitFlow.getRetrofit().create(
            DashboardApi::class.java
        )
    }

    /**
     * One holder per fragment instance, used by every method here that loads a URL or runs script.
     * Its webHolder can be null, for example before the web fragment is ready, so each script call
     * goes through ?. and is silently skipped in that case.
     */
    private val webFragmentHolder by lazy {
        WhaleWeb.getInstance().createFragmentHolder()
    }
    /**
     * Only attaches the web fragment; no URL is loaded here. The page is loaded later by
     * showContent or handleUIEvent.
     */
    override fun initView() {
        val config = WebInitConfig.getDefault("", "")
        // The MainTabData permission key is passed to the web fragment under whale_appfy_id.
        config.putExtras(
            Bundle().apply {
                putString("whale_appfy_id", BizPermEnum.MainTabData.key)
            }
        )
        // 添加一个web framgent.
        webFragmentHolder.initWebFragment(WhaleWeb.defaultEngine, null, config)
            .addToActivity(
                childFragmentManager,
                R.id.web_view,
                null
            )
    }

    override fun initData() {

    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with removal in onStop, so switch events reach this fragment
        // only while it is started and the listener is never registered twice.
        XApp.self().eventController.apply {
            addUIEventListener(EventConst.EVENT_GET_H5_SWITCH_OK, this@DataFragment)
            addUIEventListener(EventConst.EVENT_GET_H5_SWITCH_FAIL, this@DataFragment)
        }
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.apply {
            removeUIEvent(this@DataFragment, EventConst.EVENT_GET_H5_SWITCH_OK)
            removeUIEvent(this@DataFragment, EventConst.EVENT_GET_H5_SWITCH_FAIL)
        }
    }

    companion object {
        fun newInstance(): Fragment {
            return DataFragment()
        }
    }

    override fun onVisible() { // 当 Fragment 可见时调用
        super.onVisible()
        // startVisibleTime is read back in onInvisible to compute how long the tab stayed visible.
        startVisibleTime = System.currentTimeMillis() // 记录开始时间
        // Every time the tab becomes visible, showContent reruns, which may repeat the dashboard
        // list request.
        showContent()

        // 记录Tab页面浏览事件
        TrackUtil.logAppPageViewedEvent("store_data")
        // 新的页面浏览统计：记录页面访问
        AnalyticsHelper.trackPageVisit("customer_flow")
    }

    override fun onInvisible() { // 当 Fragment 不可见时调用
        super.onInvisible()

        // 计算用户在当前 Fragment 的停留时间
        val timeSpent = System.currentTimeMillis() - startVisibleTime

        // 新的页面离开统计：记录页面停留时长
        AnalyticsHelper.trackPageLeave("customer_flow", timeSpent)
    }

    fun doShowFilterPopup() {
        webFragmentHolder.webHolder?.evaluateJavascript(
            "javascript:window.showFilterPopup()",
            null
        )
    }

    /**
     * Runs the same script as notifyUpdateShopIds; no shop ids are passed from native code.
     */
    fun doRefreshContent() {
        val url = "javascript:window.refreshShopIds()"
        webFragmentHolder.webHolder?.evaluateJavascript(url, null)
    }

    fun notifyUpdateShopIds() {
        val url = "javascript:window.refreshShopIds()"
        webFragmentHolder.webHolder?.evaluateJavascript(url, null)
    }


    // 保存选中的日期范围，回传给H5时使用
    private var currentDayRange: DayRangeSelectFragment.DayRangeResult? = null

    /** 将日期参数回传给H5*/
    private fun passTimeParamsToJS() {
        // Nothing happens while no range has been selected. Gson serializes the whole
        // DayRangeResult, and the JSON goes inside a JavaScript template literal, so its double
        // quotes need no escaping.
        currentDayRange?.let { range ->

            val gson = Gson()
            val data = gson.toJson(range)
            val query = "javascript:window.searchByTime(`$data`)"

            webFragmentHolder.webHolder?.evaluateJavascript(query, null)


            // date_key is the range's shortcut when one was picked, otherwise the fixed value
            // custom_date.
            AnalyticsHelper.trackEvent(
                eventName = "click_dashboard_update_date",
                params = if (range.shortcut != null) mapOf("date_key" to range.shortcut) else
                    mapOf("date_key" to "custom_date")
            )
        }
    }

    /** 当取消选择时，传给H5空对象 */
    private fun clearH5TimeParams() {
        // Sends the string '{}' to searchByTime so the page drops its time filter. currentDayRange
        // itself is left unchanged.
        val query = "javascript:window.searchByTime('{}')"
        webFragmentHolder.webHolder?.evaluateJavascript(query, null)
    }

    /**
     * Resolved once per fragment instance. The remote config key wac_web_url takes precedence,
     * then BranchManager's URL, then the built-in production address.
     */
    private val wacWebUrl: String by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        WIConfigCenter.getString(
            "wac_web_url",
            BranchManager.getWacWebUrl() ?: "https://static.example/wac/data/production/index.html#"
        )
    }

    /**
     * Shows the web view only when the view binding and login user info exist; otherwise it
     * returns without changing visibility.
     */
    private fun showContent() {
        if (binding == null || binding.webView == null) {
            return
        }
        if (DataCenter.getInstance().loginInfo == null || DataCenter.getInstance().loginInfo.user_info == null) {
            return
        }

        binding.webView.visibility = View.VISIBLE

        binding.clPermission.visibility = View.GONE

        // The selected dashboard lives in a static field on MainActivity, so a choice made earlier
        // is reused here without a network request.
        MainActivity.newCurrentDashboard?.let {
            loadNewDashboardUrl(it)
            return
        }
        // lifecycleScope cancels this request when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            flow {
                var traceId: String? = null
                var apiPath: String? = null
                val data = try {
                    // Success requires HTTP 200, errorCode 10000 and non-null data. For example,
                    // HTTP 200 with errorCode 40001 is tracked as biz_err with code 40001 and
                    // throws ApiException(40001, msg). HTTP 502 is tracked as http_err with code
                    // 502 and throws HttpException.
                    val response = dashboardApi.getDashboardList()

                    traceId = response.headers()["whale_trace_id"]
                    try {
                        // Reading the path is guarded, so a failure here only logs and the path is
                        // reported as an empty string.
                        apiPath = response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }

                    val bapiRes = response.body()
                    val errorCode = bapiRes?.errorCode
                    if (response.code() != 200 || bapiRes == null || errorCode == null || errorCode != 10000 || bapiRes.data == null) {
                        Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId = traceId ?: "",
                            type = if (response.code() == 200) "biz_err" else "http_err",
                            path = apiPath ?: "",
                            errCode = bapiRes?.errorCode ?: response.code(),
                            errMsg = (bapiRes?.errorMsg ?: response.message()) ?: "server error"
                        )
                        if (response.code() != 200) {
                            throw HttpException()
                        }
                        throw ApiException(bapiRes?.errorCode ?: response.code(), bapiRes?.errorMsg ?: response.message() ?: "response error")
                    }
                    AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", apiPath ?: "", bapiRes.errorCode ?: 0, "")
                    // data was checked for null in the condition above.
                    bapiRes.data!!
                } catch (ex: Exception) {
                    // Cancellation is rethrown untouched, so a cancelled coroutine ends normally
                    // and is not tracked as a request failure.
                    if (ex is CancellationException) throw ex
                    Log.e("RetrofitFlow", "Exception is $ex")
                    // The two exception types thrown above were already tracked and pass through
                    // unchanged, so they are not reported twice. Any other exception, such as a
                    // network error, is tracked with errCode -1 and replaced by HttpException.
                    if (ex is ApiException || ex is HttpException) {
                        throw ex
                    }
                    AnalyticsHelper.trackApiRequestFailed(
                        traceId = traceId ?: "",
                        type = "http_err",
                        path = apiPath ?: "",
                        errCode = -1,
                        errMsg = ex.message ?: "unknown error"
                    )
                    if (ex is ApiException) {
                        throw ex
                    }
                    throw HttpException()
                }
                emit(data)
            }.flowOn(
                Dispatchers.IO
            ).onCompletion {
                it?.let {
                    Log.e("retro-flow", "request error", it)
                }
            }.catch { e ->
                Log.e("main", "new dashboard request failed", e)
            }.next { result ->
                val firstDashboard = result.getOrNull(0)
                // The first dashboard is stored only if nothing was chosen meanwhile, but its URL
                // is loaded and its name shown in either case.
                if (MainActivity.newCurrentDashboard == null) {
                    MainActivity.newCurrentDashboard = firstDashboard
                }
                loadNewDashboardUrl(firstDashboard)
                (context as? MainActivity)?.setDataDashboardName(firstDashboard?.name)
            }
        }


    }

    /**
     * The URL combines the environment base URL from getWacBaseUrl with the dashboard id and
     * source. A null item is ignored.
     */
    fun loadNewDashboardUrl(firstDashboard: DashboardItem?) {
        firstDashboard?.let {
            val url = URLConst.getNewDashBoardUrl(getWacBaseUrl(), firstDashboard.id, it.source)
            webFragmentHolder.loadUrl(url)
        }
    }

    /**
     * Loads the dashboard page whose address comes from URLConst.getDashBoardUrl, using
     * MainActivity.currentDashBoard and the shop ids from DataCenter.
     */
    override fun handleUIEvent(msg: Message?) {
        msg ?: return
        when (msg.what) {
            // 看板选择通知
            EventConst.EVENT_GET_H5_SWITCH_OK -> {
                // With an H5SwitchRsp payload, its switchStatus is passed on. Without one, the
                // status is false, the same as the fail event.
                val status: H5SwitchRsp? = msg.obj as? H5SwitchRsp
                var url = status?.run {
                    URLConst.getDashBoardUrl(MainActivity.currentDashBoard?.id.toString(), DataCenter.getInstance().shopIds, switchStatus)
                } ?: ""
                if (status == null) {
                    url = URLConst.getDashBoardUrl(MainActivity.currentDashBoard?.id.toString(),
                        DataCenter.getInstance().shopIds, false)
                }

                webFragmentHolder.loadUrl(url)
            }

            // 刷新数据内容
            EventConst.EVENT_GET_H5_SWITCH_FAIL -> {
                val url = URLConst.getDashBoardUrl(MainActivity.currentDashBoard?.id.toString(),
                    DataCenter.getInstance().shopIds, false)
                webFragmentHolder.loadUrl(url)
            }
        }
    }

    /**
     * Copies the page's current URL, or an empty string when there is no web holder. Exceptions
     * are only printed, and no toast is shown in that case.
     */
    fun copyUrlToClipboard() {
        try {
            val clipBoard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipBoard?.apply {
                val url = webFragmentHolder.webHolder?.url ?: ""
                val mClipData = ClipData.newPlainText("url", url)
                setPrimaryClip(mClipData)
                ToastUtil.toastMsg("链接已复制到剪贴板")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A null id is ignored. The new item is stored on MainActivity first, so showContent loads it
     * directly instead of fetching the list.
     */
    fun updateDashboard(dashboardId: String?, source: Int, name: String) {
        if (dashboardId == null) return
        // The third argument is an empty string and the last is false.
        val dashboardItem = DashboardItem(dashboardId, name, "", source, false)
        MainActivity.newCurrentDashboard = dashboardItem
        showContent()

        AnalyticsHelper.trackEvent(
            eventName = "select_data_dashboard",
            params = mapOf(
                "dashboard_id" to dashboardId,
                "dashboard_name" to name,
                "source" to source.toString()
            )
        )
    }

    /**
     * Opens the picker only when the context is an AppCompatActivity. A picked range is stored and
     * sent to the page, while clearing sends the empty object.
     */
    fun showDateDayRangePicker() {
        val activity = context as? AppCompatActivity
        if (activity != null) {
            AnalyticsHelper.trackEvent(
                eventName = "click_dashboard_date_picker"
            )
            WhaleCalendarManager.showSelectDayRangeDialog(
                activity = activity,
                tag = "DashboardDayRangePicker",
                resultListener = object : DayRangeSelectFragment.OnDayRangeSelectedListener {
                    override fun onDayRangeSelected(result: DayRangeSelectFragment.DayRangeResult) {
                        currentDayRange = result
                        passTimeParamsToJS()
                    }

                    override fun onClearDayRange() {
                        clearH5TimeParams()
                    }
                }
            )
        }
    }

    /**
     * Environment "test" maps to the test bucket, "stage" to the stage URL, and any other value,
     * including null, to wacWebUrl.
     */
    private fun getWacBaseUrl(): String {
        val type = DataCenter.getInstance().envValue
        SpUtils.getString("CLOUD", "aliyun")
        if ("test" == type) {
            return "https://bucket.example/wac/data/test/index.html#"
        }
        return if ("stage" == type) {
            "https://static.example/wac/data/stage/index.html#"
        } else {
            wacWebUrl
        }
    }
}
