/*
 * Shows each emitted string as a toast; it keeps no state, so one object serves every collection.
 */
package im.whale.isd.company.ui

import com.tellalor.base.utils.ToastUtil

import kotlinx.coroutines.flow.FlowCollector

internal object ToastMessageCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        ToastUtil.toastMsg(value)
    }
}
