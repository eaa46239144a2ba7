/*
 * A singleton with no state that shows each emitted string as a toast, so one instance can serve
 * any collection.
 */
package im.whale.isd.task.ui.correctiond.ui

import com.tellalor.base.utils.ToastUtil

import kotlinx.coroutines.flow.FlowCollector

object ShowToastCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        ToastUtil.toastMsg(value)
    }
}
