/*
 * A bottom sheet that offers actions on one AI actor event: create a task, view the big photo,
 * report it invalid, dig data, or show order detail. In init, each action's visibility and greying
 * are set from the constructor flag, the event's own state and business permissions. Most clicks
 * pass the event to OperationClickListener and then dismiss the sheet. The order-detail action
 * also fetches the order on IO, records the outcome in analytics and shows a toast on failure. On
 * success it dismisses this sheet and opens AiEventOrderDetailDialog with the order.
 */
package im.whale.isd.aienable.ui.dialog

import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.aienable.api.AiEnableMosApi
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.aienable.mode.AiOrderDetail
import im.whale.isd.aienable.ui.AiEnableViewModel
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.databinding.ItemCameraAiEventOperationBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class AiEventOperationDialog(
    private val event: AiEnableResponse.AiActorEvent,
    private val canFindData: Boolean,
    private val callback: OperationClickListener
) : BaseBottomSheetDialogFragment<ItemCameraAiEventOperationBinding>() {

    /**
     * Activity-scoped view model shared with the host; only its rule string is read here, to pick
     * the dig-data label.
     */
    private val activityViewModel: AiEnableViewModel by activityViewModels()

    interface OperationClickListener {
        /**
         * 稽核
         */
        fun onCreateTask(event: AiEnableResponse.AiActorEvent)

        /**
         * 查看大图
         */
        fun onCheckBigPhotoListener(event: AiEnableResponse.AiActorEvent)

        /**
         * 反馈无效
         */
        fun onFeedbackInvalid(event: AiEnableResponse.AiActorEvent)

        /**
         * 挖数据
         */
        fun onCheckDetail(event: AiEnableResponse.AiActorEvent) {}

        /**
         * 查看订单详情
         */
        fun onDisplayOrderDetail(event: AiEnableResponse.AiActorEvent){}
    }

    /**
     * Resolved from the Beans factory on first use, which is the call to addPermissions at the
     * start of init.
     */
    private val bizPermission: IBizPermission by lazy {
        Beans.factory().get(IBizPermission::class.java)
    }

    override fun init() {
        addPermissions()
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // The dig-data row needs both the caller's flag and the event's own check; either one
        // being false hides it.
        if (canFindData && event.canFindData()) {
            binding.llFindData.visibility = View.VISIBLE
        } else {
            binding.llFindData.visibility = View.GONE
        }
        // 当事件为无小票事件时；显示订单详情
        if(event.isNoCashier()){
            binding.llFindOrderDetail.visibility = View.VISIBLE
        }else{
            binding.llFindOrderDetail.visibility = View.GONE
        }
        binding.llFindData.setOnClickListener {
            callback.onCheckDetail(event)
            dismiss()
        }

         // The listener is told before the request starts, but this sheet closes only after the
         // order has loaded successfully.
         binding.llFindOrderDetail.setOnClickListener {
             callback.onDisplayOrderDetail(event)
             lifecycleScope.launch {
                 flow<AiOrderDetail> {
                     var traceId: String? = null
                     var path: String? = null
                     var failureTracked = false
                     try {
                         // If the event has no cash_order_detail, the request is still sent, with
                         // id 0.
                         val response = aiApi.searchOrderDetail(
                             AiEnableRequest.OrderDetailSearchReq(
                                 event.cash_order_detail?.id ?: 0
                             )
                         )
                         // traceId and path are kept outside the try so the catch block can report
                         // them; path is read in its own try so a failure there does not abort the
                         // response handling.
                         traceId = response.headers().get("whale_trace_id")
                         try {
                             path = response.raw().request().url().encodedPath()
                         } catch (e: Exception) {
                             Log.e("retro-flow", "get request url failed", e)
                         }
                         val bapiRes = response.body()
                         // Success needs HTTP 200, a body, errorCode 10000 and non-null data.
                         // Example: HTTP 200 with errorCode 20001 is tracked as biz_err with code
                         // 20001, then raised as ApiException.
                         if (response.code() != 200 || bapiRes == null
                             || bapiRes.errorCode != 10000 || bapiRes.data == null
                         ) {
                             Log.e("RetrofitFlow", "response.code() is " + response.code() + ".request bapiRes is " + bapiRes)
                             AnalyticsHelper.trackApiRequestFailed(
                                 traceId ?: "",
                                 if (response.code() == 200) "biz_err" else "http_err",
                                 path ?: "",
                                 bapiRes?.errorCode ?: response.code(),
                                 bapiRes?.errorMsg ?: response.message() ?: "server error"
                             )
                             // Marks the failure as recorded so the outer catch does not report it
                             // a second time.
                             failureTracked = true
                             // A non-200 status becomes HttpException; a 200 with a bad body
                             // becomes ApiException carrying the server code and message.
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
                         // The non-null assertion holds because null data was rejected by the
                         // check above.
                         emit(bapiRes.data!!)
                     } catch (e: Exception) {
                         // Cancellation is rethrown untouched, so it is neither tracked nor turned
                         // into a network error.
                         if (e is CancellationException) {
                             throw e
                         }
                         Log.e("RetrofitFlow", "Exception is $e")
                         // Failures not yet recorded, such as an exception thrown by
                         // searchOrderDetail itself, are tracked as http_err with code -1.
                         if (!failureTracked) {
                             AnalyticsHelper.trackApiRequestFailed(
                                 traceId ?: "",
                                 "http_err",
                                 path ?: "",
                                 -1,
                                 e.message ?: "unknown error"
                             )
                         }
                         // ApiException passes through; every other exception becomes
                         // HttpException, so the catch below only has to tell these two apart.
                         if (e is ApiException) {
                             throw e
                         }
                         throw HttpException()
                     }
                 }.flowOn(Dispatchers.IO).onCompletion { e ->
                     if (e != null) {
                         // Only logs; the error still reaches the catch operator that follows.
                         Log.e("retro-flow", "request error", e)
                     }
                 }.catch { t ->
                     if (t is ApiException) {
                         // Server-side rejections show the abnormal-order message, and everything
                         // else shows the network-error message. If the fragment is detached,
                         // context is null and a null message is passed.
                         ToastUtil.toastMsg(context?.getString(R.string.order_detail_abnormal_order))
                     } else {
                         ToastUtil.toastMsg(context?.getString(R.string.task_center_inspection_space_network_error))
                     }
                 }.next { order ->
                     dismiss()
                     // Runs only when an order was emitted, which is after the success analytics
                     // call.
                     AnalyticsHelper.trackEvent("check_order_detail")
                     val aiEventOrderDetailDialog = AiEventOrderDetailDialog(order)
                     // The detail dialog is shown through this sheet's parentFragmentManager,
                     // under the tag AiEventOperationDialog.
                     aiEventOrderDetailDialog.show(
                         parentFragmentManager,
                         "AiEventOperationDialog"
                     )
                 }
             }
         }

        binding.llCreateTask.setOnClickListener {
            // An event that cannot create a task is greyed out below but stays clickable; the
            // click does nothing.
            if (event.canCreateTask()) {
                callback.onCreateTask(event)
                dismiss()
            }
        }

        binding.llFeedbackInvalid.setOnClickListener {
            // An event that was already reported invalid ignores the click, and the sheet stays
            // open.
            if (event.isInvalid()) {
                Log.d("AiEventOperationDialog", "event is already invalid")
                return@setOnClickListener
            }
            callback.onFeedbackInvalid(event)
            dismiss()
        }

        binding.llCheckBigPhoto.setOnClickListener {
            // The big-photo action does nothing when the event has no image path.
            if (event.image_address.path.isEmpty()) {
                return@setOnClickListener
            }
            callback.onCheckBigPhotoListener(event)
            dismiss()
        }
        // Rules other than these two keep the layout's default label.
        if(activityViewModel.rule == "ai-search-person"){
            binding.tvDescCheckDetail.setText(resources.getString(R.string.find_this_people))
        }else if(activityViewModel.rule == "ai-search-car"){
            binding.tvDescCheckDetail.setText(resources.getString(R.string.find_this_car))
        }
        // 如果该事件不具备稽核能力；
        if (!event.canCreateTask()) {
            // 0x40000000 is ARGB black at alpha 0x40, about 25 percent, which greys the icon and
            // text.
            binding.ivCreateTask.imageTintList = ColorStateList.valueOf(0x40000000)
            binding.tvCreateTask.setTextColor(0x40000000)
        }
        // 如果该事件已失效；
        if (event.isInvalid()) {
            binding.ivFeedbackInvalid.imageTintList = ColorStateList.valueOf(0x40000000)
            binding.tvFeedbackInvalid.setTextColor(0x40000000)
            // The label is also changed to show that the event is already reported.
            binding.tvFeedbackInvalid.setText(resources.getString(R.string.event_invalid_reported))
        }
    }

    /**
     * The create-task row is shown only when checkAndPermissions returns true for these three
     * permissions. Its visibility is not set anywhere else.
     */
    private fun addPermissions() {
        if (bizPermission.checkAndPermissions(
                BizPermEnum.MainTabVideoInspection,
                BizPermEnum.VITabEvents,
                BizPermEnum.TaskCenterRectification
            )
        ) {
            binding.llCreateTask.visibility = View.VISIBLE
        } else {
            binding.llCreateTask.visibility = View.GONE
        }
    }


    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    override fun canCancelable(): Boolean {
        return true
    }

    /**
     * The Retrofit service is created once, on the first order-detail click.
     */
    private val aiApi  by lazy {
        RetrofitFlow.getMosRetrofit().create(AiEnableMosApi::class.java)
    }
}
