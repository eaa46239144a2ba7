/*
 * Opens a customer-service data filter dialog for a Flutter page and sends the user's choice back
 * through the pending method-channel result. deal finds the host page by uniqueId and builds a
 * listener that turns a confirm or a reset into a reply map. It also packs the call's start and
 * end times, range type, scenes and selected scene into a Bundle. showDataFilterDialog then
 * attaches the listener and the Bundle to the fragment under a fixed tag and shows it.
 */
package im.whale.isd.flutter.method_channel.strategy

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tellalor.flutter.whale_page_router.router.PageManager
import im.whale.isd.flutter.method_channel.IMethodStrategy
import im.whale.isd.flutter.method_channel.dialog.CustomerServiceDataFilterFragment
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class CustomerServiceDataFilterStrategy : IMethodStrategy {
    override suspend fun deal(call: MethodCall, result: MethodChannel.Result) {
        // If uniqueId matches no page, the page is not a Fragment, or the fragment has no
        // activity, deal returns without replying to result.
        val page = PageManager.page(call.argument<String>("uniqueId")) as? Fragment ?: return
        val activity = page.activity ?: return

        // 处理回调结果，回传给Flutter
        val resultCallback = object : CustomerServiceDataFilterFragment.OnFilterConfirmSelectedListener {
            // dateResult may be null; then every time, range and scene field in data is sent as
            // null while success stays true.
            override fun onFilterConfirm(dateResult: CustomerServiceDataFilterFragment.DayRangeResult?) {
                result.success(
                    mapOf(
                        "success" to true,
                        "message" to "",
                        "data" to mapOf(
                            "type" to "filter_confirm",
                            "startTime" to dateResult?.startTime,
                            "endTime" to dateResult?.endTime,
                            "dateRangeType" to dateResult?.dateRangeType,
                            "sceneId" to dateResult?.sceneId // 回传场景ID
                        )
                    )
                )
            }

            // A reset carries no range data, so Flutter can tell it from a confirm only by the
            // type filter_reset.
            override fun onClearDayRange() {
                // 处理重置逻辑
                result.success(
                    mapOf(
                    "success" to true,
                    "message" to "",
                    "data" to mapOf(
                        "type" to "filter_reset",
                    )
                ))
            }
        }

        // 显示对话框
        val bundle = Bundle().apply {
            // 初始化当前自然天数范围
            (call.argument<Any>("startTime"))?.let { arg ->
                when (arg) {
                    is Int -> {
                        // The Flutter standard codec delivers integers that fit in 32 bits as Int
                        // and larger ones as Long, so both are widened to Long. A value above
                        // 2147483647 takes the Long branch, and any other type leaves startTime
                        // unset.
                        putLong("startTime", arg.toLong())
                    }

                    is Long -> {
                        putLong("startTime", arg)
                    }
                }
            }

            (call.argument<Any>("endTime"))?.let { arg ->
                when (arg) {
                    is Int -> {
                        putLong("endTime", arg.toLong())
                    }

                    is Long -> {
                        putLong("endTime", arg)
                    }
                }
            }

            // 初始化日期范围类型
            putString("dateRangeType", call.argument<String>("dateRangeType") ?: "")

            // Each scene map must hold an Int scene_id and a String scene_name. A missing or
            // mistyped entry throws, the catch swallows it, and neither sceneList nor sceneId is
            // put into the Bundle.
            try {
                // 从Call中获取场景列表及当前选中场景ID
                val sceneList = ArrayList<CustomerServiceDataFilterFragment.DataScene>()
                call.argument<List<Map<String, Any>>>("scenes")?.forEach { map ->
                    val sceneId = map["scene_id"] as Int
                    val sceneName = map["scene_name"] as String
                    sceneList.add(CustomerServiceDataFilterFragment.DataScene(sceneId, sceneName))
                }
                putParcelableArrayList("sceneList", ArrayList(sceneList))

                // A missing sceneId reaches the fragment as 0.
                val sceneId = call.argument<Int>("sceneId") ?: 0
                putInt("sceneId", sceneId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        showDataFilterDialog(activity, "CustomerServiceDataFilterStrategy", resultCallback, bundle)
    }

    private fun showDataFilterDialog(
        activity: FragmentActivity,
        tag: String,
        resultListener: CustomerServiceDataFilterFragment.OnFilterConfirmSelectedListener,
        argument: Bundle? = null
    ): CustomerServiceDataFilterFragment {
        // 尝试获取已存在的实例，避免重复创建
        val calendar = activity.supportFragmentManager.findFragmentByTag(tag)
                // A fragment already registered under the tag is reused instead of a second one
                // being created, and its listener and arguments are overwritten by the current
                // call.
                as? CustomerServiceDataFilterFragment
            ?: CustomerServiceDataFilterFragment()

        calendar.onSelectedListener = resultListener

        calendar.arguments = argument

        calendar.show(activity.supportFragmentManager, tag)

        return calendar
    }
}
