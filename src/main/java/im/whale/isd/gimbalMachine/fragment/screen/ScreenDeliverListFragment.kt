/*
 * Shows a paged list of delivery rules for one device serial, loading them when the page becomes
 * visible, on pull-to-refresh and on load-more. Each request runs in a flow on the IO dispatcher
 * that checks the HTTP status and business code, reports success or failure to analytics, and
 * emits the data. Failures reach a catch block that stops the refresh spinners and toggles the
 * empty view. Pages build up in allList, and changeInfoList is rebuilt from it after each page
 * with the playing rule moved to the front. The adapter displays changeInfoList, and requests send
 * whatever sn holds at the time.
 */
package im.whale.isd.gimbalMachine.fragment.screen

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.databinding.FragmentDeliverListBinding
import im.whale.isd.gimbalMachine.activity.ScreenDetailActivity
import im.whale.isd.gimbalMachine.adapter.ScreenDeliverDataListListAdapter
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.DeviceDeliverInfo
import im.whale.isd.gimbalMachine.bean.GetRulesBySnsReq
import im.whale.isd.router.Router
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class ScreenDeliverListFragment: BFragment<FragmentDeliverListBinding>(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Created in onViewCreated and always given changeInfoList; it stays null until then, so the
     * safe-call updates do nothing before the view exists.
     */
    internal var deliverAdapter: ScreenDeliverDataListListAdapter? = null

    private val deviceApi: DeviceApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java)
    }
    /**
     * Reset to 0 on refresh and set to the number of loaded items before each load-more.
     */
    private var offset = 0
    private val limit = 10
    /**
     * Replaced by the server's total after each successful page, then compared with allList size
     * to decide whether load-more stays enabled.
     */
    internal var total = 10
    /**
     * Kept from the latest page so changeList can pin it to the top of the displayed list.
     */
    private var playingItem: DeviceDeliverInfo? = null
    /**
     * Only getDeliverData cancels this job, so a load-more can run while an earlier request is
     * still in flight.
     */
    private var requestJob: Job? = null
    var sn: String = ""
    /**
     * Holds every page in server order; changeInfoList is derived from it.
     */
    private val allList: MutableList<DeviceDeliverInfo> = mutableListOf()
    internal val changeInfoList: MutableList<DeviceDeliverInfo> = mutableListOf()

    override fun initView() {

    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deliverAdapter = ScreenDeliverDataListListAdapter().apply {
            setItemClickListener(object : ScreenDeliverDataListListAdapter.ItemClickListener{
                // Opens the detail route with the clicked item's id as taskId.
                override fun onClock(item: DeviceDeliverInfo) {
                    Router.getSharedInstance().open(OpenInfo("whale://flutter/appfy_cms_detail?flutter=true", mutableMapOf(
                        "taskId" to item.id
                    )))
                }
            })
        }

        var deliver =resources.getString(R.string.device_manage_delivery_count)
        // The placeholder is removed so the header shows only its label until a count arrives.
        deliver = deliver.replace("%s", "")
        binding.tvDeliver.text = deliver

        binding.refreshLayout.setOnRefreshListener(this)
        binding.refreshLayout.setOnLoadMoreListener(this)
        binding.refreshLayout.setEnableRefresh(true)
        binding.list.apply {
            adapter = deliverAdapter
            this.layoutManager = LinearLayoutManager(context)
        }

        val activity = activity
        // Only a ScreenDetailActivity host supplies the serial; any other host leaves sn empty.
        when (activity) {
            is ScreenDetailActivity -> {
                sn = activity.mSn
            }
        }
    }

    /**
     * Every time the page becomes visible, the list is cleared and reloaded from offset 0.
     */
    override fun onVisible() {
        super.onVisible()
        getDeliverData()

    }

    private fun requestDeliverData(limit: Int, offset: Int, sn: String) {
        // Launched in lifecycleScope, so the collector runs on the main dispatcher and is
        // cancelled with the lifecycle.
        requestJob = lifecycleScope.launch {
            val api = deviceApi
            flow {
                var trace: String? = null
                var route: String? = null
                val result = try {
                    val req = GetRulesBySnsReq(limit, offset, sn, 2, arrayListOf(1, 2))
                    val response = api.getRulesBySns(req)
                    // The trace header is read before the body is checked, so failure reports can
                    // include it.
                    trace = response.headers()["whale_trace_id"]
                    // If the path cannot be read, the error is only logged and route stays null,
                    // which is reported as an empty string.
                    try {
                        route = response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = response.body()
                    // Success needs all of these: HTTP 200, a body, errorCode 10000 and non-null
                    // data. For example, a 200 with errorCode 10001 is reported as biz_err and
                    // becomes an ApiException.
                    if (response.code() != 200 || bapiRes == null || bapiRes.errorCode == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                        Log.e("RetrofitFlow", "response.code() is ${response.code()}" + ".request bapiRes is $bapiRes")
                        AnalyticsHelper.trackApiRequestFailed(
                            trace ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            route ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error"
                        )
                        if (response.code() != 200) {
                            throw HttpException()
                        } else {
                            throw ApiException(
                                bapiRes?.errorCode ?: response.code(), bapiRes?.errorMsg
                                    ?: response.message() ?: "response error"
                            )
                        }
                    } else {
                        AnalyticsHelper.trackApiRequestSuccess(
                            trace ?: "",
                            route ?: "",
                            bapiRes.errorCode ?: 0,
                            ""
                        )
                        bapiRes.data
                    }
                } catch (e: Exception) {
                    // The exceptions thrown above were already reported, so they are rethrown
                    // without being tracked again as http_err, and cancellation keeps propagating.
                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                    // Any failure is tracked; API errors pass through, everything else becomes an HttpException
                    Log.e("RetrofitFlow", "Exception is $e")
                    AnalyticsHelper.trackApiRequestFailed(
                        trace ?: "",
                        "http_err",
                        route ?: "",
                        -1,
                        e.message ?: "unknown error"
                    )
                    if (e is ApiException) {
                        throw e
                    }
                    // Other failures, such as I/O errors, are reported with code -1.
                    throw HttpException()
                }
                emit(result)
            } .flowOn(Dispatchers.IO)
                .onCompletion {
                    // Logs the failure before catch handles it; a normal completion passes null.
                    if (it != null) {
                        Log.e("retro-flow", "request error", it)
                    }
                }
                .catch { e ->
                    e.message?.let { Log.d("===xwlTs===", it) }
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    // Items already shown stay visible after a failed load-more; the empty view
                    // appears only when nothing has been loaded.
                    if (changeInfoList.size == 0) {
                        binding.list.visibility = View.GONE
                        binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                        binding.includeEmpty.tvEmpty.text = getContext()?.getText(R.string.device_manage_delivery_empty)
                    } else {
                        binding.includeEmpty.llEmpty.visibility = View.GONE
                        binding.list.visibility = View.VISIBLE
                    }
                    // With an empty list the header shows the count string with 0. Otherwise the
                    // current header text is kept, because a successful page has already replaced
                    // its placeholder.
                    val delivers = if (changeInfoList.size == 0) resources.getString(R.string.device_manage_delivery_count) else binding.tvDeliver.text.toString()
                    val delivers1 = delivers.replace("%s", "0")
                    binding.tvDeliver.text = delivers1
                }
                .next {
                    // Exceptions thrown while updating the views are printed instead of being
                    // passed on to the coroutine.
                    try {
                        changeList(it.ruleList, it.playingRule)
                        deliverAdapter?.setList(changeInfoList)
                        binding.refreshLayout.finishRefresh()
                        binding.refreshLayout.finishLoadMore()
                        if (changeInfoList.size == 0) {
                            binding.list.visibility = View.GONE
                            binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                            binding.includeEmpty.tvEmpty.text =
                                getContext()?.getText(R.string.device_manage_delivery_empty)
                        } else {
                            binding.includeEmpty.llEmpty.visibility = View.GONE
                            binding.list.visibility = View.VISIBLE
                        }
                        total = it.total
                        var deliver =
                            resources.getString(R.string.device_manage_delivery_count)
                        deliver = deliver.replace("%s", "${it.total}")
                        binding.tvDeliver.text = deliver
                        // For example, with total 25, pages of 10 leave load-more enabled at 10
                        // and 20 items and disable it at 25.
                        binding.refreshLayout.setEnableLoadMore(canLoadMore(allList))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        }
    }

    private fun getDeliverData() {
        // Cancelling first stops a response that is still in flight from adding an old page after
        // the reset.
        requestJob?.cancel()
            allList.clear()
        changeInfoList.clear()
        playingItem = null
        // Clears the visible rows right away, before the new data arrives.
        deliverAdapter?.setList(changeInfoList)
        offset = 0
        requestDeliverData(limit, 0, sn)
    }

    /**
     * Appends a page and rebuilds the displayed list. With allList [A, B, C] and playing B,
     * changeInfoList becomes [B, A, C]. A null list changes nothing, and that includes
     * playingItem.
     */
    internal fun changeList(eventList: List<DeviceDeliverInfo>?, eventplayingItem: DeviceDeliverInfo?) {
        if (eventList != null) {
            allList.addAll(eventList)
                playingItem = eventplayingItem
                changeInfoList.clear()
                changeInfoList.addAll(allList)
                if (playingItem != null) {
                    // remove matches by equals, so the playing rule is listed once. If it is not
                    // among the loaded items, it is still inserted at index 0.
                    changeInfoList.remove(playingItem)
                    changeInfoList.add(0, playingItem!!)
                }

        }
    }

    /**
     * The offset comes from the count of loaded items, so with 20 items loaded the next request
     * asks for items starting at 20.
     */
    private fun getDeliverDataMore() {
        getDeliverNum()
        requestDeliverData(limit, offset, sn)
    }

    private fun getDeliverNum() {
        offset = allList.size
    }

    /**
     * Uses its parameter, which shadows the field, against the last total received.
     */
    internal fun canLoadMore(allList: List<Any?>): Boolean {
        return allList.size < total
    }

    /**
     * Pull-to-refresh does the same full reset as becoming visible.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getDeliverData()
    }

    /**
     * Load-more appends the next page without clearing what is shown.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getDeliverDataMore()
    }

}
