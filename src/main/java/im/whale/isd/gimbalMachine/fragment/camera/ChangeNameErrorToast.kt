/*
 * Shows a failed rename's error message as a toast; it takes a collector and an error, the same
 * pair a Flow catch handler receives.
 */
package im.whale.isd.gimbalMachine.fragment.camera

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.gimbalMachine.api.EmptyResponse

import kotlinx.coroutines.flow.FlowCollector

// 修改设备名称失败时提示错误信息。
internal class ChangeNameErrorToast {

    suspend operator fun invoke(collector: FlowCollector<EmptyResponse>, e: Throwable) {
        ToastUtil.toastMsg(e.message)
    }

}
