/*
 * Reports a failed create-service request to the user: an ApiException shows its own message, and
 * any other throwable shows the network-error string.
 */
package im.whale.isd.customerService.ui.activity

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.ext.ApiException
import im.whale.isd.customerService.bean.CreateServiceResponse

import kotlinx.coroutines.flow.FlowCollector

 class CreateServiceWithoutResourceErrorHandler (private val activity:CustomerReceptionServiceActivity){
    suspend operator fun invoke(emit:FlowCollector<CreateServiceResponse>,throwable: Throwable){
        if(throwable is ApiException){
            //请求异常
            ToastUtil.toastMsg(throwable.msg)
        }else{
            //网络异常
            ToastUtil.toastMsg(activity.getString(R.string.task_center_inspection_space_network_error))
        }
        // This runs after either toast, so recording always stops after a failure.
        activity.stopRecord()
    }
}
