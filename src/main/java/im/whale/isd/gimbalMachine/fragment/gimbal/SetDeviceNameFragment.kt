/*
 * Renames a gimbal camera on the server and reports each request outcome to analytics. The screen
 * resolves its device from whichever connection activity hosts it, and keeps the typed name in a
 * field as the text changes. The next-step button reads the serial from the host, then sends the
 * rename request on the IO dispatcher. A failed request ends in a failure toast, while a
 * successful one shows a success toast, notifies Flutter and closes the host activity.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jaltatia.sdk.tpopensdk.TPOpenSDK
import com.jaltatia.sdk.tpopensdk.TPSDKContext
import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines
import com.jaltatia.sdk.tpopensdk.openctx.IPCDeviceContext
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.databinding.FragmentSetDeviceNameBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.gimbalMachine.activity.CommonConnectionActivity
import im.whale.isd.gimbalMachine.activity.WiredConnectionActivity
import im.whale.isd.gimbalMachine.activity.WirelessConnectionActivity
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.SetDeviceNameReq
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * The type value picks which host activity cast init() tries: "wired", "wireless", or anything
 * else for the common connection activity.
 */
class SetDeviceNameFragment(val type: String, val mSDKCtx: TPSDKContext) :
    BFragment<FragmentSetDeviceNameBinding>() {
    private lateinit var mDevCtx: IPCDeviceContext
    private var mDevice: IPCDeviceDefines.IPCDevInfo? = null
    /**
     * SYNCHRONIZED lazy creates the Retrofit service once, on first access, even if several
     * threads reach it together.
     */
    internal val deviceApi: DeviceApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java)
    }
    /**
     * An empty name is sent as the R.string.device_camera text.
     */
    internal var name: String = ""

    /**
     * The no-argument form gives type "" and the SDK singleton's context, so init() falls through
     * to the CommonConnectionActivity cast.
     */
    constructor() : this("", TPOpenSDK.getInstance().sdkContext)

    override fun initView() {

    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initOnclickListener()
    }

    private fun init() {
        // mDevice stays null when the host is not the activity class that type selects.
        mDevCtx = mSDKCtx.devCtx
        if (type == "wired") {
            mDevice = (activity as? WiredConnectionActivity)?.mDevice
        } else if (type == "wireless") {
            mDevice = (activity as? WirelessConnectionActivity)?.mDevice
        } else {
            mDevice = (activity as? CommonConnectionActivity)?.mDevice
        }
    }

    private fun initOnclickListener() {
        binding.tvNextStep.setOnClickListener {
            // Read from the host activity itself: a restored fragment has type "".
            val mSn: String = when (val host = activity) {
                is WiredConnectionActivity -> host.mSn
                is WirelessConnectionActivity -> host.mSn
                is CommonConnectionActivity -> host.mSn
                else -> return@setOnClickListener
            }
            // The coroutine uses the fragment's lifecycleScope, so it is cancelled when that
            // lifecycle ends.
            lifecycleScope.launch {
                // Renames the device on the server, tracking success and failure for analytics
                val flow = flow {
                    var traceId: String? = null
                    var urlPath: String? = null
                    val result = try {
                        val res = deviceApi
                            .setDeviceName(SetDeviceNameReq(mSn, if (name.isEmpty()) getString(R.string.device_camera) else name))
                        // traceId and urlPath are read before the result checks so both failure
                        // paths can report them.
                        traceId = res.headers().get("whale_trace_id")
                        // Failing to read the path is only logged; the request goes on, and
                        // analytics gets "" for it.
                        try {
                            urlPath = res.raw().request().url().encodedPath()
                        } catch (e: Exception) {
                            Log.e("retro-flow", "get request url failed", e)
                        }
                        val bapiRes = res.body()
                        // Success needs HTTP 200, errorCode exactly 10000 and non-null data. For
                        // example, 200 with errorCode 20001 is tracked as "biz_err" with code
                        // 20001, while 500 with no body is tracked as "http_err" with code 500 and
                        // res.message().
                        if (res.code() != 200 || bapiRes?.errorCode == null || bapiRes?.errorCode != 10000 || bapiRes?.data == null) {
                            Log.e("RetrofitFlow","response.code() is ${res.code()}." +
                                    "request bapiRes is $bapiRes")
                            AnalyticsHelper.trackApiRequestFailed(
                                traceId ?: "",
                                if (res.code() == 200) "biz_err" else "http_err",
                                urlPath ?: "",
                                bapiRes?.errorCode ?: res.code(),
                                bapiRes?.errorMsg
                                    ?: res.message()
                                    ?: "server error"
                            )
                            // Non-200 codes throw HttpException and a 200 with a bad body throws
                            // ApiException, which carries the server code and message.
                            if (res.code() != 200)
                                throw HttpException()
                            else
                                throw ApiException(
                                    bapiRes?.errorCode ?: res.code(),
                                    bapiRes?.errorMsg ?: res.message() ?: "response error"
                                )
                        }
                        // Past the check, bapiRes and its data are non-null, so the success event
                        // sends its errorCode.
                        AnalyticsHelper.trackApiRequestSuccess(
                            traceId ?: "",
                            urlPath ?: "",
                            bapiRes.errorCode ?: 0,
                            ""
                        )
                        bapiRes.data
                    } catch (e: Exception) {
                        // Exceptions thrown above were already tracked, so they pass through
                        // unchanged and are not reported twice; cancellation is never reported.
                        if (e is CancellationException || e is ApiException || e is HttpException) throw e
                        Log.e("RetrofitFlow", "Exception is $e")
                        // Other errors, such as a dropped connection, are tracked with code -1.
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            "http_err",
                            urlPath ?: "",
                            -1,
                            e.message ?: "unknown error"
                        )
                        // Only ApiException keeps its type; every other failure leaves as a plain
                        // HttpException.
                        if (e is ApiException) throw e
                        throw HttpException()
                    }
                    // Emission happens only when no exception was thrown, so the downstream catch
                    // leaves no value after a failure.
                    emit(result)
                }.flowOn(Dispatchers.IO)
                    .onCompletion {
                        // onCompletion sees the error before catch absorbs it, so a failed request
                        // is both logged here and shown to the user as a toast.
                        if (it != null) {
                            Log.e("retro-flow", "request error", it)
                        }
                    }
                    .catch { ToastUtil.toastMsg(getString(R.string.add_fail)) }

                // The block given to next holds the success path: toast, Flutter refresh notice,
                // then finishing the host activity.
                flow.next {
                    ToastUtil.toastMsg(getString(R.string.add_success))
                    FlutterPluginHelper.sendNotificationToFlutter("appfyDeviceManagerPageRefresh", null)
                    activity?.finish()
                }
            }
        }

        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only this callback stores the text; the field is read when the request is built,
                // not when the button is pressed.
                name = s.toString()
            }

        })
    }

}
