/*
 * Shows a searchable list of dashboards loaded from the server and hands the chosen one back to
 * the caller as an activity result. init wires the search box, the list adapter and the click
 * handler, then starts a request flow on the IO dispatcher. That flow records success or failure
 * with AnalyticsHelper and turns each failure into ApiException or HttpException, which the catch
 * stage shows as a toast. On success the full list goes into dashboardList and the current search
 * text is applied again, so a filter typed before the data arrived still holds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package im.whale.isd.main.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.databinding.ActivitySelectDashboardBinding
import im.whale.isd.main.api.DashboardApi
import im.whale.isd.main.entity.DashboardItem
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

@WhalePage(pageName = "select_analytics_dashboard")
class SelectDashboardActivity : BActivity<ActivitySelectDashboardBinding>() {

    internal val adapter: DashboardAdapter by lazy { DashboardAdapter() }

    private val dashboardApi: DashboardApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getRetrofit().create(DashboardApi::class.java)
    }

    /**
     * Always holds the full, unfiltered result, so each search starts from every item; when the
     * keyword is blank the adapter is given this same list instance.
     */
    internal val dashboardList = mutableListOf<DashboardItem>()

    override fun init(savedInstanceState: Bundle?) {
        binding.titleBar.setBGColor(R.color.color_f23f7fa)
        binding.titleBar.setTvCenter(getString(R.string.data_tab_select_dashboard))
        binding.dashboardNameSearchInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, so the shown list is rebuilt from dashboardList on each
                // keystroke.
                searchDashboard(s.toString())
            }
        })
        binding.dashboardList.adapter = adapter
        binding.dashboardList.layoutManager = LinearLayoutManager(this)
        // The adapter's data setter is internal to the adapter library
        adapter.setNewInstance(dashboardList)
        // position indexes adapter.data, which is the filtered list on screen rather than
        // dashboardList; getOrNull ignores a position that is out of range.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.getOrNull(position)?.let { dashboardItem ->
                val intent = Intent()
                // The caller reads the dashboard_id, source and name extras from the RESULT_OK
                // intent.
                intent.putExtra("dashboard_id", dashboardItem.id)
                intent.putExtra("source", dashboardItem.source)
                intent.putExtra("name", dashboardItem.name)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        lifecycleScope.launch {
            // Requests the dashboard list, tracks the outcome and fails with ApiException or HttpException
            flow<List<DashboardItem>> {
                // These are declared outside the try so the catch block can still report them;
                // both stay null if the failure happens before they are read, and are then tracked
                // as empty strings.
                var traceId: String? = null
                var path: String? = null
                try {
                    val response = dashboardApi.getDashboardList()
                    traceId = response.headers()["whale_trace_id"]
                    try {
                        // This lookup has its own try, so a failure here only leaves path null and
                        // does not fail the request.
                        path = response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = response.body()
                    // Success needs all four: HTTP 200, a body, errorCode 10000 and non-null data.
                    // For example, HTTP 200 with errorCode 20001 is tracked as biz_err with code
                    // 20001 and thrown as ApiException.
                    if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                        Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error"
                        )
                        // A non-200 status becomes an HttpException with no message, while a 200
                        // with a bad body keeps the server's code and message in the ApiException.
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
                    // These are rethrown untouched, so failures already tracked above are not
                    // tracked twice and coroutine cancellation is not reported as a request
                    // failure.
                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                    Log.e("RetrofitFlow", "Exception is $e")
                    // Any other exception, such as a network I/O error, is tracked as http_err
                    // with code -1 and then surfaces as HttpException.
                    AnalyticsHelper.trackApiRequestFailed(
                        traceId ?: "",
                        "http_err",
                        path ?: "",
                        -1,
                        e.message ?: "unknown error"
                    )
                    if (e is ApiException) {
                        throw e
                    }
                    throw HttpException()
                }
            }.flowOn(Dispatchers.IO)
                .onCompletion { e ->
                    if (e != null) {
                        // onCompletion sits before catch in the chain, so the failure is logged
                        // here before catch handles it.
                        Log.e("retro-flow", "request error", e)
                    }
                }
                .catch { e ->
                    val apiException = e as? ApiException
                    // Only ApiException carries a server message; every other failure gets a fixed
                    // fallback text.
                    if (apiException != null) {
                        ToastUtil.toastMsg(apiException.msg)
                    } else {
                        ToastUtil.toastMsg("\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                    }
                }
                .next {
                    // clear and addAll keep the same list instance, which the adapter may be
                    // holding since setNewInstance in init.
                    dashboardList.clear()
                    dashboardList.addAll(it)
                    // Reapplies the current search text so the newly loaded data respects a filter
                    // typed while the request was running.
                    searchDashboard(binding.dashboardNameSearchInput.text?.toString())
                }
        }
    }

    private fun searchDashboard(keyword: String?) {
        if (keyword == null) {
            return
        }
        // A blank keyword restores the full list.
        if (keyword.isEmpty() || keyword.isBlank()) {
            adapter.setNewInstance(dashboardList)
            adapter.notifyDataSetChanged()
            return
        }
        // Case-insensitive substring match by upper-casing both sides with Locale.ROOT; for
        // example, the keyword "sales" matches "Weekly Sales".
        val searchResult = dashboardList.filter {
            it.name.uppercase(Locale.ROOT).contains(keyword.uppercase(Locale.ROOT))
        }
        // The filtered result is copied into a new list, so dashboardList itself is never
        // narrowed.
        adapter.setNewInstance(searchResult.toMutableList())
        adapter.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun startActivity(
            activity: Activity,
            startActivity: ActivityResultLauncher<Intent>
        ) {
            // Launching through the caller's launcher delivers the RESULT_OK intent to that
            // caller's result callback.
            val intent = Intent(activity, SelectDashboardActivity::class.java)
            startActivity.launch(intent)
        }
    }

    class DashboardAdapter :
        BaseQuickAdapter<DashboardItem, BaseViewHolder>(R.layout.item_dashboard_list_adapter) {
        override fun convert(holder: BaseViewHolder, item: DashboardItem) {
            // Shows the default dashboard icon while the image loads.
            Glide.with(holder.getView<ImageView>(R.id.list_item_dashboard_icon))
                .load(item.icon).placeholder(R.drawable.ic_dashboard_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.getView<ImageView>(R.id.list_item_dashboard_icon))
            holder.getView<TextView>(R.id.list_item_dashboard_name).text = item.name
            // hasDemo is nullable, and null is treated like false, which hides the demo label.
            holder.getView<TextView>(R.id.tv_demo).visibility =
                if (item.hasDemo == true) View.VISIBLE else View.GONE
        }
    }

    override fun finish() {
        super.finish()
        // Hides the soft keyboard on every path that calls finish, including item selection.
        hideKeyboard()
    }

    private fun hideKeyboard() {
        // The safe cast leaves the keyboard untouched if the service is not an InputMethodManager.
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(
            window.decorView.windowToken, 0
        )
    }
}
