/*
 * Handles a failed default-config report by toasting the exception's message and switching the
 * fragment into its failure state; the collector is not used.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 设备默认配置上报，提示toast
 */
internal class ReportDefaultConfigToastHandler(
    private val fragment: CommonStepConnectFragment
) {

    suspend fun handle(
        collector: FlowCollector<EmptyResponse>,
        e: Throwable
    ) {
        ToastUtil.toastMsg(e.message)
        fragment.turnFail()
    }
}
