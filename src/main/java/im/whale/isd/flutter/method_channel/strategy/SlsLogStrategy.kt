/*
 * Forwards a log entry from Flutter to WhaleLogUtils.i with upload on and realTime off, mapping
 * channel keys onto project, module, message, extra and three tags.
 */
package im.whale.isd.flutter.method_channel.strategy

import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.flutter.method_channel.IMethodStrategy
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class SlsLogStrategy : IMethodStrategy {
    override suspend fun deal(call: MethodCall, result: MethodChannel.Result) {
        try {
            (call.arguments as? Map<*,*>)?.let {
                // A missing or non-string value becomes "isd" for project and an empty string for
                // every other field.
                WhaleLogUtils.i(
                    project = it["tag"] as? String ?: "isd",
                    module = it["modelName"] as? String ?: "",
                    msg = it["msg"] as? String ?: "",
                    extra = it["msgExtra"] as? String ?: "",
                    upload = true,
                    realTime = false,
                    tag1 = it["tag1"] as? String ?: "",
                    tag2 = it["tag2"] as? String?: "",
                    tag3 = it["tag3"] as? String ?: ""
                )
            }
        } catch (e: Exception) {
            // logging failures are ignored
        }
    }
}
