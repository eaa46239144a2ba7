/*
 * Suspends the calling coroutine through suspendCancellableCoroutine with an empty block; nothing
 * here resumes the continuation or writes to result.
 */
package im.whale.isd.flutter.method_channel.strategy

import im.whale.isd.flutter.method_channel.IMethodStrategy
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.suspendCancellableCoroutine

class SwitchShopStrategy : IMethodStrategy {

    override suspend fun deal(call: MethodCall, result: MethodChannel.Result) {
        return suspendCancellableCoroutine { continuation ->

        }
    }

}
