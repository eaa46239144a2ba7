/*
 * Collects H5 address responses and saves each value via SpUtils under the H5_KF_URL key, so the
 * latest emission wins.
 */
package im.whale.isd.main.ui.activity

import com.tellalor.base.utils.SpUtils
import im.whale.isd.workbench.model.ResponseH5Address
import kotlinx.coroutines.flow.FlowCollector

class KeFuUrlSaver : FlowCollector<ResponseH5Address> {
    override suspend fun emit(value: ResponseH5Address) {
        SpUtils.saveString("H5_KF_URL", value.value)
    }
}
