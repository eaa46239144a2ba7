/*
 * Handles the "finishStudyCourse" call on the WebView's thread. It reads `courseId` from the call
 * data and finds the hosting `BActivity`, either directly or inside a `MutableContextWrapper`. It
 * then sends the "inspection_study_course_finish" callback with that id and finishes the activity
 * 100 ms later on the main looper.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Handler
import android.os.Looper
import im.whale.isd.common.base.BActivity
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

/**
 * 检查指引模块：完成学习课程
 */
class InspectionStudyFinishJsCall: IJsCall {
    override fun action() = "finishStudyCourse"

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod):Boolean {
        // 切换到 WebView 所在线程处理
        web.webView?.post {
            // 获取课程ID
            val courseId = jsMethod.data?.let { data ->
                try {
                    // A missing or non-integer courseId yields 0 instead of aborting; only null
                    // data skips the rest of the block.
                    data.get("courseId").asInt
                } catch (e: Exception) {
                    0
                }
            } ?: return@post

            // 查找宿主页面，WebView 可能包在 MutableContextWrapper 中
            val activity = web.webView?.context as? BActivity<*>
                ?: (web.webView?.context as? MutableContextWrapper)?.baseContext as? BActivity<*>

            // If no `BActivity` is found, nothing is sent and the page stays open.
            if (activity != null) {
                val data = HashMap<String, Any>()
                data["courseId"] = courseId

                // 发送回调信号
                activity.sendOpenCallback("inspection_study_course_finish", data)

                // 延迟 100ms 后关闭页面
                Handler(Looper.getMainLooper()).postDelayed({
                    // This runs 100 ms after the callback has been sent, on the main thread.
                    activity.finish()
                }, 100)
            }
        }
        // True is returned before the posted work runs, whatever its outcome.
        return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }
}
