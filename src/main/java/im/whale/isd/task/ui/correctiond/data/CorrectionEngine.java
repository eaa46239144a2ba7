/*
 * Sends rectification-task requests through CorrectionApi and turns the asynchronous replies into
 * app events. Each request method builds its Call and hands it to enqueue with one of the
 * BUSSINESS_ codes. Replies come back through onHttpSuccessResponse or onHttpUnSuccessResponse
 * carrying that same code, and the switch there picks which success or failure event
 * XApp.sendEvent broadcasts. Callers learn results only by listening for those events. The
 * subtask-list reply also writes file types into the shared TaskEngine.fileTypeMap.
 */
package im.whale.isd.task.ui.correctiond.data;

import com.tellalor.XApp;
import com.tellalor.framework.engine.XEngine;

import im.whale.isd.common.EventConst;
import im.whale.isd.common.http.BEngine;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.task.engine.TaskEngine;
import im.whale.isd.task.engine.request.TaskListRequest;
import im.whale.isd.task.engine.request.TaskReportProblemCreateRequestV15;
import im.whale.isd.task.engine.response.TaskListResponse;
import im.whale.isd.task.ui.correctiond.api.CorrectionApi;
import im.whale.isd.task.ui.correctiond.data.model.req.CreateRectifyGroupReq;
import im.whale.isd.task.ui.correctiond.data.model.req.GetRectifyGroupSubTaskList;
import im.whale.isd.task.ui.correctiond.data.model.resp.HouduanzijideType;
import im.whale.isd.task.ui.correctiond.data.model.resp.RectifyGroupCreateResult;
import im.whale.isd.task.ui.correctiond.data.model.resp.RectifyGroupDetail;
import im.whale.isd.task.ui.correctiond.data.model.resp.RectifyGroupSubTaskList;
import im.whale.isd.task.ui.correctiond.data.request.DealReformTaskReq;
import im.whale.isd.task.ui.correctiond.data.response.DealReformTaskRsp;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 整改任务
 */
public class CorrectionEngine extends BEngine {

    /**
     * Retrofit interface instance created in the constructor; every request method goes through
     * it.
     */
    private final CorrectionApi correctionApi;
    //提交整改任务
    private static final int BUSSINESS_DEAL_REFORM_TASK = 110104;
    //查询整改任务
    private static final int BUSSINESS_TASK_LIST_QUERY = 110105;

    //整改组整改详情
    private static final int BUSSINESS_DETAIL = 110110;
    //整改组详情问题项列表
    private static final int BUSSINESS_SUBTASK_LIST = 110111;
    //整改组创建整改任务
    private static final int BUSSINESS_CREATE = 110112;

    private static final int BUSSINESS_CORRECTION = 110100;

    /**
     * Returns the instance XEngine keeps for this class rather than constructing a new engine
     * here.
     */
    public static CorrectionEngine getInstance() {
        return XEngine.shareInstance(CorrectionEngine.class);
    }

    public CorrectionEngine() {
        // The API instance has to exist before any request method runs, so it is created here.
        correctionApi = create(CorrectionApi.class);
    }

    /**
     * 提交整改内容
     */
    public int dealReformTask(DealReformTaskReq req) {
        Call<String> ret = correctionApi.dealReformTask(req);
        // Passes enqueue's result back to the caller; the outcome itself arrives later as an
        // EVENT_TASK_DEAL_REFORM_TASK event.
        return enqueue(ret, BUSSINESS_DEAL_REFORM_TASK);
    }


    /**
     * 查询整改任务
     */
    public int reformTaskListQuery(TaskListRequest req) {
        Call<String> ret = correctionApi.getTaskList(req);
        return enqueue(ret, BUSSINESS_TASK_LIST_QUERY);
    }

    //整改组整改详情
    public void getRectifyGroupDetail(String procId) {
        Call<String> ret = correctionApi.getRectifyGroupDetail(procId);
        // The enqueue result is dropped here; the reply is reported only through the
        // EVENT_RECTIFY_GROUP_DETAIL events.
        enqueue(ret, BUSSINESS_DETAIL);
    }


    /**
     * 整改组详情问题项列表
     */
    public void getRectifyGroupSubtaskList(String procId, int subId) {
        GetRectifyGroupSubTaskList reqObj = new GetRectifyGroupSubTaskList(procId, subId);
        Call<String> ret = correctionApi.getRectifyGroupSubTaskList(reqObj);
        enqueue(ret, BUSSINESS_SUBTASK_LIST);
    }


    /**
     * 整改组创建整改任务
     */
    public void createRectifyGroup(String procId, int deadline, String plan, List<CreateRectifyGroupReq.Tasks> tasks,
                                   List<TaskReportProblemCreateRequestV15.Notifier> notifiers, int type, long procIdNew) {
        CreateRectifyGroupReq req = new CreateRectifyGroupReq(procId, deadline, plan, tasks, type, procIdNew);
        // notifiers is set on the request only when the list is non-empty, so an empty list leaves
        // the field as the constructor set it.
        if (notifiers.size() > 0) {
            req.notifiers = notifiers;
        }
        Call<String> ret = correctionApi.createRectifyGroup(req);
        enqueue(ret, BUSSINESS_CREATE);
    }


