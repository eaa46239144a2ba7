/*
 * Flow collector for a successful cloud binding that ignores the emitted value, shows the
 * bind-success toast, then reloads the activity's server history.
 */
package im.whale.isd.customerService.ui.activity

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import kotlinx.coroutines.flow.FlowCollector

class BindSuccessCollector<T>(
    private val activity: CustomerReceptionServiceActivity
) : FlowCollector<T> {
    
    override suspend fun emit(value: T) {
        ToastUtil.toastMsg(activity.getString(R.string.device_bade_bind_to_cloud_success))
        activity.initServerHistoryData()
    }
}
