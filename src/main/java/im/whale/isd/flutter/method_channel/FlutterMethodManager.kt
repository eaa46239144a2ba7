/*
 * Serves Flutter method-channel calls about task drafts and submissions. Each handler reads
 * call.arguments as a map, finds the Flutter page by its uniqueId through PageManager, and replies
 * with a map holding success and message. openDraftSelectDialog picks a dialog from taskType and
 * draftFinish. Its submit choice shows an upload progress dialog, uploads the cached checklist
 * bean through ImageUploadManager on GlobalScope, then commits it through TaskEngine, notifies
 * Flutter and finishes the activity. Drafts are dropped by saving null under SpUtils keys built
 * from company, user and procId values. mButtonCommitTip fills the shared mDialog field, which
 * upLoaderBean later dismisses with !!, so it has to run first.
 */
package im.whale.isd.flutter.method_channel

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.tellalor.XApp
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.page.IWhalePage
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import com.tellalor.flutter.whale_page_router.router.PageManager

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.login.base.CommonDialog
import im.whale.isd.router.Router
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOfflineInspectionDetailCommitReq
import im.whale.isd.task.engine.request.TaskOnlineInspectionDetailCommitReq
import im.whale.isd.task.immersive.ImmersiveManager
import im.whale.isd.task.immersive.bean.DraftUpdateBean
import im.whale.isd.task.ui.fragment.TaskInspectionSubmitDialogFragment
import im.whale.isd.task.utils.ImageUploadManager

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object FlutterMethodManager {

    /**
     * Opens the submit dialog on the activity of the Fragment page named by uniqueId.
     * A success reply is sent after the dialog is shown. When the page is missing, is not a
     * Fragment or has no activity, nothing is shown and the reply carries success false.
     */
    fun openTaskSubmitFragment(call: MethodCall, result: MethodChannel.Result){
        // The event is tracked before any lookup, so it is recorded even when the call ends with
        // success false.
        TrackUtil.trackAnalytics("task_immerse_submit", mapOf())
        // as? gives null when the arguments are not a map. Every later argument?.get then yields
        // null, so the uniqueId lookup gets null and the Bundle values are null.
        val argument = call.arguments as? Map<*, *>
        val page: IWhalePage? = PageManager.page(argument?.get("uniqueId") as? String)
        // as? binds tighter than !=, so this is a type test: a page that exists but is not a
        // Fragment falls through to the success false reply.
        if (page as? Fragment != null) {
            val fragment = page as Fragment
            if (fragment != null) {
                // A Fragment that is not attached has no activity, which gives a null manager and
                // the false reply.
                val supportFragmentManager = fragment.activity?.supportFragmentManager
                if (supportFragmentManager != null) {
                    val dialogFragment =
                        TaskInspectionSubmitDialogFragment()
                    val bundle = Bundle()
                    // Each value is read with as? String, so a number or map sent from Flutter is
                    // stored as null rather than failing.
                    bundle.putString("shopId", argument?.get("shopId") as? String)
                    // The Flutter key procId is stored under the Bundle key taskId, so the dialog
                    // fragment must read taskId.
                    bundle.putString("taskId", argument?.get("procId") as? String)
                    bundle.putString("checkTableId", argument?.get("checkTableId") as? String)
                    // record is a String but goes in through putSerializable, so the reader must
                    // use the Serializable getter, not getString.
                    bundle.putSerializable("record", argument?.get("record") as? String)
                    dialogFragment.arguments = bundle
                    // DialogFragment.show commits a fragment transaction that runs later, so the
                    // reply on the next line can reach Flutter before the dialog is attached.
                    dialogFragment.show(
                        supportFragmentManager,
                        "TaskInspectionSubmitFragment"
                    )
                    result.success(hashMapOf("success" to true,"message" to ""))
                    return
                }
            }
        }
        result.success(hashMapOf("success" to false,"message" to ""))
    }

    /**
     * Builds a DraftUpdateBean from the user id, shopId, checkTableId, record, matchResult and the
     * current time in milliseconds, with "" for any missing or non-string value, and hands it to
     * ImmersiveManager. The reply is always success true, because nothing here checks the result
     * of the save.
     */
    fun saveImmersionDraft(call: MethodCall, result: MethodChannel.Result){
        val argument = call.arguments as? Map<*, *>
        val loginInfo = DataCenter.getInstance().loginInfo
        // No login info or no user_info gives an empty user id. The draft is still saved under
        // that empty id.
        val userId = loginInfo?.user_info?.id ?: ""
        ImmersiveManager.saveDraftByFlutter(
            DraftUpdateBean(
            userId,
            (argument?.get("shopId") as? String) ?: "",
            (argument?.get("checkTableId") as? String) ?: "",
            (argument?.get("record") as? String) ?: "",
            (argument?.get("matchResult") as? String) ?: "",
            System.currentTimeMillis()
        )
        )
        result.success(hashMapOf("success" to true,"message" to ""))
    }

    /**
     * Shared dialog slot. mButtonCommitTip writes it and upLoaderBean reads it. The submit
     * branches of openDraftSelectDialog declare their own local mDialog, which hides this field,
     * so they never change it.
     */
    var mDialog: Dialog? = null

    /**
     * Shows a draft dialog picked by taskType (1, 2 or 3) and, for 1 and 3, by draftFinish. It
     * replies to Flutter as soon as the dialog is shown. The user's later choice runs in click
     * callbacks and is never sent back through this result. Only a missing page, a non-Fragment
     * page or a missing activity gives success false.
     */
    fun openDraftSelectDialog(call: MethodCall, result: MethodChannel.Result){
        val argument = call.arguments as? Map<*, *>
        val page: IWhalePage? = PageManager.page(argument?.get("uniqueId") as? String)
        if (page as? Fragment != null) {
            val fragment = page as Fragment
            if (fragment != null) {
                val supportFragmentManager = fragment.activity?.supportFragmentManager
                if (supportFragmentManager != null) {
                    // The catch covers only the code that builds and shows the dialogs. The button
                    // and list callbacks run after this method has returned, so an exception
                    // thrown in them is not caught here.
                    try {
                        // This repeats the lookup done above with the same uniqueId, so activity
                        // belongs to the same page whose fragment manager was just found.
                        val page: IWhalePage? = PageManager.page(argument?.get("uniqueId") as? String)
                        val activity = (page as? Fragment)?.activity
                        // activity!! throws when the page has no activity, and the catch below
                        // then replies success true. The language is reset on both the activity
                        // and the application context before any dialog string is read from
                        // activity.
                        MultiLanguages.resetDefaultLanguage(activity!!)
                        MultiLanguages.resetDefaultLanguage(XApp.app())
                        Log.e("taskType",argument?.get("taskType").toString())
                        // The value is compared by equals with the Int 1. A Long or Double 1 from
                        // the channel does not match, so it falls through to the final else and
                        // gets an immediate success reply.
                        if (argument != null && argument["taskType"] == 1) {
                            // 如果草稿未结束，则继续或删除
                            if (argument["draftFinish"] == false) {
                                // Two-button dialog: the right button (blue) continues the draft
                                // and the left button (red) deletes it.
                                val confirmDialog = CommonDialog()
                                confirmDialog.setTitle(
                                    activity.getString(R.string.draft_alert_title_inspection),
                                    true
                                )
                                confirmDialog.setRightText(
                                    activity.getString(R.string.draft_goon),
                                    ContextCompat.getColor(activity, R.color.blue)
                                ) {
                                    confirmDialog.dismiss()
                                    // Continues by opening the live task page. aRouterToPageByMap
                                    // passes only procId, shopId and shopName.
                                    aRouterToPageByMap(argument,"whale://isd/task_center_live_task")
                                }
                                confirmDialog.setLeftText(
                                    activity.getString(R.string.device_bade_data_delete),
                                    ContextCompat.getColor(activity, R.color.red_warn)
                                ) {
                                    // Deleting clears two stores. The first key is the one the
                                    // submit choice of the finished branch reads back. For
                                    // example, company "c1", uid "u9" and procId "p5" give
                                    // "c1_u9_p5_self_inspection_origin_bean". A missing procId is
                                    // written into the key as "null".
                                    confirmDialog.dismiss()
                                    // 删除该草稿
                                    SpUtils.saveObject(
                                        DataCenter.getInstance()
                                            .getCompanyID() + "_" + DataCenter.getInstance().uid + "_" + argument["procId"] + "_self_inspection_origin_bean",
                                        null
                                    )
                                    // The second key has no separators: user id "7", company "c1"
                                    // and procId "p5" give "7c1taskRecordp5". getLoginInfo() and
                                    // user_info are dereferenced directly in this callback, and
                                    // the try above does not cover it.
                                    SpUtils.saveObject(
                                        DataCenter.getInstance()
                                            .getLoginInfo().user_info.id + DataCenter.getInstance()
                                            .getCompanyID() + "taskRecord" + argument["procId"],
                                        null
                                    )
                                    // After both entries are cleared, the same live task page as
                                    // the continue button is opened.
                                    aRouterToPageByMap(argument,"whale://isd/task_center_live_task")
                                }
                                // The fragment tag differs per branch, so dialogs from different
                                // branches can be told apart in the manager.
                                confirmDialog.show(supportFragmentManager, "confirmDialog1")
                            } else {
                                // 如果草稿已结束，则生成列表，有继续、提交、删除三个选项
                                val confirmDialog = CommonContentListDialog()
                                // The order of items added below sets the list positions the
                                // callback switches on: 0 submit, 1 continue, 2 delete. Reordering
                                // these lines changes which action each row runs.
                                confirmDialog.setTitle(activity.getString(R.string.draft_alert_title_submit))
                                val dataList = ArrayList<String>()
                                dataList.add(activity.getString(R.string.submit))
                                dataList.add(activity.getString(R.string.draft_goon))
                                dataList.add(activity.getString(R.string.draft_delete))
                                confirmDialog.setListData(dataList)
                                // The list dialog reports the tapped row as a position. Positions
                                // outside 0..2 match no branch and do nothing.
                                confirmDialog.setCallback(object : CommonContentListDialog.CallBack {
                                    override fun callback(position: Int) {
                                        when (position) {
                                            // Submit reads the draft checklist stored under the
                                            // same origin-bean key that the delete choices clear.
                                            0 -> {
                                                // 提交草稿
                                                val originBean =
                                                    SpUtils.getObject<TaskOnlineInspectionTableBean>(
                                                        DataCenter.getInstance()
                                                            .getCompanyID() + "_" + DataCenter.getInstance().uid + "_" + argument["procId"].toString() + "_self_inspection_origin_bean",
                                                        TaskOnlineInspectionTableBean::class.java
                                                    )
                                                // With no stored bean (never saved, or already
                                                // deleted) nothing happens. The list dialog stays
                                                // open, because its dismiss is inside this block.
                                                if (originBean != null) {
                                                    // page and activity are looked up again inside the
                                                    // callback and hide the outer ones. If the page is
                                                    // gone by now, activity is null and the Dialog
                                                    // constructor's activity!! throws.
                                                    val page: IWhalePage? =
                                                        PageManager.page(argument["uniqueId"] as? String)
                                                    val activity = (page as? Fragment)?.activity
                                                    //提交前的弹框
                                                    confirmDialog.dismiss()
                                                    // Flag captured by the cancel button, the progress
                                                    // callback and the completion callback. Once it is
                                                    // true, the completion callback skips the commit.
                                                    var isCancel = false
                                                    //上传的dialog
                                                    val contentView =
                                                        View.inflate(activity, R.layout.dialog_upload, null)
                                                    // inflate returns a view here, but the ?. calls let
                                                    // missing ids give null views. Later updates to
                                                    // those views are then skipped.
                                                    val mText = contentView?.findViewById<TextView>(R.id.text)
                                                    val mButtonCancel = contentView?.findViewById<TextView>(R.id.cancel)
                                                    val progressBar =
                                                        contentView?.findViewById<ProgressBar>(R.id.progress_bar)
                                                    // A local dialog that hides the object's mDialog
                                                    // field. Cancel, failure and success in this branch
                                                    // all dismiss this instance.
                                                    val mDialog =
                                                        Dialog(activity!!, R.style.UpdateDialogStyle1)
                                                    mDialog.setContentView(contentView)
                                                    // With cancel and outside-touch disabled, the only
                                                    // way the user can close the dialog is the cancel
                                                    // button, which also sets isCancel.
                                                    mDialog.setCancelable(false)
                                                    mDialog.setCanceledOnTouchOutside(false)
                                                    //风格调整点
                                                    val win = mDialog.window
                                                    var wl: WindowManager.LayoutParams? = null
                                                    if (win != null) {
                                                        wl = win.attributes
                                                    }
                                                    if (wl != null) {
                                                        // Width is 75 percent of the whole display from the
                                                        // system resources, so a 1080 px wide screen gives
                                                        // an 810 px dialog.
                                                        wl.width = (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
                                                    }
                                                    if (wl != null) {
                                                        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
                                                    }
                                                    if (wl != null) {
                                                        wl.gravity = Gravity.CENTER
                                                    }
                                                    if (wl != null) {
                                                        // With CENTER gravity, y is an offset from the
                                                        // centre, so -100 lifts the dialog 100 px above the
                                                        // middle.
                                                        wl.y = -100
                                                    }
                                                    // Writing the attributes back to the window is what
                                                    // applies the width, height, gravity and offset
                                                    // changes made above.
                                                    win?.attributes = wl
                                                    // Cancel only sets the flag and closes the dialog.
                                                    // The upload coroutine keeps running, and its
                                                    // completion callback then skips the commit.
                                                    mButtonCancel?.setOnClickListener {
                                                        isCancel = true
                                                        mDialog.dismiss()
                                                    }
                                                    mDialog.show()
                                                    // GlobalScope is not tied to the activity or
                                                    // fragment, so the callbacks below can run after the
                                                    // page has closed.
                                                    GlobalScope.launch {
                                                        // The draft bean is uploaded as a one-element list.
                                                        // The first lambda gets total, uploaded and failed
                                                        // counts, and the second lambda takes no arguments.
                                                        ImageUploadManager.asyncUploadFile(
                                                            listOf(originBean),
                                                            { total, uploaded, failed ->
                                                                mText?.post(Runnable {
                                                                    // Finished counts both outcomes. With total 5,
                                                                    // uploaded 3 and failed 2, the text shows "5/5" and
                                                                    // the bar is full, and because failed > 0 the
                                                                    // failure branch runs.
                                                                    val finish = uploaded + failed
                                                                    mText.text = "$finish/$total"
                                                                    progressBar?.max = total
                                                                    progressBar?.progress = uploaded + failed
                                                                    // Failure is judged only once every file has
                                                                    // reported. A failure part way through shows
                                                                    // progress but does not stop anything.
                                                                    if (finish == total && failed > 0) {
                                                                        // Setting the flag here makes the completion
                                                                        // callback skip the commit, in the same way a user
                                                                        // cancel does.
                                                                        isCancel = true
                                                                        ToastUtil.toastMsg(activity.getString(R.string.device_bade_data_status_upload_failed))
                                                                        mDialog.dismiss()
                                                                    }
                                                                })
                                                            },
                                                            {
                                                                // The commit runs only when neither the cancel
                                                                // button nor a reported failure has set the flag.
                                                                if (!isCancel) {
                                                                    mDialog.dismiss()
                                                                    // taskType 1 commits through the offline commit
                                                                    // request. The taskType 3 branch uses the online
                                                                    // one.
                                                                    TaskEngine.getInstance()
                                                                        .commitOfflineInspectionCheckResult(
                                                                            TaskOfflineInspectionDetailCommitReq().also {
                                                                                it.proc_id =
                                                                                    argument["procId"].toString()
                                                                                // calculation is set on the stored bean itself
                                                                                // before it is attached as the checklist.
                                                                                originBean.calculation = 1
                                                                                it.checklist = originBean
                                                                                // Each signature is sent as a one-element list, and
                                                                                // a null signature becomes "".
                                                                                it.operator_autograph =
                                                                                    arrayListOf(originBean.taskInspectionSignature ?: "")
                                                                                it.reviewer_autograph =
                                                                                    arrayListOf(originBean.taskResponsibleSignature ?: "")
                                                                            })
                                                                    // 送给flutter 刷新
                                                                    FlutterPluginHelper.sendNotificationToFlutter(
                                                                        "task.detail.refresh.Task.List",
                                                                        null
                                                                    )
                                                                    // activity is the one resolved at the start of this
                                                                    // callback, so the host of the Flutter page is
                                                                    // closed after the commit and the refresh notice.
                                                                    activity.finish()
                                                                }
                                                            })
                                                    }
                                                }
                                            }

                                            // Continue closes the list dialog and opens the live
                                            // task page with procId, shopId and shopName.
                                            1 -> {
                                                confirmDialog.dismiss()
                                                aRouterToPageByMap(argument,"whale://isd/task_center_live_task")
                                            }

                                            // Delete clears the same two keys as the
                                            // unfinished-draft delete button. toString() builds
                                            // the same text as the string concatenation there,
                                            // including "null" for a missing procId.
                                            2 -> {
                                                confirmDialog.dismiss()
                                                // 删除该草稿
                                                SpUtils.saveObject(
                                                    DataCenter.getInstance()
                                                        .getCompanyID() + "_" + DataCenter.getInstance().uid + "_" + argument["procId"].toString() + "_self_inspection_origin_bean",
                                                    null
                                                )
                                                SpUtils.saveObject(
                                                    DataCenter.getInstance()
                                                        .getLoginInfo().user_info.id + DataCenter.getInstance()
                                                        .getCompanyID() + "taskRecord" + argument["procId"].toString(),
                                                    null
                                                )
                                                aRouterToPageByMap(argument,"whale://isd/task_center_live_task")
                                            }
                                        }
                                    }

                                    // Dismissing the list dialog needs no extra handling here.
                                    override fun onDismiss() {
                                    }
                                })
                                // The list dialog is shown, and the method then replies success
                                // true at once without waiting for a choice.
                                confirmDialog.show(supportFragmentManager, "confirmDialog11")
                            }
                        } else if (argument != null && argument["taskType"] == 2) {
                            // 继续或删除草稿
                                val confirmDialog = CommonDialog()
                                // taskType 2 does not check draftFinish and always shows this
                                // continue/delete dialog with its own title.
                                confirmDialog.setTitle(
                                    activity.getString(R.string.draft_alert_title_inspection2),
                                    true
                                )
                                confirmDialog.setRightText(
                                    activity.getString(R.string.draft_goon),
                                    ContextCompat.getColor(activity, R.color.blue)
                                ) {
                                    // Unlike the other branches, continue opens the rectify submit
                                    // page directly, with only taskId and no shop fields.
                                    confirmDialog.dismiss()
                                    val params = HashMap<String,Any>()
                                    // A missing procId is sent as "", while the delete keys would
                                    // contain "null" in the same case.
                                    params["taskId"] = argument["procId"] ?: ""
                                    val component = OpenInfo("whale://isd/task_submit_rectify",params)
                                    Router.getSharedInstance().open(component)
                                }
                                confirmDialog.setLeftText(
                                    activity.getString(R.string.device_bade_data_delete),
                                    ContextCompat.getColor(activity, R.color.red_warn)
                                ) {
                                    // Only the taskRecord entry is cleared for this task type. No
                                    // origin-bean key is touched.
                                    confirmDialog.dismiss()
                                    // 删除该草稿
                                    SpUtils.saveObject(
                                        DataCenter.getInstance()
                                            .getLoginInfo().user_info.id + DataCenter.getInstance()
                                            .getCompanyID() + "taskRecord" + argument["procId"],
                                        null
                                    )
                                    // The rectify page opens 500 ms after the dialog dismiss and
                                    // the clear have been issued, on the main thread handler.
                                    HandlerUtils.getMainHandler().postDelayed({
                                        val params = HashMap<String,Any>()
                                        params["taskId"] = argument["procId"] ?: ""
                                        val component = OpenInfo("whale://isd/task_submit_rectify",params)
                                        Router.getSharedInstance().open(component)
                                    },500)
                                }
                                confirmDialog.show(supportFragmentManager, "confirmDialog2")
                        } else if (argument != null && argument["taskType"] == 3) {
                            // draftFinish is logged before the branch. Any value other than
                            // Boolean false, including a missing key, takes the finished-draft
                            // list path.
                            Log.e("jdoe",argument["draftFinish"].toString())
                            // 如果草稿未结束，则继续或删除
                            if (argument["draftFinish"] == false) {
                                // The unfinished draft of taskType 3 gets a continue/delete
                                // dialog. Both buttons open TASK_CENTER_ONLINE_TASK.
                                val confirmDialog = CommonDialog()
                                confirmDialog.setTitle(
                                    activity.getString(R.string.draft_alert_title_inspection),
                                    true
                                )
                                confirmDialog.setRightText(
                                    activity.getString(R.string.task_rectify_remark_confirm),
                                    ContextCompat.getColor(activity, R.color.blue)
                                ) {
                                    confirmDialog.dismiss()
                                    aRouterToPageByMap(argument,TASK_CENTER_ONLINE_TASK)
                                }
                                confirmDialog.setLeftText(
                                    activity.getString(R.string.device_bade_data_delete),
                                    ContextCompat.getColor(activity, R.color.red_warn)
                                ) {
                                    // taskType 3 keeps its draft under the TaskConstant cache
                                    // prefix plus procId. Only that entry is cleared.
                                    confirmDialog.dismiss()
                                    // 删除该草稿
                                    SpUtils.saveObject(
                                        TaskConstant.TASK_ONLINE_INSPECTION_TABLE_CACHE + argument["procId"],
                                        null
                                    )
                                    aRouterToPageByMap(argument,TASK_CENTER_ONLINE_TASK)
                                }
                                // This tag is the same as the one the finished-draft list uses
                                // below. The two branches exclude each other, so they never show
                                // together.
                                confirmDialog.show(supportFragmentManager, "confirmDialog_3")
                            } else {
                                // 如果草稿已结束，则生成列表，有继续、提交、删除三个选项
                                val confirmDialog = CommonContentListDialog()
                                // Same three rows, with the same position meaning as the taskType
                                // 1 list.
                                confirmDialog.setTitle(activity.getString(R.string.draft_alert_title_submit))
                                val dataList = ArrayList<String>()
                                dataList.add(activity.getString(R.string.submit))
                                dataList.add(activity.getString(R.string.draft_goon))
                                dataList.add(activity.getString(R.string.draft_delete))
                                confirmDialog.setListData(dataList)
                                confirmDialog.setCallback(object : CommonContentListDialog.CallBack {
                                    override fun callback(position: Int) {
                                        when (position) {
                                            0 -> {
                                                // 提交草稿
                                                val originBean =
                                                    SpUtils.getObject<TaskOnlineInspectionTableBean>(
                                                        TaskConstant.TASK_ONLINE_INSPECTION_TABLE_CACHE + argument["procId"],
                                                        TaskOnlineInspectionTableBean::class.java
                                                    )
                                                // The bean comes from the same cache key the delete
                                                // choices clear. If the key is empty, the tap does
                                                // nothing and the list stays open.
                                                if (originBean != null) {
                                                    val page: IWhalePage? =
                                                        PageManager.page(argument["uniqueId"] as? String)
                                                    val activity = (page as? Fragment)?.activity
                                                    //提交前的弹框
                                                    confirmDialog.dismiss()
                                                    var isCancel = false
                                                    //上传的dialog
                                                    val contentView =
                                                        View.inflate(activity, R.layout.dialog_upload, null)
                                                    val mText = contentView?.findViewById<TextView>(R.id.text)
                                                    val mButtonCancel = contentView?.findViewById<TextView>(R.id.cancel)
                                                    val progressBar =
                                                        contentView?.findViewById<ProgressBar>(R.id.progress_bar)
                                                    // A local dialog hides the object's mDialog field,
                                                    // as in the taskType 1 submit path.
                                                    val mDialog = Dialog(activity!!, R.style.UpdateDialogStyle1)
                                                    mDialog.setContentView(contentView)
                                                    mDialog.setCancelable(false)
                                                    mDialog.setCanceledOnTouchOutside(false)
                                                    //风格调整点
                                                    val win = mDialog.window
                                                    var wl: WindowManager.LayoutParams? = null
                                                    if (win != null) {
                                                        wl = win.attributes
                                                    }
                                                    if (wl != null) {
                                                        wl.width = (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
                                                    }
                                                    if (wl != null) {
                                                        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
                                                    }
                                                    if (wl != null) {
                                                        wl.gravity = Gravity.CENTER
                                                    }
                                                    if (wl != null) {
                                                        wl.y = -100
                                                    }
                                                    win?.attributes = wl
                                                    mButtonCancel?.setOnClickListener {
                                                        isCancel = true
                                                        mDialog.dismiss()
                                                    }
                                                    mDialog.show()
                                                    GlobalScope.launch {
                                                        ImageUploadManager.asyncUploadFile(
                                                            listOf(originBean),
                                                            { total, uploaded, failed ->
                                                                mText?.post(Runnable {
                                                                    val finish = uploaded + failed
                                                                    mText.text = "$finish/$total"
                                                                    progressBar?.max = total
                                                                    progressBar?.progress = uploaded + failed
                                                                    if (finish == total && failed > 0) {
                                                                        isCancel = true
                                                                        ToastUtil.toastMsg(activity.getString(R.string.device_bade_data_status_upload_failed))
                                                                        mDialog.dismiss()
                                                                    }
                                                                })
                                                            },
                                                            {
                                                                if (!isCancel) {
                                                                    mDialog.dismiss()
                                                                    // taskType 3 sends the online commit request and,
                                                                    // unlike taskType 1, sets no signature lists.
                                                                    TaskEngine.getInstance()
                                                                        .commitInspectionCheckResult(
                                                                            TaskOnlineInspectionDetailCommitReq().also {
                                                                                it.proc_id =
                                                                                    argument["procId"].toString()
                                                                                it.checklist = originBean
                                                                                // checklist refers to originBean, so this sets
                                                                                // calculation on the stored bean after it has been
                                                                                // attached to the request.
                                                                                it.checklist.calculation = 1
                                                                            })
                                                                    // 送给flutter 刷新
                                                                    FlutterPluginHelper.sendNotificationToFlutter(
                                                                        "task.detail.refresh.Task.List",
                                                                        null
                                                                    )
                                                                    activity.finish()
                                                                }
                                                            })
                                                    }
                                                }
                                            }

                                            // Continue goes to the online task page through the
                                            // shared routing helper.
                                            1 -> {
                                                confirmDialog.dismiss()
                                                aRouterToPageByMap(argument,TASK_CENTER_ONLINE_TASK)
                                            }

                                            // Delete clears only the cache entry and opens the
                                            // online task page.
                                            2 -> {
                                                confirmDialog.dismiss()
                                                // 删除该草稿
                                                SpUtils.saveObject(
                                                    TaskConstant.TASK_ONLINE_INSPECTION_TABLE_CACHE + argument["procId"],
                                                    null
                                                )
                                                aRouterToPageByMap(argument,TASK_CENTER_ONLINE_TASK)
                                            }
                                        }
                                    }

                                    override fun onDismiss() {
                                    }
                                })
                                confirmDialog.show(supportFragmentManager, "confirmDialog_3")
                            }
                        }else{
                            // The dialog branches reply after this chain. An unknown taskType gets
                            // an immediate success reply.
                            result.success(hashMapOf("success" to true,"message" to ""))
                            return
                        }
                        // Reaching here means a dialog was shown. The reply does not depend on
                        // what the user later picks.
                        result.success(hashMapOf("success" to true,"message" to ""))
                        return
                    }catch (e: Exception){
                        // An exception while building the dialogs still replies success true, so
                        // Flutter cannot tell it apart from a shown dialog.
                        result.success(hashMapOf("success" to true,"message" to ""))
                        return
                    }
                }
            }
        }
        // Page missing, not a Fragment, or without an activity.
        result.success(hashMapOf("success" to false,"message" to ""))
    }

    /**
     * 上传进度弹窗
     */
    fun mButtonCommitTip(
        mContext: Activity,
        mCallback: (isCancel: Boolean,mText:TextView?,progressBar:ProgressBar?) -> Unit
    ) {
        // Replaces the shared mDialog field with a new progress dialog on mContext and shows it.
        // mCallback runs only from the cancel button, with true and the dialog's text and progress
        // views. The views are handed out nowhere else.
        val contentView = View.inflate(mContext, R.layout.dialog_upload, null)
        val mText = contentView.findViewById<TextView>(R.id.text)
        val mButtonCancel = contentView.findViewById<TextView>(R.id.cancel)
        val progressBar = contentView.findViewById<ProgressBar>(R.id.progress_bar)
        mDialog = Dialog(mContext, R.style.UpdateDialogStyle1)
        mDialog?.setContentView(contentView)
        mDialog?.setCancelable(false)
        mDialog?.setCanceledOnTouchOutside(false)
        //风格调整点
        val win = mDialog!!.window
        var wl: WindowManager.LayoutParams? = null
        if (win != null) {
            wl = win.attributes
        }
        if (wl != null) {
            wl.width = (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
        }
        if (wl != null) {
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        if (wl != null) {
            wl.gravity = Gravity.CENTER
        }
        if (wl != null) {
            wl.y = -100
        }
        // The attributes are written back only when the window exists. Without a window, the size
        // and position changes are not applied.
        if (win != null) {
            win.attributes = wl
        }
        // The callback gets the cancel signal before the dialog is dismissed.
        mButtonCancel?.setOnClickListener {
            mCallback.invoke(true,mText,progressBar)
            mDialog?.dismiss()
        }
        mDialog?.show()
    }


    /**
     * Builds a map with procId, shopId and shopName (a missing one becomes "") and opens url
     * through the shared Router. Any other argument, such as uniqueId or taskType, is not
     * forwarded.
     */
    fun aRouterToPageByMap(argument: Map<*, *>,url:String) {
        val paramsMap = HashMap<String,Any>()
        paramsMap["procId"] = argument["procId"] ?: ""
        paramsMap["shopId"] = argument["shopId"] ?: ""
        paramsMap["shopName"] = argument["shopName"] ?: ""
        val component = OpenInfo(url,paramsMap)
        Router.getSharedInstance().open(component)
    }

    /**
     * Route used by every taskType 3 path of openDraftSelectDialog.
     */
    const val TASK_CENTER_ONLINE_TASK = "whale://isd/task_center_online_task"

    /**
     * Runs the same upload-then-commit flow as the taskType 3 submit path, but updates mText and
     * progressBar and dismisses the shared mDialog field. mButtonCommitTip must have set that
     * field first, or the !! below throws. On success it commits an online inspection request,
     * notifies Flutter and finishes mContext.
     */
    fun upLoaderBean(
        mContext: Activity,
        mBean: TaskOnlineInspectionTableBean,
        argument: Map<*, *>,
        mText: TextView?,
        progressBar: ProgressBar?,
        isCancel: Boolean,
    ){
        // The Boolean is copied into a local, so a cancel that happens after this call never
        // reaches it. Only a reported upload failure can set it.
        var misCancel = isCancel
        GlobalScope.launch {
            ImageUploadManager.asyncUploadFile(
                listOf(mBean),
                { total, uploaded, failed ->
                    mText?.post(Runnable {
                        val finish = uploaded + failed
                        mText.text = "$finish/$total"
                        progressBar?.max = total
                        progressBar?.progress = uploaded + failed
                        if (finish == total && failed > 0) {
                            misCancel = true
                            ToastUtil.toastMsg(mContext.getString(R.string.device_bade_data_status_upload_failed))
                            // Dismisses whatever dialog the field holds at that moment. A later
                            // mButtonCommitTip call would have replaced it.
                            mDialog!!.dismiss()
                        }
                    })
                },
                {
                    // When no failure has been seen, the commit goes ahead even if the user
                    // pressed cancel on the progress dialog.
                    if (!misCancel) {
                        mDialog!!.dismiss()
                        TaskEngine.getInstance()
                            .commitInspectionCheckResult(
                                TaskOnlineInspectionDetailCommitReq().also {
                                    it.proc_id =
                                        argument["procId"].toString()
                                    it.checklist = mBean
                                    // calculation is set through the request's checklist, which is
                                    // mBean itself, so the caller's bean is changed.
                                    it.checklist.calculation = 1
                                })
                        // 送给flutter 刷新
                        FlutterPluginHelper.sendNotificationToFlutter(
                            "task.detail.refresh.Task.List",
                            null
                        )
                        // mContext is finished after the commit call and the refresh notice have
                        // been issued.
                        mContext.finish()
                    }
                })
        }
    }

}
