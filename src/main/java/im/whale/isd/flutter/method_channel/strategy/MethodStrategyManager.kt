/*
 * Routes Flutter method-channel calls to strategy objects keyed by method name. The init block
 * fills the table with the built-in routes, and registerStrategy can add or replace entries later.
 * dealMethod looks up call.method and runs the matching strategy's suspend deal in a coroutine of
 * the WhaleMainScope this object delegates to.
 */
package im.whale.isd.flutter.method_channel.strategy

import im.whale.isd.common.coroutine.WhaleMainScope
import im.whale.isd.flutter.method_channel.IMethodStrategy
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object MethodStrategyManager : CoroutineScope by WhaleMainScope() {

    private val strategyList = mutableMapOf<String, IMethodStrategy>()

    init {
        registerStrategy(
            "SpaceOverview/supportCard",
            SupportCardStrategy()
        )

        registerStrategy(
            "log/sls",
            SlsLogStrategy()
        )

        registerStrategy(
            "other/showDateTimeCalendar",
            SelectDateTimeStrategy()
        )

        registerStrategy(
            "other/showDeviceFilter",
            FilterDeviceStrategy()
        )

        registerStrategy(
            "userInfo/getShopInfo",
            GetShopInfoStrategy()
        )

        registerStrategy(
            "userInfo/getShopState",
            GetShopStatusMessage()
        )

        registerStrategy(
            "calendar/showCalendarCms",
            ShowCalendarCms()
        )

        registerStrategy(
            "calendar/selectDateTime",
            SelectDateTime()
        )

        registerStrategy(
            "calendar/dateSelector",
            SelectSingleDateTime()
        )

        registerStrategy(
            "userInfo/userSelector",
            UserSelector()
        )

        registerStrategy(
            "calendar/taskCreateSelectDateRange",
            TaskCreateSelectDateRange()
        )

        registerStrategy(
            "taskCenter/showTaskEvaluateDetailDialog",
            ShowTaskEvaluateDetailDialogStrategy()
        )

        registerStrategy(
            "CustomerService/showDataFilterDialog",
            CustomerServiceDataFilterStrategy()
        )

    }

    /**
     * Registering a name that already exists replaces the earlier strategy, since the map keeps
     * one strategy per key.
     */
    fun registerStrategy(method: String, strategy: IMethodStrategy) {
        strategyList[method] = strategy
    }

    fun dealMethod(call: MethodCall, result: MethodChannel.Result) {
        // An unknown method name gets an immediate reply with success false and an empty data
        // string instead of being dispatched.
        strategyList[call.method]?.let {
            // deal runs asynchronously, so dealMethod returns before the strategy has replied;
            // replying through result is left to the strategy.
            launch {
                it.deal(call, result)
            }
        } ?: result.success(hashMapOf<String?, Any?>("success" to false, "message" to "The function is currently not supported.", "data" to ""))
    }

}
