/*
 * Handles a successful unbind by ignoring the emitted value, showing a success toast with ctx's
 * string resource and refreshing owner's list.
 */
package im.whale.isd.customerService.fragment

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import kotlinx.coroutines.flow.FlowCollector

class UnBindSuccessCollector(
    private val ctx: ServerFragment,
    private val owner: ServerFragment
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        ToastUtil.toastMsg(ctx.getString(R.string.customer_service_unbind_success))
        owner.refreshList()
    }
}
