/*
 * Acts as an error hook for the bind request flow: it logs the throwable when one is given and
 * emits nothing to the collector.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

class ScanDevice2ActivityGotoActivity1RequestFlow2() {
	suspend fun invoke(collector: FlowCollector<EmptyResponse>, it: Throwable?) {
		if (it != null) {
			Log.e("retro-flow", "request error", it)
		}
	}
}
