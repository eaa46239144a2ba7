/*
 * Handles launches from external links: the link's host picks the action. For task links, the
 * proc_id query parameter becomes task_id, and it is passed with a numeric task_type to the
 * Flutter task_detail route. onResume hands the intent data to delData once per instance, and
 * delData switches on the host. delInspectionData supplies the id, or an empty string when the
 * parameter is absent. A task-group-detail link instead closes the task center's Flutter page and
 * asks Flutter to refresh its list.
 */
package im.whale.isd.openactivity

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.tellalor.XApp
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.common.EventConst
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.router.Router

/**
 * 通过外部链接启动应用
 */
class OpenActivity : FragmentActivity() {

    /**
     * This is a plain field that is not saved in instance state, so a recreated instance starts at
     * false again.
     */
    private var routed = false

    /**
     * The intent data is routed on the first resume and before super.onResume. Returning to this
     * activity does not repeat the route.
     */
    override fun onResume() {
        val data = intent.data
        Log.e("gao", "data:$data")
        if (!routed) {
            routed = true
            delData(data)
        }
        super.onResume()
    }

    /**
     * Walks the running app processes looking for one named after this package with importance
     * IMPORTANCE_FOREGROUND. Any other importance, such as visible, yields false.
     */
    @SuppressLint("MissingPermission")
    fun isTopActivity(mContext: Context): Boolean {
        val packageName = mContext.packageName
        val activityManager = mContext.applicationContext
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses

        if (appProcesses.isEmpty()) return false
        for (appProcess in appProcesses) {
            if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName == packageName) {
                return true
            }
        }
        return false
    }

    private fun delData(it: Uri?)  {
        // The URI is asserted non-null here, so a launch without intent data throws before any
        // branch runs. The host alone chooses the action.
        Log.e("gao", "HOST:${it!!.host}")
        when (it.host?.toString()) {
            //处理任务
            "task-detail-type-inspection" -> {
                val map = HashMap<String, Any>()
                // The task_type value tells the detail page the link kind: 3 here, 4 for
                // task-offline-inspection-detail, 1 for task-detail, 2 for task-inspection-detail
                // and 5 for task-problem-detail. A missing proc_id still opens the page, with an
                // empty task_id.
                map["task_id"] = delInspectionData(it)
                map["task_type"] = 3
                Router.getSharedInstance().open(
                    OpenInfo("whale://flutter/task_detail", map)
                )

            }

            //巡检组详情
            "task-offline-inspection-detail" -> {
                val map = HashMap<String, Any>()
                map["task_id"] = delInspectionData(it)
                map["task_type"] = 4
                Router.getSharedInstance().open(
                    OpenInfo("whale://flutter/task_detail", map)
                )
            }

            //巡店任务
            "task-detail" -> {
                delInspectionData(it)?.apply {
                    // Unlike the other task branches, an empty proc_id returns from delData
                    // without opening anything. The ?.apply always runs, because delInspectionData
                    // never returns null.
                    if (TextUtils.isEmpty(this)) return
                    val map = HashMap<String, Any>()
                    map["task_id"] = this
                    map["task_type"] = 1
                    Router.getSharedInstance().open(
                        OpenInfo("whale://flutter/task_detail", map)
                    )

                }
            }
            "task-onsite-inspection-signin" ->{
                val procId = delInspectionData(it)
            }


            //消息中心入口：只读取参数，不做跳转
            "msg_center_tab_report" -> {

                val eventCode = it.getQueryParameter("event_code")
                val icon = it.getQueryParameter("icon")
                val eventName = it.getQueryParameter("event_name")
            }

            "msg_center_tab_task" -> {
                val eventCode = it.getQueryParameter("event_code")
                val icon = it.getQueryParameter("icon")
                val eventName = it.getQueryParameter("event_name")
                val shopId = it.getQueryParameter("shop_id")
            }

            "msg_center_tab_warn" -> {
                val eventCode = it.getQueryParameter("event_code")
                val icon = it.getQueryParameter("icon")
                val eventName = it.getQueryParameter("event_name")
                val shopId = it.getQueryParameter("shop_id")
                val metricName = it.getQueryParameter("metric_name")
            }

            "msg_center_tab_event" -> {
                val rule = it.getQueryParameter("rule")
                val icon = it.getQueryParameter("icon")
                val name = it.getQueryParameter("ai_event_name")
                val shopId = it.getQueryParameter("shop_id")
            }

            "msg_center_workbench" -> {
                val eventCode = it.getQueryParameter("event_code")
                val icon = it.getQueryParameter("icon")
                val eventName = it.getQueryParameter("event_name")
            }

            //临时巡检组详情
            "task-group-detail" -> {
                val groupId = delInspectionData(it)
                val map = HashMap<String, Any>()
                // The close event is sent before the task.center.refresh.list notification, which
                // carries an empty map.
                XApp.sendEvent(EventConst.EVENT_TASK_CENTER_CLOSE_FLUTTER_PAGE)
                FlutterPluginHelper.sendNotificationToFlutter("task.center.refresh.list",map)
            }

            //问题任务
            "task-problem-detail" -> {
                val map = HashMap<String, Any>()
                map["task_id"] = delInspectionData(it)
                map["task_type"] = 5
                Router.getSharedInstance().open(
                    OpenInfo("whale://flutter/task_detail", map)
                )

            }

            //单一巡店任务
            "task-inspection-detail" -> {
                val map = HashMap<String, Any>()
                map["task_id"] = delInspectionData(it)
                map["task_type"] = 2
                Router.getSharedInstance().open(
                    OpenInfo("whale://flutter/task_detail",map)
                )
            }
        }
    }




    /**
     * 读取 proc_id 参数
     */
    private fun delInspectionData(it: Uri?): String {


        // For example, task-detail?proc_id=42 gives "42", and a link without proc_id gives "".
        // This keeps the value non-null for the HashMap<String, Any> entries.
        return it!!.getQueryParameter("proc_id") ?: ""

    }

    fun startMainActivity(url:Uri) {
    }
}
