/*
 * Handles the result of uploading a screenshot or video. On success it opens a Flutter check-list
 * selection page with the uploaded URL and the file type; on failure it shows an upload-failed
 * toast. Progress updates are ignored.
 */
package im.whale.isd.task.ui.fragment

import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo

import im.whale.isd.R
import im.whale.isd.router.Router
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import im.whale.wos.WosUploadCallback

internal class ScreenShotUploadCallback(
    private val fragment: TaskOnlineInspectionRefactorFragment,
    private val isVideo: Boolean
) : WosUploadCallback {
    override fun onProgress(currentSize: Long, totalSize: Long) {}
    override fun onSuccess(url: String?) {
        val activity = fragment.activity as? TaskOnlineInspectionRefactorActivity
        // A missing or differently typed host activity, or a null onlineTableBean, leaves
        // checkList as an empty string; a null url likewise gives an empty filePath.
        val onlineTableBean = activity?.onlineTableBean ?: ""
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["checkList"] = onlineTableBean
        params["filePath"] = url ?: ""
        params["fileType"] = if (isVideo) "video" else "image"
        params["fromPageType"] = 1
        val openInfo = OpenInfo("whale://flutter/task_check_list_sel_page", params)
        Router.getSharedInstance().open(openInfo)
    }

    override fun onFail(errorCode: Int, msg: String?) {
        ToastUtil.toastMsg(fragment.context?.getString(R.string.upload_img_fail))
    }
}
