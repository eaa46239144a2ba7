/*
 * Shows a paged list of customer-service reception records fetched from ServerApi, and lets the
 * user pick one to bind to the batch named in the launching intent. init reads the intent extras,
 * wires the toolbar and the refresh and load-more callbacks, shows a loading dialog, then calls
 * refreshList for the first page of 20. refreshList replaces the adapter's rows and resets
 * hiddenRecordCount, while loadMore appends rows and adds to that count. Together they keep the
 * paging offset in step with how many rows the server has already returned. Tapping a row runs
 * bind, which on success sends an open callback and closes the screen.
 */
package im.whale.isd.customerService.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.NativeBottomMenuDialog
import im.whale.isd.customerService.adapter.ServerHistoryAdapter
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.BindInfoReq
import im.whale.isd.customerService.bean.ServerHistoryReq
import im.whale.isd.customerService.bean.ServerHistoryResponse
import im.whale.isd.customerService.manager.CustomerServiceAudioFileManager
import im.whale.isd.databinding.ActivityServerHistoryBinding
import im.whale.isd.web.impl.menu.MenuItemClickListener
import im.whale.isd.web.impl.menu.WebActionMenu
import im.whale.isd.workbench.WebAppReportActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlin.LazyThreadSafetyMode

/**
 * desc 客服记录列表
 */
