/*
 * Shows a web dashboard inside a web fragment and controls it from native buttons. init registers
 * the dashboard-picker launcher, wires the date, title and back buttons, attaches the web
 * fragment, then calls showContent with the intent's "boardId". showContent picks a dashboard from
 * the cached list or, if nothing is cached, fetches the list on the IO dispatcher and caches it.
 * Both paths end in loadNewDashboardUrl, which builds the URL from the environment base and the
 * stored cloud setting. Date-range changes reach the page through evaluateJavascript calls, not by
 * reloading the URL.
 */
package im.whale.isd.main.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.tellalor.base.utils.SpUtils
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.databinding.ActivityWacWebBinding
import im.whale.isd.branch.BranchManager
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.main.api.DashboardApi
import im.whale.isd.main.entity.DashboardItem
import im.whale.isd.task.widget.calendar.DayRangeSelectFragment
import im.whale.isd.task.widget.calendar.DayRangeSelectFragment.DayRangeResult
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.web.WhaleWeb
import im.whale.isd.web.api.web.IWebFragmentHolder
import im.whale.isd.web.api.web.WebInitConfig
import im.whale.isd.web.api.web.callbacks.WebViewLoadStageListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class WacWebActivity : BActivity<ActivityWacWebBinding>() {

    /**
     * Registered in init, and the title click launches the dashboard picker through it, so it must
     * be set before that listener can run.
     */
    private lateinit var dashboardActivityStarter: ActivityResultLauncher<Intent>

    private val dashboardApi: DashboardApi by lazy {
        RetrofitFlow.getRetrofit().create(DashboardApi::class.java)
    }

    /**
     * The remote config key "wac_web_url" wins, then the branch URL, then the fixed production
     * fallback; lazy means it is read at most once per activity instance.
     */
    private val wacWebUrl by lazy {
        WIConfigCenter.getString(
            "wac_web_url",
            BranchManager.getWacWebUrl() ?: "https://wac.example/wac/data/production/index.html#"
        )
    }

    private val webFragmentHolder: IWebFragmentHolder by lazy {
        WhaleWeb.getInstance().createFragmentHolder()
    }

    /**
     * Holds the last range chosen in the picker; it is null until the first selection, and
     * onClearDayRange does not reset it.
     */
    private var currentDayRange : DayRangeResult? = null

    /**
     * Filled by the first successful fetch; while it is non-empty, showContent chooses from it
     * without a network call.
     */
    var dashboardList: MutableList<DashboardItem>? = null
    var currentDashboard : DashboardItem? = null

    private var isWebReady : Boolean? = null

    override fun init(bundle: Bundle?) {
        dashboardActivityStarter = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK result switches the dashboard; a missing "dashboard_id" extra
                // becomes null and updateDashboard ignores it.
                val dashboardId = result.data?.getStringExtra("dashboard_id")
                updateDashboard(dashboardId)
            }
        }

        binding.ivDate.setOnClickListener {
            showDateDayRangePicker()
        }
        binding.llTitle.setOnClickListener {
            SelectDashboardActivity.startActivity(this, dashboardActivityStarter)
        }
        binding.ivBack.setOnClickListener {
            finish()
        }

        // The fragment is attached to R.id.web_view before showContent runs, so the holder already
        // has its fragment when the first loadUrl is issued.
        val action: IWebFragmentHolder.WebFragmentAction = webFragmentHolder.initWebFragment(
            WhaleWeb.defaultEngine,
            null,
            WebInitConfig.getDefault("", "")
        )
        val fragmentManager = supportFragmentManager
        action.addToActivity(fragmentManager, R.id.web_view, null)

        val boardId = intent.getStringExtra("boardId")
        showContent(boardId)

        webFragmentHolder.addWebLoadCallback(object : WebViewLoadStageListener() {
                })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first; the safe call skips the script while
        // getWebHolder returns null.
        webFragmentHolder.getWebHolder()?.evaluateJavascript("javascript:window.refreshShopIds()", null)
    }

    private fun clearH5TimeParams() {
        // Passes an empty JSON object to the same searchByTime entry point that passTimeParamsToJS
        // uses.
        webFragmentHolder.getWebHolder()?.evaluateJavascript("javascript:window.searchByTime('{}')", null)
    }

    private fun passTimeParamsToJS() {
        currentDayRange?.let {
            // Gson serialises the whole DayRangeResult, and the JSON goes inside a JavaScript
            // template literal, so its double quotes do not end the string.
            val jsStr = Gson().toJson(it)
            webFragmentHolder.getWebHolder()?.evaluateJavascript(
                "javascript:window.searchByTime(`$jsStr`)",
                null
            )

            // The analytics "date_key" is the picker shortcut when one was used; otherwise it is
            // "custom_date".
            val param = if (it.shortcut != null) {
                mapOf("date_key" to it.shortcut)
            } else {
                mapOf("date_key" to "custom_date")
            }

            AnalyticsHelper.trackEvent("click_dashboard_update_date", param)
        }
    }

    private fun updateDashboard(boardId: String?) {
        boardId ?: return
        showContent(boardId)
    }

    private fun showContent(boardId: String?) {
        // Copied into a local val so the smart cast after isNullOrEmpty holds for the mutable
        // property.
        val cachedDashboardList = dashboardList
        if (!cachedDashboardList.isNullOrEmpty()) {
            // An unknown or null boardId falls back to the first item: with a cached list [A, B]
            // and id "7" not in it, A is shown.
            currentDashboard = cachedDashboardList.find { it.id == boardId }
                ?: cachedDashboardList.getOrNull(0)
            loadNewDashboardUrl(currentDashboard)
            binding.tvTitle.text = currentDashboard?.name ?: getString(R.string.main_data)
            return
        }
        lifecycleScope.launch {
            flow<List<DashboardItem>> {
                var traceId: String? = null
                var path: String? = null
                try {
                    val response = dashboardApi.getDashboardList()
                    traceId = response.headers().get("whale_trace_id")
                    try {
                        path = response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = response.body()
                    // Success needs HTTP 200, a body, errorCode 10000 and non-null data. A 200
                    // with errorCode 20001 is tracked as "biz_err" and throws ApiException(20001,
                    // …); a 500 is tracked as "http_err" and throws HttpException.
                    if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                        Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error"
                        )
                        if (response.code() != 200) {
                            throw HttpException()
                        }
                        throw ApiException(
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "response error"
                        )
                    }
                    AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes.errorCode ?: 0, "")
                    emit(bapiRes.data!!)
                } catch (e: Exception) {
                    // Exceptions thrown by the checks above pass through unchanged, so they are
                    // not tracked twice; other errors, such as I/O failures, are tracked as
                    // "http_err" with code -1 and rethrown as HttpException.
                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                    Log.e("RetrofitFlow", "Exception is $e")
                    AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    }
                    throw HttpException()
                }
            }
                .flowOn(Dispatchers.IO)
                .onCompletion { e ->
                    if (e != null) {
                        Log.e("retro-flow", "request error", e)
                    }
                }
                .catch { e ->
                    Log.e("main", "new dashboard request failed", e)
                }
                .next { list ->
                    currentDashboard = if (!boardId.isNullOrEmpty()) {
                        list.find { it.id == boardId } ?: list.getOrNull(0)
                    } else {
                        list.getOrNull(0)
                    }
                    // Caching here lets later selections from the picker resolve locally.
                    dashboardList = list.toMutableList()
                    loadNewDashboardUrl(currentDashboard)
                    binding.tvTitle.text = currentDashboard?.name ?: getString(R.string.main_data)
                }
        }
    }

    fun loadNewDashboardUrl(dashboard: DashboardItem? = null) {
        // A null argument falls back to currentDashboard; if both are null, nothing is loaded.
        val dashboard = dashboard ?: currentDashboard ?: return
        val url = URLConst.getNewDashBoardUrl(getWacBaseUrl(), dashboard.id, dashboard.source)
        val cloudUrl = getCloudUrl(url)
        webFragmentHolder.loadUrl(cloudUrl)
    }

    /**
     * 通过sp记录自选cloud环境，非aliyun时追加到url参数
     */
    private fun getCloudUrl(url: String) : String {
        var cloudUrl = url
        // The default "aliyun" leaves the URL unchanged. Any other value is appended as a cloud
        // parameter, using & if the URL already has a "?" and ? otherwise: a URL with no "?" and
        // CLOUD "other" gets "?cloud=other" added.
        val cloud = SpUtils.getString("CLOUD", "aliyun")
        if (cloud != "aliyun") {
            if (cloudUrl.contains("?")) {
                cloudUrl = "$cloudUrl&cloud=$cloud"
            } else {
                cloudUrl = "$cloudUrl?cloud=$cloud"
            }
        }
        Log.d(TAG, "loadNewDashboardUrl: $cloudUrl")
        return cloudUrl
    }

    fun showDateDayRangePicker() {
        AnalyticsHelper.trackEvent("click_dashboard_date_picker")
        // A chosen range is stored and pushed to the page. Clearing only resets the page's filter,
        // so currentDayRange keeps the old value.
        WhaleCalendarManager.showSelectDayRangeDialog(this, "DashboardDayRangePicker", object : DayRangeSelectFragment.OnDayRangeSelectedListener {
            override fun onDayRangeSelected(result: DayRangeResult) {
                currentDayRange = result
                passTimeParamsToJS()
            }

            override fun onClearDayRange() {
                clearH5TimeParams()
            }
        })
    }

    private fun getWacBaseUrl(): String {
        // Only "test" and "stage" map to fixed bases; any other environment value uses wacWebUrl.
        val envName = DataCenter.getInstance().envValue
        Log.d(TAG, "getWacBaseUrl cloud : ${SpUtils.getString("CLOUD", "aliyun")}")
        return when (envName) {
            "test" -> "https://wac-test.example/wac/data/test/index.html#"
            "stage" -> "https://wac.example/wac/data/stage/index.html#"
            else -> wacWebUrl
        }
    }

    companion object {
        private const val TAG = "WacWebActivity"
    }
}
