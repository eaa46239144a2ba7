/*
 * Shows one device's details (name, shop, product, serial, Wi-Fi IP) and lets the user rename it,
 * delete it, open its settings or start playback. The five text values come from the fragment
 * arguments; the online state and IP come from the hosting DeviceDetailActivity when that is the
 * host. Each of the three server calls (detail query, rename, delete) builds the same cold flow:
 * it calls DeviceApi off the main thread, accepts only HTTP 200 with errorCode 10000 and non-null
 * data, reports success or failure to AnalyticsHelper, and hands the data to a next block. The
 * detail query's only effect is canPlay, which the play button reads later.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentDeviceDetailBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.gimbalMachine.activity.DeviceDetailActivity
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.DeleteDeviceReq
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailReq
import im.whale.isd.gimbalMachine.bean.SetDeviceNameReq
import im.whale.isd.gimbalMachine.dialog.CommonChangeInfoDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

/**
 * The no-argument constructor must stay because the system recreates fragments through it; the
 * values then come only from the arguments bundle the secondary constructor filled.
 */
class DeviceDetailFragment() : BFragment<FragmentDeviceDetailBinding>() {

    /**
     * The five values travel in the arguments, so the fragment the system recreates (rotation,
     * process restore) reads them again.
     */
    constructor(qrCode: String, mSn: String, shopName: String, spName: String, productName: String) : this() {
        arguments = bundleOf(
            "qrCode" to qrCode, "mSn" to mSn, "shopName" to shopName, "spName" to spName, "productName" to productName
        )
    }

    /**
     * Each getter reads the bundle again on every access, and orEmpty turns a missing bundle or
     * key into an empty string rather than null, so callers never handle null.
     */
    val qrCode: String get() = arguments?.getString("qrCode").orEmpty()
    val mSn: String get() = arguments?.getString("mSn").orEmpty()
    val shopName: String get() = arguments?.getString("shopName").orEmpty()
    val spName: String get() = arguments?.getString("spName").orEmpty()
    val productName: String get() = arguments?.getString("productName").orEmpty()

    /**
     * Written only by the detail query's next block and read only by the play click, so it stays
     * false until that query delivers data.
     */
    var canPlay = false

    /**
     * One dialog instance is reused for every rename; its content and listener are overwritten on
     * each click, so the listener always holds the newest typed name.
     */
    val changeNameDialog: CommonChangeInfoDialog by lazy {
        CommonChangeInfoDialog()
    }
    private val commonDialog by lazy {
        CommonDialog()
    }

