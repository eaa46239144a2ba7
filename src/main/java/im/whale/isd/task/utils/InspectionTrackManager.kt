/*
 * Reports inspection submission outcomes to AnalyticsHelper under two event names, one for
 * content-table submissions and one for self-report submissions. Each public method builds a new
 * map with type set to success or fail and proc_type set to online or offline, adds err_msg only
 * on failure, and sends the event at once. Table events also carry task_id, while self-report
 * events carry no task id. Nothing is kept between calls, so the methods may be called in any
 * order.
 */
package im.whale.isd.task.utils

import im.whale.isd.common.track.AnalyticsHelper

object InspectionTrackManager {


    const val TAG = "InspectionTrackManager"

    // 巡店内容填报提交埋点
    private const val INSPECTION_TABLE_SUBMIT_TRACK = "inspection_table_submit"

    // 巡店内容填报模版提交
    // 任务id
    // 类型(success, fail)
    // proc_type(提交流程类型，online|offline)
    // err_msg(提交失败原因，仅 type==fail 时传递)
    fun onlineTableSubmitSuccess(taskId: String) {
        // A new map per call, so parameters from one event never carry into another.
        val extraParams = HashMap<String, String>()
        extraParams["task_id"] = taskId
        extraParams["type"] = "success"
        extraParams["proc_type"] = "online"
        AnalyticsHelper.trackEvent(INSPECTION_TABLE_SUBMIT_TRACK, extraParams)
    }

    /**
     * errMsg is sent as given; an empty message still adds the err_msg key.
     */
    fun onlineTableSubmitFail(taskId: String, errMsg: String) {
        val extraParams = HashMap<String, String>()
        extraParams["task_id"] = taskId
        extraParams["type"] = "fail"
        extraParams["proc_type"] = "online"
        extraParams["err_msg"] = errMsg
        AnalyticsHelper.trackEvent(INSPECTION_TABLE_SUBMIT_TRACK, extraParams)
    }

    /**
     * Same parameters as the online success event except that proc_type is offline, so both share
     * one event name and differ only by proc_type.
     */
    fun offlineTableSubmitSuccess(taskId: String) {
        val extraParams = HashMap<String, String>()
        extraParams["task_id"] = taskId
        extraParams["type"] = "success"
        extraParams["proc_type"] = "offline"
        AnalyticsHelper.trackEvent(INSPECTION_TABLE_SUBMIT_TRACK, extraParams)
    }

    fun offlineTableSubmitFail(taskId: String, errMsg: String) {
        val extraParams = HashMap<String, String>()
        extraParams["task_id"] = taskId
        extraParams["type"] = "fail"
        extraParams["proc_type"] = "offline"
        extraParams["err_msg"] = errMsg
        AnalyticsHelper.trackEvent(INSPECTION_TABLE_SUBMIT_TRACK, extraParams)
    }

    // 巡店自主回报模版提交
    // 任务id
    // 类型(success, fail)
    // proc_type(提交流程类型，online|offline)
    // err_msg(提交失败原因，仅 type==fail 时传递)
    private const val INSPECTION_SELF_REPORT_SUBMIT_TRACK = "inspection_self_report_submit"

    /**
     * Sends only type and proc_type; no task identifier is attached to self-report events.
     */
    fun onlineSelfReportSubmitSuccess() {
        val extraParams = HashMap<String, String>()
        extraParams["type"] = "success"
        extraParams["proc_type"] = "online"
        AnalyticsHelper.trackEvent(INSPECTION_SELF_REPORT_SUBMIT_TRACK, extraParams)
    }

    fun onlineSelfReportSubmitFail(errMsg: String) {
        val extraParams = HashMap<String, String>()
        extraParams["type"] = "fail"
        extraParams["proc_type"] = "online"
        extraParams["err_msg"] = errMsg
        AnalyticsHelper.trackEvent(INSPECTION_SELF_REPORT_SUBMIT_TRACK, extraParams)
    }

    fun offlineSelfReportSubmitSuccess() {
        val extraParams = HashMap<String, String>()
        extraParams["type"] = "success"
        extraParams["proc_type"] = "offline"
        AnalyticsHelper.trackEvent(INSPECTION_SELF_REPORT_SUBMIT_TRACK, extraParams)
    }

    /**
     * Mirrors the online failure event with proc_type set to offline.
     */
    fun offlineSelfReportSubmitFail(errMsg: String) {
        val extraParams = HashMap<String, String>()
        extraParams["type"] = "fail"
        extraParams["proc_type"] = "offline"
        extraParams["err_msg"] = errMsg
        AnalyticsHelper.trackEvent(INSPECTION_SELF_REPORT_SUBMIT_TRACK, extraParams)
    }


}
