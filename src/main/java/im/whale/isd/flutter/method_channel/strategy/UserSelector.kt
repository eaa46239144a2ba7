/*
 * Handles a Flutter request to pick one user. It launches the person-select activity for a result,
 * with request code 101, from the current top activity. Before launching, it registers a result
 * listener on that activity that turns the returned bean into a reply map of success, message and
 * data. The listener has to be set before startActivityForResult so that the returned result
 * reaches it.
 */
package im.whale.isd.flutter.method_channel.strategy

import android.content.Intent

import im.whale.isd.common.utils.ActivityUtils
import im.whale.isd.flutter.MyFlutterFragmentActivity
import im.whale.isd.flutter.method_channel.IMethodStrategy
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.ui.activity.TaskOnlineInspectionDealPersonSelectActivity
import im.whale.isd.task.widget.calendar.WhaleCalendar

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class UserSelector : IMethodStrategy {


    private var whaleCalendar: WhaleCalendar? = null

    override suspend fun deal(call: MethodCall, result: MethodChannel.Result) {
        // Arguments that are not a map, or a top activity that is not a MyFlutterFragmentActivity,
        // end the call with no reply.
        val params = call.arguments as? Map<*, *> ?: return

        val currentActivity = ActivityUtils.getInstance().topActivity;
        val activity = currentActivity as? MyFlutterFragmentActivity ?: return

        activity.setActivityResultListener(object : MyFlutterFragmentActivity.ActivityResultListener {
            override fun onResultCallback(requestCode: Int, resultCode: Int, data: Intent?) {
                // A result without a bean extra, such as a cancelled pick, answers success false
                // with null data.
                if (requestCode == 101 && data?.extras?.get("bean") == null) {
                    result.success(hashMapOf<String, Any?>("success" to false, "message" to "", "data" to null))
                    return
                }
                if (requestCode == 101 && data != null) {
                    val bundle = data.extras
                    if (bundle != null) {
                        // 用户
                        val obj = bundle.get("bean")
                        if (obj != null) {
                            // 获取到用户了
                            val bean = (obj as? TaskOnlineInspectionOrganizationBean) ?: return
                            // A reply is sent only when both name and node_id are non-empty;
                            // avatar is passed through unchecked.
                            if (bean.name.isNotEmpty() && bean.node_id.isNotEmpty()) {
                                val resultData = hashMapOf<String, Any?>()
                                resultData["success"] = true
                                resultData["message"] = ""
                                val userData = hashMapOf<String, Any?>().also {
                                    it["userId"] = bean.node_id
                                    it["realName"] = bean.name
                                    it["avatar"] = bean.avatar
                                }
                                resultData["data"] = userData
                                //回调到flutter
                                result.success(resultData)
                            }
                        }
                    }
                }
            }
        })

        // 进入选择用户
        val selectedUserId = params["selectedUserId"] as? String ?: ""
        val intent = Intent(activity, TaskOnlineInspectionDealPersonSelectActivity::class.java)
        // Single-pick mode: selectType 1 with isMultipleSelect false; fromUser is added only when
        // Flutter sent a non-empty selectedUserId.
        intent.putExtra("selectType", 1)
        intent.putExtra("title", (params["title"] as? String ?: ""))
        intent.putExtra("isMultipleSelect", false)
        if (selectedUserId.isNotEmpty()) {
            intent.putExtra("fromUser", selectedUserId)
        }
        // 101 must match the request code that the listener above checks.
        activity.startActivityForResult(intent, 101)

    }
}