class ServerHistoryActivity : BActivity<ActivityServerHistoryBinding>() {
    /**
     * Sent unchanged in every bind request; stays empty when the launching intent has no "batchId"
     * extra.
     */
    private var batchId = ""
    /**
     * When true, the record currently being recorded is not filtered out of the list, and bind
     * sends type 5 instead of 2.
     */
    private var isRecent = false
    private lateinit var listAdapter: ServerHistoryAdapter
    /**
     * Counts rows the server returned but the filter kept out of the adapter. loadMore adds it to
     * itemCount so those rows are not fetched again. Example: the first page returns 20 rows and 1
     * is hidden, so the adapter holds 19 and the next offset is 19 + 1 = 20.
     */
    private var hiddenRecordCount = 0
    /**
     * Created once, on first use, from the Retrofit instance that RetrofitFlow supplies.
     * SYNCHRONIZED makes the first creation safe when the flows on the IO dispatcher reach it from
     * different threads.
     */
    private val serverApi: ServerApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RetrofitFlow.getMosRetrofit().create(ServerApi::class.java) }
    var appId = ""
    var appName = ""
    var appIcon = ""

    override fun init(bundle: Bundle?) {

        batchId = intent.getStringExtra("batchId") ?: ""
        isRecent = intent.getBooleanExtra("isRecent", false)
        // When the extra is missing, toString on the null result stores the text "null" rather
        // than an empty string; the same holds for appIcon below.
        appId = intent.getStringExtra("appId").toString()
        // Read from a string resource, not from the intent. It is used as the menu header title
        // and is passed to the feedback report screen.
        appName = getString(R.string.customer_service_title)
        appIcon = intent.getStringExtra("icon").toString()
        binding.ivTopLeftIcon.setOnClickListener {
            finish()
        }

        binding.ivTopRightMenuClose.setOnClickListener {
            finish()
        }

        binding.ivTopRightMenuMore.setOnClickListener {
            showMenu()
        }

        binding.refreshLayout.setOnRefreshListener {
            refreshList()
        }

        binding.refreshLayout.setOnLoadMoreListener {
            loadMore()
        }

        initRecyclerView()
        // The dialog is dismissed in both the error and the success handler of refreshList, so the
        // first load always clears it.
        showLoadingDialog()
        refreshList()
    }

    private fun refreshList() {
        // Runs in lifecycleScope, so the request is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            flow {
                var trackTraceId: String? = null
                var trackPath: String? = null
                // Set just before emit. An exception that comes from the collector after emit is
                // then rethrown unchanged instead of being counted as a request failure.
                var emitting = false
                try {
                    val req =
                        ServerHistoryReq(null, null, 0, 20, true)
                    val baseRes = serverApi.queryServerHistory(
                        req
                    )
                    // The trace id header is used only for analytics and is null when the response
                    // lacks it.
                    trackTraceId = baseRes.headers().get("whale_trace_id")
                    // Reading the request path has its own try, so a failure there only loses the
                    // path for analytics and does not fail the request.
                    try {
                        trackPath = baseRes.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = baseRes.body()
                    val resCode = bapiRes?.errorCode
                    // Success needs all of these: HTTP 200, a body, errorCode 10000 and non-null
                    // data. Any other combination takes the failure branch.
                    if (baseRes.code() == 200 && bapiRes != null && resCode != null
                        && resCode == 10000 && bapiRes.data != null
                    ) {
                        AnalyticsHelper.trackApiRequestSuccess(
                            trackTraceId ?: "",
                            trackPath ?: "",
                            bapiRes.errorCode ?: 0,
                            ""
                        )
                        emitting = true
                        emit(bapiRes.data)
                    } else {
                        Log.e(
                            "RetrofitFlow",
                            "response.code() is " + baseRes.code() + ".request bapiRes is " + bapiRes
                        )
                        // The error type is "biz_err" when HTTP was 200 but the body check failed,
                        // otherwise "http_err". The reported code is the body's errorCode, falling
                        // back to the HTTP status. Example: HTTP 200 with errorCode 20001 is
                        // tracked as biz_err with code 20001.
                        AnalyticsHelper.trackApiRequestFailed(
                            trackTraceId ?: "",
                            if (baseRes.code() == 200) "biz_err" else "http_err",
                            trackPath ?: "",
                            bapiRes?.errorCode ?: baseRes.code(),
                            bapiRes?.errorMsg ?: baseRes.message() ?: "server error"
                        )
                        // A non-200 status throws HttpException. A 200 status with a bad body
                        // throws ApiException carrying the server's code and message.
                        if (baseRes.code() != 200)
                            throw HttpException()
                        throw ApiException(
                            bapiRes?.errorCode ?: baseRes.code(),
                            bapiRes?.errorMsg ?: baseRes.message() ?: "response error"
                        )
                    }
                } catch (t: Exception) {
                    // CancellationException is rethrown so coroutine cancellation keeps
                    // propagating normally.
                    if (emitting || t is CancellationException) throw t
                    Log.e("RetrofitFlow", "Exception is $t")
                    // ApiException and HttpException were already tracked in the else branch. Only
                    // other exceptions, such as errors thrown by the call itself, are tracked
                    // here, with code -1.
                    if (t !is ApiException && t !is HttpException)
                        AnalyticsHelper.trackApiRequestFailed(
                            trackTraceId ?: "",
                            "http_err",
                            trackPath ?: "",
                            -1,
                            t.message ?: "unknown error"
                        )
                    // Every failure except ApiException leaves the flow as HttpException, so the
                    // toast in catch shows that exception's message.
                    throw if (t is ApiException) t else HttpException()
                }
            }.flowOn(Dispatchers.IO)
                .onCompletion { e ->
                    if (e != null) {
                        // onCompletion sits upstream of catch, so it logs the error before catch
                        // handles it.
                        Log.e("retro-flow", "request error", e)
                    }
                }
                .catch {
                    // Ends both the refresh and the load-more indicators, removes the dialog, then
                    // shows the error message.
                    finishRefresh()
                    dismissLoadingDialog()
                    ToastUtil.toastMsg(it.message)
                }
                .next { res: ServerHistoryResponse ->
                    finishRefresh()
                    dismissLoadingDialog()
                    var  records = res.receptions
                    // Hide the record that is currently being recorded
                    if (!isRecent && currentRecordTime != "0") {
                        // currentRecordTime is the manager's value divided by 1000 and turned into
                        // text. Example: a value of 5000 becomes "5", which is then compared as
                        // text with each record's startTime.
                        records = records.filter { currentRecordTime != it.startTime }
                    }
                    // Assigned rather than added, because a refresh restarts paging and earlier
                    // hidden rows no longer count.
                    hiddenRecordCount = res.receptions.size - records.size
                    // On an empty result the empty view is shown and the adapter is cleared.
                    if (records.isEmpty()) {
                        listAdapter.setList(records)
                        binding.llServerHistoryEmpty.visibility = View.VISIBLE
                    } else {
                        binding.llServerHistoryEmpty.visibility = View.GONE
                        listAdapter.setList(records)
                    }
                }
        }
    }

    /**
     * Recomputed on every read from the audio file manager's current record time. The filters skip
     * all filtering while this text reads "0".
     */
    private val currentRecordTime: String
        get() = (CustomerServiceAudioFileManager.getInstance().currentRecordTime / 1000).toString()


    /**
     * Fetches the next page and appends it to the adapter; the request and failure handling follow
     * the same steps as refreshList.
     */
    private fun loadMore() {
        lifecycleScope.launch {
            flow {
                var trackTraceId: String? = null
                var trackPath: String? = null
                var emitting = false
                try {
                    // The offset is the number of rows the adapter already holds plus the rows
                    // hidden from it. With 20 rows loaded, the next request asks for rows from 20
                    // onward, 20 at a time.
                    val req =
                        ServerHistoryReq(
                            null,
                            null,
                            listAdapter.itemCount + hiddenRecordCount,
                            20,
                            true
                        )
                    val baseRes = serverApi.queryServerHistory(
                        req
                    )
                    trackTraceId = baseRes.headers().get("whale_trace_id")
                    try {
                        trackPath = baseRes.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = baseRes.body()
                    val resCode = bapiRes?.errorCode
                    if (baseRes.code() == 200 && bapiRes != null && resCode != null
                        && resCode == 10000 && bapiRes.data != null
                    ) {
                        AnalyticsHelper.trackApiRequestSuccess(
                            trackTraceId ?: "",
                            trackPath ?: "",
                            bapiRes.errorCode ?: 0,
                            ""
                        )
                        emitting = true
                        emit(bapiRes.data)
                    } else {
                        Log.e(
                            "RetrofitFlow",
                            "response.code() is " + baseRes.code() + ".request bapiRes is " + bapiRes
                        )
                        AnalyticsHelper.trackApiRequestFailed(
                            trackTraceId ?: "",
                            if (baseRes.code() == 200) "biz_err" else "http_err",
                            trackPath ?: "",
                            bapiRes?.errorCode ?: baseRes.code(),
                            bapiRes?.errorMsg ?: baseRes.message() ?: "server error"
                        )
                        if (baseRes.code() != 200)
                            throw HttpException()
                        throw ApiException(
                            bapiRes?.errorCode ?: baseRes.code(),
                            bapiRes?.errorMsg ?: baseRes.message() ?: "response error"
                        )
                    }
                } catch (t: Exception) {
                    if (emitting || t is CancellationException) throw t
                    Log.e("RetrofitFlow", "Exception is $t")
                    if (t !is ApiException && t !is HttpException)
                        AnalyticsHelper.trackApiRequestFailed(
                            trackTraceId ?: "",
                            "http_err",
                            trackPath ?: "",
                            -1,
                            t.message ?: "unknown error"
                        )
                    throw if (t is ApiException) t else HttpException()
                }
            }.flowOn(Dispatchers.IO)
                .onCompletion { e ->
                    if (e != null) {
                        Log.e("retro-flow", "request error", e)
                    }
                }
                .catch {
                    // Only the indicators are ended here, since loadMore never shows the loading
                    // dialog.
                    finishRefresh()
                    ToastUtil.toastMsg(it.message)
                }
                .next { res: ServerHistoryResponse ->
                    finishRefresh()
                    var records = res.receptions
                    // Applies the same filter as refreshList, so the recording entry stays hidden
                    // on every page.
                    if (!isRecent && currentRecordTime != "0") {
                        records = records.filter { currentRecordTime != it.startTime }
                    }
                    // Accumulated across pages so the next offset covers every row hidden so far.
                    hiddenRecordCount += res.receptions.size - records.size
                    // Appended rather than replaced, so itemCount grows by the number of visible
                    // rows on this page.
                    listAdapter.addData(records)
                }
        }
    }
    /**
     * Both calls are made because one handler serves the refresh path and the load-more path, and
     * it ends whichever indicator is active.
     */
    fun finishRefresh() {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    /**
     * Builds a menu with a single report entry and shows it in the native bottom dialog.
     */
    private fun showMenu() {
        val webActionMenus: ArrayList<WebActionMenu> = ArrayList<WebActionMenu>()
        val reportMenu: String = getString(R.string.web_menu_report_problem)
        webActionMenus.add(
            WebActionMenu(
                title = reportMenu ?: "反馈",
                icon = "",
                iconRes = R.drawable.ic_web_menu_report_problem,
                action = ""
            )
        )

        val menuClickListener = object : MenuItemClickListener {
            override fun onMenuClick(menuItem: WebActionMenu) {
                // Every click opens the report screen with appId and appName, whichever item was
                // chosen.
                WebAppReportActivity.startActivity(this@ServerHistoryActivity, appId, appName)
            }
        }

        // The dialog header shows appName and appIcon, alongside the record icon resource.
        NativeBottomMenuDialog.openMenus(
            this,
            appName,
            appIcon,
            R.drawable.icon_customer_record_select,
            webActionMenus,
            menuClickListener
        )
    }

    private fun initRecyclerView() {
        val onItemClickListener = object : ServerHistoryAdapter.OnItemClickListener {
            // Unbind and a plain tap both run bind for the same adapter position.
            override fun onItemUnBind(position: Int) {
                bind(position)
            }

            override fun onItemClick(position: Int) {
                bind(position)
            }

            // Delete does nothing here; left swipe is switched off just below.
            override fun onDelete(position: Int) {
            }
        }
        listAdapter = ServerHistoryAdapter(applicationContext, onItemClickListener)
        listAdapter.canLeftSwiper = false
        binding.rvServerHistory.adapter = listAdapter
        binding.rvServerHistory.layoutManager = LinearLayoutManager(this)
        binding.rvServerHistory.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds an 8dp top gap to every row except the first, which spaces the rows without
                // padding the top of the list.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = resources.getDimensionPixelSize(R.dimen.dp_8)
                }
            }
        })
    }

    /**
     * Binds the tapped record to batchId. The record id comes from the adapter item at position,
     * and the type is 5 when isRecent is set, otherwise 2.
     */
    fun bind(position: Int) {
        lifecycleScope.launch {
            lifecycleScope.launch {
                flow {
                    var trackTraceId: String? = null
                    var trackPath: String? = null
                    var emitting = false
                    try {
                        val req =
                            BindInfoReq(
                                listAdapter.getItem(position).recordId,
                                batchId,
                                if (isRecent) 5 else 2
                            )
                        // The response is checked with the same success and failure rules as the
                        // list requests.
                        val baseRes = serverApi.bindInfo(req)
                        trackTraceId = baseRes.headers().get("whale_trace_id")
                        try {
                            trackPath = baseRes.raw().request().url().encodedPath()
                        } catch (e: Exception) {
                            Log.e("retro-flow", "get request url failed", e)
                        }
                        val bapiRes = baseRes.body()
                        val resCode = bapiRes?.errorCode
                        if (baseRes.code() == 200 && bapiRes != null && resCode != null
                            && resCode == 10000 && bapiRes.data != null
                        ) {
                            AnalyticsHelper.trackApiRequestSuccess(
                                trackTraceId ?: "",
                                trackPath ?: "",
                                bapiRes.errorCode ?: 0,
                                ""
                            )
                            emitting = true
                            emit(bapiRes.data)
                        } else {
                            Log.e(
                                "RetrofitFlow",
                                "response.code() is " + baseRes.code() + ".request bapiRes is " + bapiRes
                            )
                            AnalyticsHelper.trackApiRequestFailed(
                                trackTraceId ?: "",
                                if (baseRes.code() == 200) "biz_err" else "http_err",
                                trackPath ?: "",
                                bapiRes?.errorCode ?: baseRes.code(),
                                bapiRes?.errorMsg ?: baseRes.message() ?: "server error"
                            )
                            if (baseRes.code() != 200)
                                throw HttpException()
                            throw ApiException(
                                bapiRes?.errorCode ?: baseRes.code(),
                                bapiRes?.errorMsg ?: baseRes.message() ?: "response error"
                            )
                        }
                    } catch (t: Exception) {
                        // Unlike the list requests, ApiException and HttpException are rethrown
                        // here directly. Only other exceptions are tracked with code -1 and
                        // converted to HttpException.
                        if (emitting || t is CancellationException || t is ApiException || t is HttpException) throw t
                        Log.e("RetrofitFlow", "Exception is $t")
                        AnalyticsHelper.trackApiRequestFailed(
                            trackTraceId ?: "",
                            "http_err",
                            trackPath ?: "",
                            -1,
                            t.message ?: "unknown error"
                        )
                        throw if (t is ApiException) t else HttpException()
                    }
                }.flowOn(Dispatchers.IO)
                    .onCompletion { e ->
                        if (e != null) {
                            Log.e("retro-flow", "request error", e)
                        }
                    }
                    .catch {
                        // On failure the message is shown and the screen stays open, so the user
                        // can pick again.
                        ToastUtil.toastMsg(it.message)
                    }
                    .next {
                        // On success a confirmation is shown, the "bind_server_history_finish"
                        // event is sent with an empty map, and the activity closes.
                        ToastUtil.toastMsg(getString(R.string.device_bade_bind_to_cloud_success))
                        sendOpenCallback("bind_server_history_finish", emptyMap())
                        finish()
                    }
            }
        }
    }

    companion object {

        @JvmStatic
        fun startActivity(
            activity: Activity,
            batchId: String,
            isRecent: Boolean,
            appId: String = "",
            appName: String = "",
            appIcon: String = "",
            openInfo: OpenInfo? = null
        ) {
            val intent = Intent(activity, ServerHistoryActivity::class.java)
            intent.putExtra("batchId", batchId)
            intent.putExtra("isRecent", isRecent)
            intent.putExtra("appId", "CUSTOMER-SERVICE")
            intent.putExtra("name", appName)
            intent.putExtra("icon", "https://oss.example/icons/服务记录customer_service.png")
            // The cast selects the Parcelable overload of putExtra, and a null openInfo is
            // allowed.
            intent.putExtra("openInfo", openInfo as Parcelable?)
            activity.startActivity(intent)
        }
    }
}
