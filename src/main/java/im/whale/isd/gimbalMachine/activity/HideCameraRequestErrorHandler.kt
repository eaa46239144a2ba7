/*
 * Logs a non-null error under the "retro-flow" tag; it neither rethrows nor emits anything to the
 * collector.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

class HideCameraRequestErrorHandler() {

  suspend operator fun invoke(collector: FlowCollector<EmptyResponse>, e: Throwable?) {
    if (e != null) Log.e("retro-flow", "request error", e)
  }

}
