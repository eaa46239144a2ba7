/*
 * Lets the user type a device ID and, on confirm, looks the device up for the shop to get its
 * serial number and type code, then opens a Wi-Fi connection screen or an H5 page for that type
 * and closes itself. The type-to-page mapping lives in three lists of type codes: defaults are
 * seeded in onCreate and replaced by server lists when the device-type query first succeeds. After
 * one success the activity keeps those lists and skips the query on later confirms. If the query
 * fails, the current lists are used. Both requests run on the IO dispatcher, record analytics for
 * success or failure, and turn any error into ApiException or HttpException.
 */
package im.whale.isd.gimbalMachine.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.StatusBarTool
import im.whale.isd.databinding.ActivityInputDeviceIdBinding
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusNewReq
import im.whale.isd.gimbalMachine.utils.AliviaH5BaseUtil
import im.whale.isd.router.Router
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * 输入设备ID界面
 */
class InputDeviceIdActivity : BActivity<ActivityInputDeviceIdBinding>(), View.OnClickListener {

    /**
     * The extra key is shared by the launcher below and onCreate, which reads the shop ID back
     * under it.
     */
    companion object {
        const val BUNDLE_SHOP_ID = "shop_id"

        /**
         * Callers outside this class start the screen through this helper so the shop ID extra is
         * always set.
         */
        @JvmStatic
        fun openInputDeviceIdActivity(context: Context, shopId: String) {
            val intent = Intent(context, InputDeviceIdActivity::class.java)
            intent.putExtra(BUNDLE_SHOP_ID, shopId)
            context.startActivity(intent)
        }
    }

    // 门店id
    lateinit var shopId: String

    /**
     * Set to true only after a successful device-type query. Once true, queryDeviceTypeOnApp skips
     * its request and routes with the lists already in memory.
     */
    var queryDeviceTypeOnAppIsSuccess = false //是否已经成功请求 queryDeviceTypeOnApp 接口