    @Override
    public void onHttpSuccessResponse(RestResponse content, int httpCode, long requestTs, int bussiness, Object tag, String requestID, Response<String> response) {
        // bussiness is the code that was passed to enqueue, which ties each reply back to the
        // method that sent it.
        switch (bussiness) {
            case BUSSINESS_DEAL_REFORM_TASK: {
                if (content.isSuccess()) {
                    DealReformTaskRsp data = RestResponse.getData(content.rawString, DealReformTaskRsp.class);
                    XApp.sendEvent(EventConst.EVENT_TASK_DEAL_REFORM_TASK_OK, data);
                } else {
                    // For errno 82021 the failure event carries the numeric code as text instead
                    // of the server message, so listeners can tell that case apart.
                    if (content.errno == 82021) {
                        XApp.sendEvent(EventConst.EVENT_TASK_DEAL_REFORM_TASK_FAIL, content.errno + "");
                    } else {
                        XApp.sendEvent(EventConst.EVENT_TASK_DEAL_REFORM_TASK_FAIL, content.errmsg);
                    }
                }
                break;
            }
            case BUSSINESS_TASK_LIST_QUERY: {
                if (content.isSuccess()) {
                    TaskListResponse data = RestResponse.getData(content.rawString, TaskListResponse.class);
                    // requestID is copied into status so the listener receives it along with the
                    // task list.
                    data.status = requestID;
                    XApp.sendEvent(EventConst.EVENT_GET_TASK_LIST_OK, data);

                } else {
                    if (content.errno == 82021) {
                        XApp.sendEvent(EventConst.EVENT_GET_TASK_LIST_FAIL, content.errno + "");
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_TASK_LIST_FAIL, content.errmsg);
                    }
                }

                break;
            }
            case BUSSINESS_DETAIL: {
                if (content.isSuccess()) {
                    RectifyGroupDetail data = RestResponse.getData(content.rawString, RectifyGroupDetail.class);
                    // A successful reply whose data does not parse as RectifyGroupDetail sends no
                    // event at all.
                    if (data != null) {
                        XApp.sendEvent(EventConst.EVENT_RECTIFY_GROUP_DETAIL_OK, data);

                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_RECTIFY_GROUP_DETAIL_FAIL, content.errmsg);

                }
                break;
            }
            case BUSSINESS_SUBTASK_LIST: {
                // Parsed before success is checked, so file types are recorded even from a reply
                // that goes on to send the fail event.
                RectifyGroupSubTaskList data = RestResponse.getData(content.rawString, RectifyGroupSubTaskList.class);
                if (data != null && data.file_types != null) {
                    for (HouduanzijideType bean : data.file_types) {
                        // Entries that lack a url or a type are skipped.
                        if (bean.getUrl() != null && bean.getType() != null) {
                            TaskEngine.fileTypeMap.put(bean.getUrl(), bean.getType());
                        }
                    }
                }
                // Needs both parsed data and a success flag; otherwise the fail event carries the
                // server message.
                if (data != null && content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_RECTIFY_GROUP_SUBTASK_LIST_OK, data);
                } else {
                    XApp.sendEvent(EventConst.EVENT_RECTIFY_GROUP_SUBTASK_LIST_FAIL, content.errmsg);
                }
                break;
            }
            case BUSSINESS_CREATE: {
                if (content.isSuccess()) {
                    RectifyGroupCreateResult data = RestResponse.getData(content.rawString, RectifyGroupCreateResult.class);
                    XApp.sendEvent(EventConst.EVENT_RECTIFY_GROUP_CREATE_OK, data);
                } else {
                    // This failure event carries no payload, unlike the server-side failures of
                    // the other requests.
                    XApp.sendEvent(EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL);
                }
                break;
            }
        }
    }

    @Override
    public boolean onHttpUnSuccessResponse(String url, int httpCode, long requestTs, int bussiness, Object tag, String requestID) {
        // These failures happen at the HTTP level, so every event below is sent without a payload.
        XLog.d("LoginEngine onHttpUnSuccessResponse:" + httpCode + ">>>" + url + ">>>" + bussiness);
        // Codes without a case here send no event and go straight to the base handling.
        switch (bussiness) {
            case BUSSINESS_DEAL_REFORM_TASK: {
                XApp.sendEvent(EventConst.EVENT_TASK_DEAL_REFORM_TASK_FAIL);
                break;
            }
            case BUSSINESS_TASK_LIST_QUERY: {
                XApp.sendEvent(EventConst.EVENT_GET_TASK_LIST_FAIL);
                break;
            }
            case BUSSINESS_SUBTASK_LIST: {
                XApp.sendEvent(EventConst.EVENT_RECTIFY_GROUP_SUBTASK_LIST_FAIL);
                break;
            }
            case BUSSINESS_DETAIL: {
                XApp.sendEvent(EventConst.EVENT_RECTIFY_GROUP_DETAIL_FAIL);
                break;
            }
            case BUSSINESS_CREATE: {
                XApp.sendEvent(EventConst.EVENT_RECTIFY_GROUP_CREATE_FAIL);
                break;
            }
        }
        // Returns whatever the base class decides, after the matching failure event has been sent.
        return super.onHttpUnSuccessResponse(url, httpCode, requestTs, bussiness, tag, requestID);
    }
}
