/*
 * Renders a device's advanced settings (hidden-camera and audio toggles, AI parameter and edge
 * ability summaries, SD card usage) and passes user actions to the hosting CameraDetailActivity.
 * When the view is created it reads the activity's cached seniorSettingBean, if there is one, and
 * draws it through updateSeniorSetting. The activity can call updateSeniorSetting again later with
 * fresh data. The toggle taps never change the selectors here; they only report the wanted state
 * to the activity. SD card formatting goes through a confirmation dialog and then a direct
 * formatSdCard request for sn, which sorts failures into HTTP and business errors for analytics
 * and shows a toast on success.
 */
package im.whale.isd.gimbalMachine.fragment.camera

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentCameraSeniorDetailBinding
import im.whale.isd.gimbalMachine.activity.CameraDetailActivity
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailReq
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * sn is read only when the format request is built; nothing here checks it.
 */
class CameraSeniorDetailFragment(val sn: String = "") :
    BFragment<FragmentCameraSeniorDetailBinding>() {

    /**
     * Built on first use, which is the first format request. SYNCHRONIZED keeps one instance even
     * though that first access happens inside a flow running on Dispatchers.IO.
     */
    private val deviceApi: DeviceApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java)
    }

    companion object {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initOnclickListener()
        // The as? cast yields null when the host is another activity or no bean is cached yet. The
        // views then keep their layout defaults until updateSeniorSetting is called.
        val seniorSettingBean = (activity as? CameraDetailActivity)?.seniorSettingBean
        if (seniorSettingBean != null) {
            updateSeniorSetting(seniorSettingBean)
        }
    }

    private fun initViews() {

    }

    private fun initOnclickListener() {
        // Tapping the algorithm row only asks the activity to advance; this fragment keeps no step
        // state.
        binding.clAlgorithm.setOnClickListener {
            (activity as? CameraDetailActivity)?.turnNextStep()
        }
        binding.ivCameraSelector.setOnClickListener {
            if (context != null) {
                // The selected state means the camera is currently shown, because
                // updateSeniorSetting stores the inverse of hidden_cam.value. So turning the
                // camera off asks for confirmation, while turning it on calls setHideCamera(false)
                // directly.
                if (binding.ivCameraSelector.isSelected) {
                    val dialog = CommonDialog()
                    dialog.setTitle(getString(R.string.manage_makesure_close))
                    dialog.setContent(getString(R.string.manage_camera_off_tips))
                    dialog.setRightText(
                        getString(R.string.mine_switch_company_confirm),
                        Color.parseColor("#2D76FF")
                    ) {
                        (activity as? CameraDetailActivity)?.apply {
                            // isSelected is read when confirm is tapped, not when the dialog was
                            // built, so it passes true and requests hiding.
                            setHideCamera(this@CameraSeniorDetailFragment.binding.ivCameraSelector.isSelected)
                        }
                        dialog.dismissAllowingStateLoss()
                    }
                    dialog.setLeftText(
                        getString(R.string.cancel),
                        ContextCompat.getColor(context!!, R.color.black_22_a_50)
                    ) {
                        dialog.dismissAllowingStateLoss()
                    }
                    dialog.show(childFragmentManager, "cameraSureDialog")
                } else {
                    (activity as? CameraDetailActivity)?.apply {
                        setHideCamera(this@CameraSeniorDetailFragment.binding.ivCameraSelector.isSelected)
                    }
                }
            }
        }
        binding.ivAudioSelector.setOnClickListener {
            (activity as? CameraDetailActivity)?.apply {
                // The audio selector holds audio.value directly, so the negation sends the
                // opposite of the state currently shown.
                setAudio(!this@CameraSeniorDetailFragment.binding.ivAudioSelector.isSelected)
            }
        }
        binding.tvSdCardFormat.setOnClickListener {
            if (context == null) {
                return@setOnClickListener
            }
            val dialog = CommonDialog()
            dialog.setTitle(getString(R.string.manage_device_confirm_reset))
            dialog.setContent(getString(R.string.manage_sd_card_format_tip))
            dialog.setRightText(
                getString(R.string.mine_switch_company_confirm),
                Color.parseColor("#FF4A19")
            ) {
                // The dialog is dismissed before the request starts. dismissAllowingStateLoss
                // avoids the exception a plain dismiss throws after the fragment state is saved.
                dialog.dismissAllowingStateLoss()
                // lifecycleScope cancels the request when the fragment's lifecycle is destroyed.
                // That cancellation reaches the catch below as a CancellationException.
                lifecycleScope.launch {
                    flow<EmptyResponse> {
                        var traceId: String? = null
                        var path: String? = null
                        try {
                            // The format call reuses the detail-query request type, wrapping only
                            // sn.
                            val response = deviceApi.formatSdCard(QueryDeviceDetailReq(sn))
                            traceId = response.headers()["whale_trace_id"]
                            // The path is used only for analytics. If reading it fails, the
                            // failure is logged and an empty path is reported.
                            try {
                                path = response.raw().request().url().encodedPath()
                            } catch (e: Exception) {
                                Log.e("retro-flow", "get request url failed", e)
                            }
                            val bapiRes = response.body()
                            // A result counts as success only for HTTP 200 with error code 10000 and data present
                            if (response.code() != 200 || bapiRes == null ||
                                bapiRes.errorCode != 10000 || bapiRes.data == null
                            ) {
                                Log.e(
                                    "RetrofitFlow",
                                    "response.code() is ${response.code()}.request bapiRes is $bapiRes"
                                )
                                // The category is biz_err for HTTP 200 and http_err for any other
                                // status, and the reported code prefers the body's error code. For
                                // example, HTTP 200 with errorCode 20001 gives biz_err and 20001,
                                // then an ApiException. HTTP 500 with no body gives http_err and
                                // 500, then an HttpException.
                                AnalyticsHelper.trackApiRequestFailed(
                                    traceId ?: "",
                                    if (response.code() == 200) "biz_err" else "http_err",
                                    path ?: "",
                                    bapiRes?.errorCode ?: response.code(),
                                    bapiRes?.errorMsg ?: response.message() ?: "server error"
                                )
                                // A non-200 status is raised as a bare HttpException, so the
                                // status and message reach only the analytics call above.
                                if (response.code() != 200) {
                                    throw HttpException()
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
                            // The cast follows the check above that data is non-null.
                            emit(bapiRes.data as EmptyResponse)
                        } catch (e: Exception) {
                            // These types were already tracked, or are cancellations, so they are
                            // rethrown before the generic tracking below. This avoids a second
                            // failure event, and it lets cancellation propagate instead of being
                            // turned into an HttpException.
                            if (e is CancellationException || e is ApiException || e is HttpException) throw e
                            Log.e("RetrofitFlow", "Exception is $e")
                            // Any other exception, such as a network IO error, is reported as
                            // http_err with code -1 and then raised as HttpException.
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
                    }.flowOn(Dispatchers.IO).onCompletion { e ->
                        if (e != null) {
                            // Any error that ends the flow, including a cancellation, is logged
                            // here. The toast below runs only inside next's block.
                            Log.e("retro-flow", "request error", e)
                        }
                    }.next {
                        // The confirmation toast is shown from next's block after the format
                        // request.
                        ToastUtil.toastMsg(getString(R.string.manage_sd_card_format_info))
                    }
                }
            }
            dialog.setLeftText(
                getString(R.string.cancel),
                ContextCompat.getColor(context!!, R.color.black_22_a_50)
            ) {
                dialog.dismissAllowingStateLoss()
            }
            // The tag is separate from the camera dialog's tag, so both can be found in
            // childFragmentManager.
            dialog.show(childFragmentManager, "formatDialog")
        }
    }

    override fun initView() {

    }

    override fun initData() {

    }

    fun updateSeniorSetting(bean: QueryDeviceDetailResponse) {
        // Each section uses checked to decide whether it is visible and value to decide its state.
        // A missing section counts as unchecked and false.
        binding.gCamera.isVisible = bean.hidden_cam?.checked ?: false
        binding.ivCameraSelector.isSelected = !(bean.hidden_cam?.value ?: false)
        binding.gAudio.isVisible = bean.audio?.checked ?: false
        binding.ivAudioSelector.isSelected = bean.audio?.value ?: false
        // The divider after the toggle group shows when at least one of the two toggles is
        // visible.
        binding.view1.isVisible =
            (bean.hidden_cam?.checked ?: false) || (bean.audio?.checked ?: false)
        binding.clAiParameter.isVisible = bean.ai_abilities?.checked ?: false
        val newParamText = if (bean.ai_abilities?.checked ?: false) {
            var text = ""
            // Each selected name is followed by a space and "、", and the substring then drops only
            // the final "、". For example, selected names A and B build "A 、B 、" and display "A 、B
            // ", with a trailing space.
            bean.ai_abilities?.ai_abilities?.forEach {
                if (it.selected) {
                    text += it.ability_name
                    text += " "
                    text += "、"
                }
            }
            // An empty text means nothing was selected, including a null list, so a fallback
            // message is shown instead.
            if (text.isNotEmpty())
                text.substring(0, text.length - 1)
            else
                getString(R.string.device_manage_no_algorithm)
        } else
            ""
        binding.tvAiParameter.text = newParamText
        binding.gAlgorithm.isVisible = bean.edge_abilities?.checked ?: false
        // This builds the same kind of text as the AI parameter summary, from dvc_abilities and
        // with its own fallback string.
        val newAbilityText = if (bean.edge_abilities?.checked ?: false) {
            var text = ""
            bean.edge_abilities?.dvc_abilities?.forEach {
                if (it.selected) {
                    text += it.name
                    text += " "
                    text += "、"
                }
            }
            if (text.isNotEmpty())
                text.substring(0, text.length - 1)
            else
                getString(R.string.device_manage_no_ai_mode)
        } else
            ""
        binding.tvAlgorithm.text = newAbilityText
        binding.view2.isVisible =
            (bean.ai_abilities?.checked ?: false) || (bean.edge_abilities?.checked ?: false)
        if (bean.storage?.checked ?: false) {
            binding.clSdCard.isVisible = true
            // The raw value is divided by 1024 twice before the G suffix is added. For example,
            // space_used 3145728.0 is shown as "3.00". String.format uses the default locale, so
            // the decimal separator can be a comma.
            val usedText = String.format(
                "%.2f",
                (bean.storage?.space_used ?: 0.0) / 1024 / 1024
            )
            val totalText = String.format(
                "%.2f",
                (bean.storage?.space_total ?: 0.0) / 1024 / 1024
            )
            binding.tvSdCardInfo.text =
                "${getString(R.string.card_use)} ${usedText}G / ${totalText}G"
        } else {
            binding.clSdCard.isVisible = false
        }
        // The empty-state view shows only when all five sections are unchecked or absent.
        binding.llEmpty.isVisible = !(bean.hidden_cam?.checked ?: false) &&
                !(bean.audio?.checked ?: false) &&
                !(bean.ai_abilities?.checked ?: false) &&
                !(bean.edge_abilities?.checked ?: false) &&
                !(bean.storage?.checked ?: false)
    }
}
