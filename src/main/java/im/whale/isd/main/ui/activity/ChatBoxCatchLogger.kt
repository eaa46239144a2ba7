/*
 * Acts as a flow catch handler for the chat-box address request: logs the caught exception at
 * debug level under the MainActivity tag and emits nothing.
 */
package im.whale.isd.main.ui.activity

import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.workbench.model.ResponseH5Address
import kotlinx.coroutines.flow.FlowCollector

internal class ChatBoxCatchLogger : suspend (FlowCollector<ResponseH5Address>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<ResponseH5Address>,
        e: Throwable,
    ) {
        WhaleLogUtils.d("MainActivity", "chat_box_catch::$e")
    }
}