    //获取设备 sn 和 type code
    private val deviceApi: DeviceApi by lazy {
        // Created on the first request, from the shared Retrofit instance returned by
        // RetrofitFlow.getMosRetrofit.
        RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java)
    }

    // 设备 id
    var deviceId = ""
    /**
     * The three lists hold type codes. gotoActivity checks wifi, then screen, then ai. Defaults
     * are added in setDeviceTypeOnAppDefault, and queryDeviceTypeOnApp may replace each list with
     * a server copy.
     */
    var screen = mutableListOf<Int>() //屏幕列表
    var ai = mutableListOf<Int>() //AI看护列表
    var wifi = mutableListOf<Int>() //WiFi列表

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置状态栏样式
        StatusBarTool.initStatusBarStyle(this, true, ContextCompat.getColor(this, R.color.white))
        // A missing extra becomes an empty string, so the lateinit field is always initialised
        // before any request reads it.
        shopId = intent.getStringExtra(BUNDLE_SHOP_ID) ?: ""
        // Seeding here gives routing usable lists even when the type query never succeeds.
        setDeviceTypeOnAppDefault()
    }

    override fun init(bundle: Bundle?) {
        binding.ivBack.setOnClickListener(this)
        binding.btnConfirm.setOnClickListener(this)
        // The button starts disabled and is enabled only by the text watcher below.
        binding.btnConfirm.isEnabled = false
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        binding.etDeviceId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // No trimming is done, so a single space is enough to enable confirm.
                binding.btnConfirm.isEnabled = s.toString().isNotEmpty()
            }
        })
    }

    /**
     * 校验设备ID是否有效
     */
    private fun checkDeviceId(scanResult: String) {
        // Kept in a field because gotoActivity later passes it to the Wi-Fi connection screen.
        deviceId = scanResult
        lifecycleScope.launch {
            // flowOn moves only this block to IO. The onCompletion, catch and next stages below
            // run on the lifecycleScope dispatcher, so they can touch the UI.
            flow {
                var traceId: String? = null
                var path: String? = null
                val result = try {
                    val request = FindDeviceStatusNewReq(deviceId, shopId)
                    val response = deviceApi.findDeviceStatusNew(request)
                    // The trace header is read before the body is checked, so failed responses are
                    // reported with it too.
                    traceId = response.headers()["whale_trace_id"]
                    try {
                        // This lookup has its own try, so a failure here only leaves path null,
                        // and analytics then gets an empty path.
                        path = response.raw().request().url().encodedPath()
                    } catch (e: java.lang.Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }

                    val bapiRes = response.body()
                    // Success needs HTTP 200, a body, errorCode 10000 and non-null data. For
                    // example, HTTP 200 with errorCode 20001 is tracked as biz_err and throws
                    // ApiException(20001, errorMsg), while HTTP 500 is tracked as http_err and
                    // throws HttpException.
                    if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                        Log.e(
                            "RetrofitFlow",
                            "response.code() is ${response.code()}" + ".request bapiRes is $bapiRes"
                        )
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error",
                        )
                        if (response.code() != 200) {
                            throw  HttpException()
                        }
                        throw ApiException(
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "response error"
                        )
                    }
                    AnalyticsHelper.trackApiRequestSuccess(
                        traceId ?: "",
                        path ?: "",
                        bapiRes.errorCode ?: 0,
                        ""
                    )
                    // The non-null assertion holds because a null data value was rejected by the
                    // check above.
                    bapiRes.data!!
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.e("RetrofitFlow", "Exception is $e")
                    // The exceptions thrown above also land here; they were already tracked, so
                    // only other errors are tracked as http_err with code -1.
                    if (e !is ApiException && e !is HttpException) {
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            "http_err",
                            path ?: "",
                            -1,
                            e.message ?: "unknown error"
                        )
                    }
                    // Every error except ApiException reaches the UI as a bare HttpException. Its
                    // original cause appears only in the log above.
                    if (e is ApiException) {
                        throw e
                    } else {
                        throw HttpException()
                    }
                }
                // Emits exactly once, so next runs at most once per confirm.
                emit(result)
            }.flowOn(Dispatchers.IO)
                .onCompletion { cause ->
                    if (cause != null) {
                        // Runs before catch and logs both the ApiException and HttpException
                        // paths.
                        Log.e("retro-flow", "request error", cause)
                    }
                }
                .catch {
                    // Dismisses the loading dialog shown in onClick. On success the dialog stays
                    // up until queryDeviceTypeOnApp ends.
                    dismissLoadingDialog()
                    // The exact class is compared, so only a plain ApiException shows its server
                    // message. Anything else shows the generic network error string.
                    val errorMsg = if (it.javaClass == ApiException::class.java) {
                        (it as ApiException).msg
                    } else {
                        getString(R.string.task_center_inspection_space_network_error)
                    }
                    ToastUtil.toastMsg(errorMsg)
                }
                .next {
                    // The type code and serial number from the lookup result decide the target
                    // page.
                    queryDeviceTypeOnApp(it.typeCode, it.sn, shopId)
                }

        }
    }

    /**
     * 设置Device Type 的默认值
     */
    private fun setDeviceTypeOnAppDefault() {
        // 主动更新一下 url
        AliviaH5BaseUtil.updateUrl()
        // screen
        screen.add(55)
        // ai
        ai.add(1)
        // These defaults decide routing until server lists replace them, or for good if the type
        // query keeps failing.
        ai.add(2)
        ai.add(3)
        // wifi
        wifi.add(154)
    }

    /**
     * 请求 type code
     */
    fun queryDeviceTypeOnApp(typeCode: Int, sn: String, shopId: String) {
        //已经调用过queryDeviceTypeOnApp这个接口，不需要再继续调
        if (queryDeviceTypeOnAppIsSuccess) {
            // The dialog must be closed here as well, because no request runs on this path.
            dismissLoadingDialog()
            gotoActivity(typeCode, sn, shopId)
            return
        }
        lifecycleScope.launch {
            flow {
                var traceId: String? = null
                var path: String? = null

                val result = try {
                    // The request takes no device parameters, which lets one successful result
                    // serve every later confirm.
                    val response = deviceApi.queryDeviceTypeOnApp()
                    traceId = response.headers()["whale_trace_id"]
                    try {
                        path = response.raw().request().url().encodedPath()
                    } catch (e: java.lang.Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = response.body()

                    if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                        Log.e(
                            "RetrofitFlow",
                            "response.code() is ${response.code()}" + ".request bapiRes is $bapiRes"
                        )
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error",
                        )
                        if (response.code() != 200) {
                            throw  HttpException()
                        }
                        throw  ApiException(
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "response error"
                        )
                    }
                    AnalyticsHelper.trackApiRequestSuccess(
                        traceId ?: "",
                        path ?: "",
                        bapiRes.errorCode ?: 0,
                        ""
                    )
                    bapiRes.data!!
                } catch (e: Exception) {
                    // This catch is broader than the one in checkDeviceId, so cancellation is
                    // rethrown with a type check.
                    if (e is CancellationException) throw e
                    Log.e("RetrofitFlow", "Exception is $e")
                    if (e !is ApiException && e !is HttpException) {
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            "http_err",
                            path ?: "",
                            -1,
                            e.message ?: "unknown error"
                        )
                    }
                    if (e is ApiException) {
                        throw e
                    } else {
                        throw HttpException()
                    }
                }
                emit(result)
            }.flowOn(Dispatchers.IO)
                .onCompletion { cause ->
                    if (cause != null) {
                        Log.e("retro-flow", "request error", cause)
                    }
                }
                .catch {
                    // 请求失败时按已有的默认类型列表跳转
                    dismissLoadingDialog()
                    // A failed query does not block the user: routing uses the current lists. The
                    // flag stays false, so the next confirm tries the query again.
                    gotoActivity(typeCode, sn, shopId)
                }
                .next {
                    dismissLoadingDialog()
                    queryDeviceTypeOnAppIsSuccess = true
                    // pageType 1 fills screen, 2 fills wifi and 3 fills ai. A missing page type
                    // keeps that list's current contents, and if a page type appears twice the
                    // first entry wins.
                    it.list.firstOrNull { it.pageType == 1 }?.let { screen = it.typeList.toMutableList() }
                    it.list.firstOrNull { it.pageType == 2 }?.let { wifi = it.typeList.toMutableList() }
                    it.list.firstOrNull { it.pageType == 3 }?.let { ai = it.typeList.toMutableList() }
                    gotoActivity(typeCode, sn, shopId)
                }
        }
    }

    /**
     * 根据设备类型跳转到对应的页面
     */
    fun gotoActivity(typeCode: Int, sn: String, shopId: String) {
        // The order sets priority: a code in several lists goes to the first match. A code in no
        // list opens nothing, but the activity still finishes.
        if (wifi.contains(typeCode)) {//去输入sn为wifi的页面
            // The typed device ID and the field shop ID are passed here, not the serial number
            // from the lookup.
            ConnectTypeActivity.openConnectTypeActivity(this, deviceId, this.shopId)
        } else if (screen.contains(typeCode)) {
            // 屏幕
            val screenH5Url = URLConst.getAliviaH5BaseUrl() + AliviaH5BaseUtil.screenH5BaseUrl + "?sn=" + sn + "&space_id=" + shopId
            // The URL is plain string concatenation with no encoding. For example, sn ABC and shop
            // 9 end in "?sn=ABC&space_id=9".
            Router.getSharedInstance().open(screenH5Url)
        } else if (ai.contains(typeCode)) {
            val aiH5Url = URLConst.getAliviaH5BaseUrl() + AliviaH5BaseUtil.aiH5BaseUrl + "?sn=" + sn + "&space_id=" + shopId
            Router.getSharedInstance().open(aiH5Url)
        }
        // Finishing on every branch means the user returns to the previous screen rather than
        // here.
        finish()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            binding.ivBack.id -> {
                finish()
            }
            binding.btnConfirm.id -> {
                // Shown before the request starts. Each failure and success path dismisses it:
                // checkDeviceId's catch, or queryDeviceTypeOnApp.
                showLoadingDialog()
                // The text is sent as typed, without trimming or validation.
                checkDeviceId(binding.etDeviceId.text.toString())
            }
        }
    }
}
