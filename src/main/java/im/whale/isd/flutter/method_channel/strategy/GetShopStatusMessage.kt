/*
 * Strategy registered for userInfo/getShopState; its deal body is empty and uses neither the call
 * nor the result.
 */
package im.whale.isd.flutter.method_channel.strategy

import im.whale.isd.flutter.method_channel.IMethodStrategy
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class GetShopStatusMessage : IMethodStrategy {
    override suspend fun deal(call: MethodCall, result: MethodChannel.Result) {
    }
}