    /**
     * Built once, under a lock, the first time any of the three requests runs, then shared by all
     * of them.
     */
    private val deviceApi: DeviceApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java)
    }

    /**
     * Left empty; all setup runs from onViewCreated instead.
     */
    override fun initView() {
    }

    override fun initData() {
    }

    /**
     * Listeners come first, then the arguments fill the views, then the query starts; all three
     * touch binding, so none may run before the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initOnclickListener()
        initViews()
        requestBasicInfo()
    }

    /**
     * Decides whether playback is allowed. Example: HTTP 200 with errorCode 10001 is tracked as
     * "biz_err" and ends in ApiException(10001, errorMsg); HTTP 500 is tracked as "http_err" and
     * ends in HttpException, and canPlay keeps its old value in both cases.
     */
    private fun requestBasicInfo() {
        lifecycleScope.launch {
            // The block runs on Dispatchers.IO because of flowOn, while onCompletion and next run
            // in lifecycleScope's context, so the network call never blocks the UI thread.
            flow {
                // Declared outside the try so the catch block can still report the trace id and
                // path when the failure happens after the response has arrived.
                var trace_id: String? = null
                var path: String? = null
                val result = try {
                    val response = deviceApi.deviceDetailBasicQuery(
                        QueryDeviceDetailReq(mSn)
                    )
                    // Read from the response headers and sent with every analytics event for this
                    // call; null becomes "" when reported.
                    trace_id = response.headers().get("whale_trace_id")
                    try {
                        // Kept in its own try so a failure while reading the URL is only logged
                        // and never fails the request; path then stays null and is reported as "".
                        path = response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = response.body()
                    // Any one of the four checks failing rejects the response, so a 200 with
                    // errorCode 10000 but null data still counts as a failure.
                    if (response.code() != 200
                        || bapiRes == null
                        || bapiRes.errorCode != 10000
                        || bapiRes.data == null
                    ) {
                        Log.e(
                            "RetrofitFlow",
                            "response.code() is ${response.code()}" + ".request bapiRes is $bapiRes"
                        )/*如果http code==200，上报业务错误，否则上报http错误*/
                        // The category depends on the HTTP code alone. For example, a 404 with no
                        // body reports "http_err", code 404 and response.message(), because the
                        // body's fields are absent.
                        AnalyticsHelper.trackApiRequestFailed(
                            trace_id ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error"
                        )
                        // A non-200 status becomes HttpException; a 200 with a bad body becomes
                        // ApiException with the body's code and message.
                        if (response.code() != 200) {
                            throw HttpException()
                        }
                        throw ApiException(
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "response error"
                        )
                    }

                    /*上报flow请求成功事件*/
                    AnalyticsHelper.trackApiRequestSuccess(
                        trace_id ?: "",
                        path ?: "",
                        bapiRes.errorCode ?: 0,
                        ""
                    )
                    bapiRes.data
                } catch (e: Exception) {
                    // Cancellation and the two exceptions thrown just above pass straight through,
                    // so they are not reported a second time and coroutine cancellation is not
                    // swallowed.
                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                    Log.e("RetrofitFlow", "Exception is $e")
                    // Any other exception, such as an I/O failure inside the call, is reported as
                    // "http_err" with code -1 and then replaced by HttpException.
                    AnalyticsHelper.trackApiRequestFailed(
                        trace_id ?: "",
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
                // Reached only when the response passed every check, so exactly one value is
                // emitted per successful request.
                emit(result)
            }.flowOn(Dispatchers.IO)
                .onCompletion { cause: Throwable? ->
                    if (cause != null) {
                        // Only logs the cause; it does not stop the exception from travelling on.
                        Log.e("retro-flow", "request error", cause)
                    }
                }
                .next { data ->
                    kotlin.run {
                        // A device with hiddenCamera true gets canPlay false, which makes the play
                        // button show a tip instead of opening playback.
                        canPlay = !data.hiddenCamera
                    }
                }

        }
    }

    private fun initOnclickListener() {
        binding.clSetting.setOnClickListener {
            // Sends the serial with add_device_type 2 before the host activity moves to its next
            // step; a host of another type ignores the click after tracking.
            TrackUtil.trackAnalytics(
                "device_advance_setting_click",
                mapOf("add_device_type" to 2, "sn" to mSn)
            )
            (activity as? DeviceDetailActivity)?.turnNextStep()
        }

        binding.clDeviceName.setOnClickListener {
            // The dialog starts with the name currently on screen, which after a rename is the new
            // name rather than the argument value.
            changeNameDialog.content = binding.tvDeviceName.text.toString()
            changeNameDialog.mListener = object : CommonChangeInfoDialog.OnListener {
                override fun onContent(content: String) {
                    // Tied to the fragment's lifecycle, so leaving the screen cancels a pending
                    // rename.
                    lifecycleScope.launch {
                        flow {
                            var trace_id: String? = null
                            var path: String? = null
                            val result = try {
                                // Uses the same response checks and analytics reporting as the
                                // detail query, with the typed content as the new name.
                                val response = deviceApi.setDeviceName(
                                    SetDeviceNameReq(mSn, content)
                                )
                                trace_id = response.headers().get("whale_trace_id")
                                try {
                                    path = response.raw().request().url().encodedPath()
                                } catch (e: Exception) {
                                    Log.e("retro-flow", "get request url failed", e)
                                }
                                val bapiRes = response.body()
                                if (response.code() != 200
                                    || bapiRes == null
                                    || bapiRes.errorCode != 10000
                                    || bapiRes.data == null
                                ) {
                                    Log.e(
                                        "RetrofitFlow",
                                        "response.code() is ${response.code()}" + ".request bapiRes is $bapiRes"
                                    )/*如果http code==200，上报业务错误，否则上报http错误*/
                                    AnalyticsHelper.trackApiRequestFailed(
                                        trace_id ?: "",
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

                                /*上报flow请求成功事件*/
                                AnalyticsHelper.trackApiRequestSuccess(
                                    trace_id ?: "",
                                    path ?: "",
                                    bapiRes.errorCode ?: 0,
                                    ""
                                )
                                bapiRes.data
                            } catch (e: Exception) {
                                if (e is CancellationException || e is ApiException || e is HttpException) throw e
                                Log.e("RetrofitFlow", "Exception is $e")
                                AnalyticsHelper.trackApiRequestFailed(
                                    trace_id ?: "",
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
                            emit(result)
                        }.flowOn(Dispatchers.IO)
                            .onCompletion { cause: Throwable? ->
                                if (cause != null) {
                                    Log.e("retro-flow", "request error", cause)
                                }
                            }
                            .catch {
                                // Placed after onCompletion, so a failure is logged first and then
                                // shown as a toast; because it absorbs the error, next receives
                                // only successful data.
                                ToastUtil.toastMsg(it.message)
                            }
                            .next { data ->
                                run {
                                    ToastUtil.toastMsg(getString(R.string.task_inspection_detail_update_success))
                                    // The screen shows the new name only after the server accepted
                                    // it, and the dialog is dismissed only here, so after a
                                    // failure it stays open for another try.
                                    binding.tvDeviceName.setText(content)
                                    changeNameDialog.dismissAllowingStateLoss()
                                    // Tells the Flutter side to refresh its device list so it
                                    // shows the new name.
                                    FlutterPluginHelper.sendNotificationToFlutter("appfyDeviceManagerPageRefresh", null)
                                }
                            }
                    }
                }
            }
            // Shown on the child fragment manager, which ties the dialog to this fragment.
            changeNameDialog.show(childFragmentManager, "changeNameDialog")
        }
        binding.tvDelete.setOnClickListener {
            Log.d("DeviceDetailFragment", "tvDelete onclick")
            // The confirm dialog is set up only while the fragment is attached, because its colors
            // need a Context.
            context?.let {
                commonDialog.setTitle(getString(R.string.manage_device_delete_confirm))
                commonDialog.setLeftText(
                    getString(R.string.cancel),
                    ContextCompat.getColor(it, R.color.black_a_45)
                ) {
                    commonDialog.dismissAllowingStateLoss()
                }
                commonDialog.setRightText(
                    getString(R.string.confirm),
                    Color.parseColor("#FF4A19")
                ) {
                    // The dialog closes before the request starts, so a second confirm cannot be
                    // pressed while the delete is in flight.
                    commonDialog.dismissAllowingStateLoss()
                    lifecycleScope.launch {
                        flow {
                            var trace_id: String? = null
                            var path: String? = null
                            val result = try {
                                // The request takes a list; this screen always sends a single
                                // serial.
                                val response = deviceApi.deleteDevice(
                                    DeleteDeviceReq(
                                        listOf(mSn)
                                    )
                                )
                                trace_id = response.headers().get("whale_trace_id")
                                try {
                                    path = response.raw().request().url().encodedPath()
                                } catch (e: Exception) {
                                    Log.e("retro-flow", "get request url failed", e)
                                }
                                val bapiRes = response.body()
                                if (response.code() != 200
                                    || bapiRes == null
                                    || bapiRes.errorCode != 10000
                                    || bapiRes.data == null
                                ) {
                                    Log.e(
                                        "RetrofitFlow",
                                        "response.code() is ${response.code()}" + ".request bapiRes is $bapiRes"
                                    )/*如果http code==200，上报业务错误，否则上报http错误*/
                                    AnalyticsHelper.trackApiRequestFailed(
                                        trace_id ?: "",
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

                                /*上报flow请求成功事件*/
                                AnalyticsHelper.trackApiRequestSuccess(
                                    trace_id ?: "",
                                    path ?: "",
                                    bapiRes.errorCode ?: 0,
                                    ""
                                )
                                bapiRes.data
                            } catch (e: Exception) {
                                if (e is CancellationException || e is ApiException || e is HttpException) throw e
                                Log.e("RetrofitFlow", "Exception is $e")
                                AnalyticsHelper.trackApiRequestFailed(
                                    trace_id ?: "",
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
                            emit(result)
                        }.flowOn(Dispatchers.IO)
                            .onCompletion { cause: Throwable? ->
                                if (cause != null) {
                                    Log.e("retro-flow", "request error", cause)
                                }
                            }
                            .catch {
                                ToastUtil.toastMsg(it.message)
                            }
                            .next { data ->
                                run {
                                    ToastUtil.toastMsg(getString(R.string.camera_screent_shot_tip_2))
                                    FlutterPluginHelper.sendNotificationToFlutter("appfyDeviceManagerPageRefresh", null)
                                    // After a successful delete the Flutter list is told to
                                    // refresh, then the whole host activity closes.
                                    activity?.finish()
                                }
                            }
                    }
                }
                commonDialog.show(childFragmentManager, "commonDialog")
            }
        }

        binding.clDevicePlay.setOnClickListener {
            // canPlay is false both before the detail query returns and when the device has a
            // hidden camera, and both cases show the same tip.
            if (!canPlay) {
                ToastUtil.toastMsg(getString(R.string.manage_camera_play_tips))
            } else {
                (activity as? DeviceDetailActivity)?.turnToDeviceDetailPlay()
            }
        }
    }

    /**
     * Fills the text views from the arguments, then reads online state and IP from the host; any
     * other host type counts as offline with an empty IP.
     */
    private fun initViews() {
        binding.tvDeviceName.setText(spName)
        binding.tvShopName.setText(shopName)
        binding.tvProductName.setText(productName)
        binding.tvDeviceId.setText(mSn)
        if ((activity as? DeviceDetailActivity)?.isDeviceOnline == true) {
            turnConfigurableState()
        } else {
            turnUnConfigurableState()
        }
        val ip = (activity as? DeviceDetailActivity)?.deviceNetBean?.wifiIp ?: ""
        updateWifiInfo(ip)
    }

    /**
     * Hides the notice that the device cannot be configured; it needs binding, so it is valid only
     * while the view exists.
     */
    fun turnConfigurableState() {
        Log.d("DeviceDetailFragment", "turnConfigurableState: ")
        binding.tvUnConfigurable.visibility = View.GONE
    }

    /**
     * Shows the notice that the device cannot be configured; like the method above, it needs the
     * view to exist.
     */
    fun turnUnConfigurableState() {
        binding.tvUnConfigurable.visibility = View.VISIBLE
    }

    /**
     * Replaces the shown IP text; initViews passes an empty string when the host has no network
     * info.
     */
    fun updateWifiInfo(ip: String) {
        binding.tvIp.setText(ip)
    }

    companion object {
        private const val TAG = "DeviceDetailFragment"
    }
}
