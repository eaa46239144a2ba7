package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.isd.customerService.bean.CreateServiceResponse
import kotlinx.coroutines.flow.FlowCollector

/**

 * desc   retrofit-flow-coroutine

*/

class CreateServiceErrorHandler() {

    /**
     * Only logs; nothing is emitted to the collector, and a null error is ignored.
     */
    suspend operator fun invoke(collector: FlowCollector<CreateServiceResponse>, e: Throwable?) {
        e?.let {
            Log.e("retro-flow", "request error", it)
        }
    }
}
