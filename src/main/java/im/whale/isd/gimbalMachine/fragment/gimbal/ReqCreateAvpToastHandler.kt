/*
 * Handles a failed AVP creation by toasting the exception's message and switching the fragment
 * into its failure state; the collector is not used.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.gimbalMachine.bean.CreateAvpResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 设备创建AVP异常捕获
 */
internal class ReqCreateAvpToastHandler(
    private val fragment: CommonStepConnectFragment
) {

    suspend fun handle(
        collector: FlowCollector<CreateAvpResponse>,
        e: Throwable
    ) {
        ToastUtil.toastMsg(e.message)
        fragment.turnFail()
    }
}
