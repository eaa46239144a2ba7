/*
 * Shows the device's SD card usage and a notice for an unsupported scene entry on a detail screen
 * for one device serial number. When the view is created, the fragment asks the device API for SD
 * card capacity on the IO dispatcher. It records analytics for success or failure and fills the
 * card text, or shows a placeholder on error. The serial number is saved in the instance state so
 * that it survives the fragment being recreated.
 */
package im.whale.isd.gimbalMachine.fragment.screen

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentSeniorScreenDetailBinding
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.FindSdCardCapacityResponse
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailReq
import im.whale.isd.web.WebCallPhoneDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

class ScreenSeniorDetailFragment(val sn: String = "") :
    BFragment<FragmentSeniorScreenDetailBinding>() {

    private companion object {
        const val KEY_SN = "sn"
    }

    /**
     * Starts from the constructor value, but Android recreates fragments through the no-argument
     * constructor, where sn is "", so the saved copy is what keeps it.
     */
    private var deviceSn: String = sn

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored serial number overrides the constructor value.
        savedInstanceState?.getString(KEY_SN)?.let { deviceSn = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SN, deviceSn)
    }

    private val deviceApi: DeviceApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java)
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestSdCardInfo()
        initOnclickListener()
    }

    private fun requestSdCardInfo() {
        lifecycleScope.launch {
            val api = deviceApi
            // This block runs on Dispatchers.IO because of the flowOn below, while catch and next
            // run in the launching scope.
            flow<FindSdCardCapacityResponse> {
                var traceId: String? = null
                var path: String? = null
                try {
                    val response = api.findSdCardCapacity(
                        QueryDeviceDetailReq(deviceSn)
                    )
                    traceId = response.headers()["whale_trace_id"]
                    try {
                        // A failure to read the URL path is only logged; path stays null and is
                        // reported as "".
                        path = response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = response.body()
                    // Anything other than HTTP 200 with error code 10000 and data counts as a failure
                    if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                        Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error"
                        )
                        // A non-200 status throws an HttpException carrying no code, while a 200
                        // with a bad body throws an ApiException with the server's code and
                        // message.
                        if (response.code() != 200) {
                            throw HttpException()
                        }
                        throw ApiException(
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "response error"
                        )
                    }
                    AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes.errorCode ?: 0, "")
                    // The check above guarantees data is non-null here.
                    emit(bapiRes.data!!)
                } catch (e: Exception) {
                    // These exceptions are rethrown untouched, so failures already tracked above
                    // are not tracked twice and coroutine cancellation still propagates.
                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                    Log.e("RetrofitFlow", "Exception is $e")
                    // Only ApiException keeps its type; every other exception is rethrown as a
                    // plain HttpException.
                    AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    }
                    throw HttpException()
                }
            }.flowOn(Dispatchers.IO).onCompletion {
                // Logs any terminal error before catch swallows it.
                if (it != null) {
                    Log.e("retro-flow", "request error", it)
                }
            }.catch {
                // On any failure the text shows a placeholder, and clSdCard keeps its current
                // visibility.
                binding.tvSdCardInfo.text = "${getString(R.string.card_use)} --G / --G"
            }.next {
                if (it.hasSpaceInfo) {
                    binding.clSdCard.visibility = View.VISIBLE
                    binding.tvSdCardInfo.text =
                        "${getString(R.string.card_use)} ${String.format("%.2f", it.availableSpace.toDoubleOrNull() ?:0.0)}G / ${it.totalSpace}G"
                } else {
                    binding.clSdCard.visibility = View.GONE
                }
            }
        }
    }

    private fun initOnclickListener() {
        binding.clScene.setOnClickListener {
            // Feature is not supported here; offer the customer service line instead
            CommonDialog().apply {
                // The owning fragment's getString is qualified explicitly because this block runs
                // with the dialog as its receiver.
                setTitle(this@ScreenSeniorDetailFragment.getString(R.string.manage_switch_no_support))
                setContent(
                    this@ScreenSeniorDetailFragment.getString(R.string.manage_switch_no_support_content)
                )
                setRightText(
                    this@ScreenSeniorDetailFragment.getString(R.string.main_mine_kefu),
                    ContextCompat.getColor(this@ScreenSeniorDetailFragment.requireContext(), R.color.blue)
                ) {
                    // Dismissing with state loss allowed keeps the call from throwing if the
                    // fragment state has already been saved.
                    dismissAllowingStateLoss()
                    WebCallPhoneDialog()
                        .apply {
                            // The number comes from the config centre and falls back to the given
                            // default when the key is absent.
                            phoneNum = WIConfigCenter.getString("phone_num", "4000000000")
                        }.show(
                            this@ScreenSeniorDetailFragment.childFragmentManager,
                            "phoneDialog"
                        )
                }
                setLeftText(
                    this@ScreenSeniorDetailFragment.getString(R.string.cancel),
                    ContextCompat.getColor(this@ScreenSeniorDetailFragment.requireContext(), R.color.black_22_a_50)
                ) {
                    dismissAllowingStateLoss()
                }
                // Both dialogs use the child fragment manager, so they belong to this fragment.
                show(this@ScreenSeniorDetailFragment.childFragmentManager, "remindDialog")
            }
        }

    }
}
