/*
 * Shows a failed audio update's exception message to the user as a toast.
 */
package im.whale.isd.gimbalMachine.activity

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<EmptyResponse>.showSetAudioError(e: Throwable) {
    ToastUtil.toastMsg(e.message)
}
