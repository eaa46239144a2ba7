/*
 * Sends the task-center and message-center HTTP requests and turns each reply into an app-wide
 * event or stored data. Each public request method builds or forwards a request body, gets the
 * matching TaskApi call from create and hands it to the inherited enqueue, tagged with one of the
 * BUSSINESS_ constants. The two overridden callbacks switch on that same constant, so a request
 * and its handling are tied only by that number. A successful reply is parsed from
 * content.rawString and posted through XApp.sendEvent, or for the rule lists saved into
 * DataCenter. Failures post the matching FAIL event with errmsg or a localized HTTP message, and
 * the static fileTypeMap and the "msgCount" preference are the state written besides events.
 */
package im.whale.isd.task.engine;

import com.tellalor.XApp;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.framework.engine.XEngine;

import im.whale.isd.MApp;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.http.BEngine;
import im.whale.isd.common.http.HttpCodeDeal;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.model.bean.EventRuleBean;
import im.whale.isd.common.model.bean.WarningOrTaskBean;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.flutter.plugin.FlutterPluginHelper;
import im.whale.isd.push.PushManager;
import im.whale.isd.task.TaskCenter;
import im.whale.isd.task.api.TaskApi;
import im.whale.isd.task.bean.MsgCenterRuleBean;
import im.whale.isd.task.bean.MsgWarningAndTaskBean;
import im.whale.isd.task.engine.request.CloseCycleTaskRequest;
import im.whale.isd.task.engine.request.CompanyRoleUserListRequest;
import im.whale.isd.task.engine.request.CompanyUserSpaceListBeanRequest;
import im.whale.isd.task.engine.request.CycleTaskListRequest;
import im.whale.isd.task.engine.request.ShopSpaceListBeanRequest;
import im.whale.isd.task.engine.request.ShopSpaceUserListBeanRequest;
import im.whale.isd.task.engine.request.TaskCarNoAIRequest;
import im.whale.isd.task.engine.request.TaskCarNoRequest;
import im.whale.isd.task.engine.request.TaskCenterNavigationUpdateRequest;
import im.whale.isd.task.engine.request.TaskCenterRequest;
import im.whale.isd.task.engine.request.TaskCenterRevocationRequest;
import im.whale.isd.task.engine.request.TaskCreateRequest;
import im.whale.isd.task.engine.request.TaskDealPersonRequest;
import im.whale.isd.task.engine.request.TaskEventDeleteRequest;
import im.whale.isd.task.engine.request.TaskExaminationDetailUpdateReq;
import im.whale.isd.task.engine.request.TaskExaminationTimeReq;
import im.whale.isd.task.engine.request.TaskInspectionAnnotationRequest;
import im.whale.isd.task.engine.request.TaskListRequest;
import im.whale.isd.task.engine.request.TaskMessageReadRequest;
import im.whale.isd.task.engine.request.TaskMsgEventListRequest;
import im.whale.isd.task.engine.request.TaskMsgEventRuleListRequest;
import im.whale.isd.task.engine.request.TaskOfflineInspectionDetailCommitReq;
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq;
import im.whale.isd.task.engine.request.TaskOfflineInspectionSignReq;
import im.whale.isd.task.engine.request.TaskOnlineInspectionCreateReq;
import im.whale.isd.task.engine.request.TaskOnlineInspectionDetailCommitReq;
import im.whale.isd.task.engine.request.TaskOnlineInspectionInitiateCommitReq;
import im.whale.isd.task.engine.request.TaskOnlineInspectionOrganizationListReq;
import im.whale.isd.task.engine.request.TaskOnlineInspectionTableRequest;
import im.whale.isd.task.engine.request.TaskReadStatusRequest;
import im.whale.isd.task.engine.request.TaskRectifyBatchCreateReq;
import im.whale.isd.task.engine.request.TaskReportProblemCreateRequest;
import im.whale.isd.task.engine.request.TaskReportProblemCreateRequestV15;
import im.whale.isd.task.engine.request.TaskRevocationReq;
import im.whale.isd.task.engine.request.TaskSpaceCheckRequest;
import im.whale.isd.task.engine.request.TaskStatusUpdateRequest;
import im.whale.isd.task.engine.response.CompanyRoleBeanResponse;
import im.whale.isd.task.engine.response.CompanyRoleUserListResponse;
import im.whale.isd.task.engine.response.CompanyUserSpaceListBeanResponse;
import im.whale.isd.task.engine.response.CycleTaskDetailResponse;
import im.whale.isd.task.engine.response.MsgWarningAndTaskRuleListResponse;
import im.whale.isd.task.engine.response.ShopSpaceListBeanResponse;
import im.whale.isd.task.engine.response.ShopSpaceUserListBeanResponse;
import im.whale.isd.task.engine.response.TaskCenterNavigationResponse;
import im.whale.isd.task.engine.response.TaskCenterRevocationResponse;
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse;
import im.whale.isd.task.engine.response.TaskCreateResponse;
import im.whale.isd.task.engine.response.TaskCycleListResponse;
import im.whale.isd.task.engine.response.TaskDealPersonResponse;
import im.whale.isd.task.engine.response.TaskDetailResponse;
import im.whale.isd.task.engine.response.TaskExaminationConfigResponse;
import im.whale.isd.task.engine.response.TaskExaminationDetailUpdateResponse;
import im.whale.isd.task.engine.response.TaskInspectionAnnotationResponse;
import im.whale.isd.task.engine.response.TaskListResponse;
import im.whale.isd.task.engine.response.TaskMsgCountResponse;
import im.whale.isd.task.engine.response.TaskMsgEventListResponse;
import im.whale.isd.task.engine.response.TaskMsgEventRuleListResponse;
import im.whale.isd.task.engine.response.TaskMsgFindCarNoResponse;
import im.whale.isd.task.engine.response.TaskOfflineIndependentResponse;
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailCheckItemDetailResponse;
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailResponse;
import im.whale.isd.task.engine.response.TaskOnlineIndependentResponse;
import im.whale.isd.task.engine.response.TaskOnlineInspectionCreateResponse;
import im.whale.isd.task.engine.response.TaskOnlineInspectionOrganizationListResponse;
import im.whale.isd.task.engine.response.TaskOnlineInspectionTableListResponse;
import im.whale.isd.task.engine.response.TaskRectifyResponse;
import im.whale.isd.task.engine.response.TaskReportProblemDetailResponse;
import im.whale.isd.task.engine.response.TaskSpaceCheckResponse;
import im.whale.isd.task.engine.response.TaskTableDetailResponse;
import im.whale.isd.task.engine.response.UpdateTaskReadStatusResponse;
import im.whale.isd.task.engine.response.UserOrgsResponse;
import im.whale.isd.task.ui.correctiond.data.model.resp.HouduanzijideType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 任务中心api
 *
 */
public class TaskEngine extends BEngine {
    /**
     * Business IDs, one per kind of request, running from 90101 without gaps to 90156. The same
     * value must appear in the request method and in the case of each callback that handles it.
     * When two request methods pass the same ID, their replies go through one case and post the
     * same events, so listeners cannot tell the two calls apart.
     */
    private static final int BUSSINESS_GET_TASK_LIST = 90101;
    /**
     * No request method in this class enqueues with this ID; its success case reads only the total
     * field from the reply and posts it as the task count.
     */
    private static final int BUSSINESS_GET_TASK_COUNT = 90102;
    private static final int BUSSINESS_UPDATE_TASK_READ_STATUS = 90103;
    /**
     * Used by both getTaskDetail and getTaskDetailTypeForInspection, so both replies fill
     * fileTypeMap and post EVENT_GET_TASK_DETAIL_OK.
     */
    private static final int BUSSINESS_GET_TASK_DETAIL = 90104;
    private static final int BUSSINESS_SEARCH_TASK_LIST = 90105;
    private static final int BUSSINESS_CREATE_TASK = 90106;
    private static final int BUSSINESS_UPDATE_TASK_STATUS = 90107;
    private static final int BUSSINESS_GET_TASK_DEAL_PERSON_LIST = 90108;
    private static final int BUSSINESS_GET_ORGANIZATION_LIST = 90109;
    private static final int BUSSINESS_GET_CHECK_LIST = 90110;
    private static final int BUSSINESS_CREATE_ONLINE_INSPECTION = 90111;
    private static final int BUSSINESS_GET_TASK_ONLINE_INSPECTION_DETAIL = 90112;
    private static final int BUSSINESS_COMMIT_INSPECTION_CHECK_RESULT = 90113;
    private static final int BUSSINESS_BATCH_RECTIFY_TASK = 90114;
    private static final int BUSSINESS_GET_ONLINE_CHECK_TABLE_DETAIL = 90115;
    private static final int BUSSINESS_GET_TASK_OFFLINE_INSPECTION_DETAIL = 90116;
    private static final int BUSSINESS_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT = 90117;
    private static final int BUSSINESS_TASK_OFFLINE_INSPECTION_SIGN = 90118;
    private static final int BUSSINESS_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL = 90119;
    private static final int BUSSINESS_GET_USER_ORGS = 90120;
    /**
     * Shared by createTaskReportProblem and createTaskReportProblemV15; either reply posts the new
     * proc_id under the same report-problem event.
     */
    private static final int BUSSINESS_CREATE_TASK_REPORT_PROBLEM = 90121;
    private static final int BUSSINESS_GET_TASK_REPORT_PROBLEM_DETAIL = 90122;
    private static final int BUSSINESS_TASK_ONLINE_INSPECTION_SIGN = 90123;
    private static final int BUSSINESS_TASK_EXAMINATION_TIME_CHECK = 90124;
    private static final int BUSSINESS_TASK_CYCLE_TASK_LIST = 90125;
    private static final int BUSSINESS_TASK_CYCLE_TASK_DETAIL = 90126;
    private static final int BUSSINESS_TASK_CLOSE_CYCLE_TASK = 90127;
    private static final int BUSSINESS_COMMIT_OFFLINE_INSPECTION_INITIATE = 90128;
    private static final int BUSSINESS_COMMIT_ONLINE_INSPECTION_INITIATE = 90129;
    private static final int BUSSINESS_TASK_INSPECTION_ANNOTATION = 90130;
    private static final int BUSSINESS_TASK_INSPECTION_REVOCATION = 90131;
    private static final int BUSSINESS_TASK_EXAMINATION_DETAIL_UPDATE = 90132;
    private static final int BUSSINESS_TASK_EXAMINATION_CONFIG = 90133;
    private static final int BUSSINESS_TASK_RECTIFY_CONFIG = 90134;
    private static final int BUSSINESS_GET_ONLINE_CHECK_TABLE_PREVIEW_DETAIL = 90135;
    //搜索车牌号
    private static final int BUSSINESS_MSG_CENTER_SEARCH = 90136;
    /**
     * The AI event list and AI event rule list have separate IDs: the list reply is posted as an
     * event, while the rule list reply is only saved into DataCenter.
     */
    private static final int BUSSINESS_MSG_CENTER_AI_EVENT_LIST = 90137;
    private static final int BUSSINESS_MSG_CENTER_AI_EVENT_RULE_LIST = 90138;
    /**
     * The message-count reply drives the app badge, a Flutter notification, an event and the
     * stored "msgCount" value, all from one sum.
     */
    private static final int BUSSINESS_MSG_CENTER_MESSAGE_COUNT = 90139;
    private static final int BUSSINESS_MSG_CENTER_MESSAGE_READ = 90140;
    private static final int BUSSINESS_MSG_CENTER_MESSAGE_DELETE = 90141;
    /**
     * The four rule-list IDs from here through BUSSINESS_MSG_CENTER_REPORT_RULE_LIST (with the
     * task and application lists) store their lists in DataCenter and post no success event; all
     * four share one failure event.
     */
    private static final int BUSSINESS_MSG_CENTER_WARNING_RULE_LIST = 90142;
    private static final int BUSSINESS_MSG_CENTER_TASK_RULE_LIST = 90143;
    private static final int BUSSINESS_AI_SEARCH_CAR_NO = 90144;
    private static final int BUSSINESS_TASK_CENTER_SPACE_CHECK = 90145;
    /**
     * This is the last business ID handled by both callbacks.
     */
    private static final int BUSSINESS_TASK_CENTER_REVOCATION_TASK = 90146;
    private static final int BUSSINESS_GET_TASK_UN_READ_LIST = 90147;
    private static final int BUSSINESS_TASK_CENTER_NAVIGATION_UPDATE = 90148;
    private static final int BUSSINESS_MSG_CENTER_TASK_APPLICATION_LIST = 90149;
    private static final int BUSSINESS_MSG_CENTER_REPORT_RULE_LIST = 90150;
    private static final int BUSSINESS_TASK_CENTER_SETTING_PERMISSION = 90151;
    private static final int BUSSINESS_TASK_CENTER_SHOP_SPACE_LIST = 90152;
    private static final int BUSSINESS_TASK_CENTER_SHOP_SPACE_USER_LIST = 90153;
    private static final int BUSSINESS_TASK_CENTER_COMPANY_ROLE_LIST = 90154;
    private static final int BUSSINESS_TASK_CENTER_COMPANY_ROLE_USER_LIST = 90155;
    private static final int BUSSINESS_TASK_CENTER_COMPANY_USER_SPACE_LIST = 90156;
    //文件url和文件类型映射
    public static HashMap<String, String> fileTypeMap = new HashMap<>();

    /**
     * Callers get the engine through XEngine.shareInstance keyed by this class rather than by
     * constructing one. Every request method and callback below then runs on the instance that
     * XEngine returns.
     */
    public static TaskEngine getInstance() {
        return XEngine.shareInstance(TaskEngine.class);
    }

    /**
     * 获取任务列表
     *
     * @param status   1-Task_Todo 代办任务类型 2-Task_Done 已办任务类型 3-Created 创建的任务类型 4-Notify 抄送给我的任务类型
     * @param taskType 检索的工单类型: shop_tour:门店巡检 rectify:复查 live_shop_tour:走播巡检 problem:问题上报
     * @param picked the task filter's picks (null for none); its relation type is set here
     */
    public void getTaskList(int offset, int status, List<String> taskType, TaskListRequest.Filter picked) {
        // The offset is copied as given for paging. The limit is left at whatever TaskListRequest
        // sets, unlike getUnreadTaskList, which forces it to 1.
        TaskListRequest request = new TaskListRequest();
        request.offset = offset;
        // The task filter's picks and creation time range, when the user confirmed some.
        TaskListRequest.Filter filter = picked != null ? picked : request.new Filter();
        // When the caller passed picks, that same Filter object is changed here, so a caller who
        // keeps it sees relation_type overwritten. Status 1 gives Task_Todo, 2 gives Task_Done, 3
        // gives Created and 4 gives Notify. Any other value, for example 0, falls to default and
        // leaves relation_type as the picks or the fresh Filter already had it.
        switch (status) {
            case 1:
                filter.relation_type = "Task_Todo";
                break;
            case 2:
                filter.relation_type = "Task_Done";
                break;
            case 3:
                filter.relation_type = "Created";
                break;
            case 4:
                filter.relation_type = "Notify";
                break;
            default:
                break;
        }
        // The filter is attached only after relation_type is chosen, so the request carries both
        // the user's picks and the tab's relation type.
        request.filter = filter;
        // The caller's list object replaces the request's own task_types list, so whatever the
        // caller passes, including an empty list, is what gets sent.
        request.task_types = taskType;
        // The string status + "" is this call's userSign, and onHttpSuccessResponse copies it into
        // TaskListResponse.status. For status 2, listeners receive status "2" and can tell which
        // tab the page belongs to. A fresh unique id comes from CommonUtil.getUniqueId, and the
        // bindObj slot is null.
        enqueue(create(TaskApi.class).getTaskList(request), CommonUtil.getUniqueId(), BUSSINESS_GET_TASK_LIST, null, status + "");
    }

    /**
     * Uses the same status mapping as getTaskList, but on a TaskCenterRequest with limit fixed at
     * 1, so each call asks for a single item starting at offset. Here the task types go inside the
     * filter instead of on the request itself.
     */
    public void getUnreadTaskList(int offset, int status, ArrayList<String> taskType) {
        TaskCenterRequest request = new TaskCenterRequest();
        request.offset = offset;
        request.limit = 1;
        TaskCenterRequest.Filter filter = request.new Filter();
        switch (status) {
            case 1:
                filter.relation_type = "Task_Todo";
                break;
            case 2:
                filter.relation_type = "Task_Done";
                break;
            case 3:
                filter.relation_type = "Created";
                break;
            case 4:
                filter.relation_type = "Notify";
                break;
            default:
                break;
        }
        request.filter = filter;
        // This line assigns through request.filter, so it must stay after the filter is attached
        // on the line above. Otherwise the filter object would still be the local one, which means
        // the same here, but reordering around a fresh Filter would drop the types.
        request.filter.task_types = taskType;
        // The reply comes back under BUSSINESS_GET_TASK_UN_READ_LIST with the status string echoed
        // as userSign, the same way getTaskList does. That lets the handler stamp
        // TaskListResponse.status before posting the unread event.
        enqueue(create(TaskApi.class).getUnreadTaskList(request), CommonUtil.getUniqueId(), BUSSINESS_GET_TASK_UN_READ_LIST, null, status + "");
    }
    /**
     * The cycle-task calls (list, detail, close) forward the caller's body or ticket id untouched.
     * Each uses its own ID, so their success and failure events stay separate from the ordinary
     * task list.
     */
    public void getCycleTaskList(CycleTaskListRequest cycleTaskListRequest) {
        enqueue(create(TaskApi.class).getCycleTaskList(cycleTaskListRequest), CommonUtil.getUniqueId(), BUSSINESS_TASK_CYCLE_TASK_LIST);
    }

    public void getCycleTaskDetail(String ticket_id) {
        enqueue(create(TaskApi.class).getCycleTaskDetail(ticket_id), CommonUtil.getUniqueId(), BUSSINESS_TASK_CYCLE_TASK_DETAIL);
    }

    /**
     * Closing a cycle task posts a bare success event with no payload, or the failure event with
     * errmsg.
     */
    public void closeTask(CloseCycleTaskRequest closeCycleTaskRequest) {
        enqueue(create(TaskApi.class).closeTask(closeCycleTaskRequest), CommonUtil.getUniqueId(), BUSSINESS_TASK_CLOSE_CYCLE_TASK);
    }

    /**
     * Builds a fresh navigation request and then points its show and hide lists at the caller's
     * lists, so the objects sent are exactly the ones passed in. On success the parsed
     * TaskCenterNavigationResponse is posted.
     */
    public void taskCenterNavigationUpdate(ArrayList<TaskCenterNavigationUpdateRequest.NavUpdateBean> showList, ArrayList<TaskCenterNavigationUpdateRequest.NavUpdateBean> hideList) {
        TaskCenterNavigationUpdateRequest request = new TaskCenterNavigationUpdateRequest();
        request.show_list.clear();
        request.hide_list.clear();
        request.show_list = showList;
        request.hide_list = hideList;
        enqueue(create(TaskApi.class).taskCenterNavigationUpdate(request), CommonUtil.getUniqueId(), BUSSINESS_TASK_CENTER_NAVIGATION_UPDATE);
    }

    /**
     * Plate-number search for the message-center filter. On success, car_nos is posted under the
     * filtrate-search event, with a null list replaced by an empty one. A failure inside a parsed
     * reply posts that event with no message.
     */
    public void getSearchPlateNumber(TaskCarNoRequest request) {
        enqueue(create(TaskApi.class).getSearchPlateNumber(request), CommonUtil.getUniqueId(), BUSSINESS_MSG_CENTER_SEARCH);
    }

    /**
     * The AI plate search has its own ID and event pair, and treats car_nos the same way as the
     * filter search above.
     */
    public void getSearchPlateNumberAI(TaskCarNoAIRequest request) {
        enqueue(create(TaskApi.class).getSearchPlateNumberAI(request), CommonUtil.getUniqueId(), BUSSINESS_AI_SEARCH_CAR_NO);
    }

    /**
     * The caller's filter request is forwarded as is. On success the messages list is posted,
     * empty rather than null.
     */
    public void getMsgAiEventList(TaskMsgEventListRequest request) {
        enqueue(create(TaskApi.class).getMsgAiEventList(request), CommonUtil.getUniqueId(), BUSSINESS_MSG_CENTER_AI_EVENT_LIST);
    }

    /**
     * Sends an empty TaskMsgEventRuleListRequest. The reply posts no success event: each rule is
     * converted to an EventRuleBean and saved through DataCenter.saveEventRules, so callers read
     * the rules from DataCenter once the reply has arrived.
     */
    public void getMsgAiEventRuleList() {
        TaskMsgEventRuleListRequest request = new TaskMsgEventRuleListRequest();
        enqueue(create(TaskApi.class).getMsgAiEventRuleList(request), CommonUtil.getUniqueId(), BUSSINESS_MSG_CENTER_AI_EVENT_RULE_LIST);
    }

    /**
     * The warning, task, application and report rule fetches take no body. Each success converts
     * its list to WarningOrTaskBean items and saves them to its own DataCenter store instead of
     * posting an event.
     */
    public void getMsgWarningRuleList() {
        enqueue(create(TaskApi.class).getMsgWarningRuleList(), CommonUtil.getUniqueId(), BUSSINESS_MSG_CENTER_WARNING_RULE_LIST);
    }

    public void getMsgTaskRuleList() {
        enqueue(create(TaskApi.class).getMsgTaskRuleList(), CommonUtil.getUniqueId(), BUSSINESS_MSG_CENTER_TASK_RULE_LIST);
    }

    public void getApplicationRuleList() {
        enqueue(create(TaskApi.class).getApplicationRuleList(), CommonUtil.getUniqueId(), BUSSINESS_MSG_CENTER_TASK_APPLICATION_LIST);
    }

    public void getReportRuleList() {
        enqueue(create(TaskApi.class).getReportRuleList(), CommonUtil.getUniqueId(), BUSSINESS_MSG_CENTER_REPORT_RULE_LIST);
    }


    /**
     * Fetches unread totals by category. The handler sums them into one count that sets the badge,
     * notifies Flutter, posts the count event and is saved as "msgCount".
     */
    public void getMessageCount() {
        enqueue(create(TaskApi.class).getMessageCount(), CommonUtil.getUniqueId(), BUSSINESS_MSG_CENTER_MESSAGE_COUNT);
    }

    /**
     * 根据关键字搜索任务
     *
     * @param keyWord 关键字
     */
    public int searchTask(int offset, String keyWord) {
        // Searches every relation type by keyword from the given offset. Unlike getTaskList, no
        // userSign is attached, so the handler posts the parsed list without setting its status.
        TaskListRequest request = new TaskListRequest();
        request.offset = offset;
        TaskListRequest.Filter filter = request.new Filter();
        filter.keyword = keyWord;
        // Using "All" means the keyword search is not limited to the to-do, done, created or
        // notify buckets that the tab lists use.
        filter.relation_type = "All";
        request.filter = filter;
        //走播巡检type：live_shop_tour
        //门店巡检type: shop_tour
        //复查type：rectify
        request.task_types.add("shop_tour");
        // The type names are added to the list that TaskListRequest already holds, which works
        // only because that list exists when the request is built. Problem reports are searched
        // together with the three tour and review types.
        request.task_types.add("rectify");
        request.task_types.add("live_shop_tour");
        request.task_types.add("problem");
        // Uses the short enqueue form, with no explicit unique id or userSign, and returns its int
        // result to the caller.
        return enqueue(create(TaskApi.class).getTaskList(request), BUSSINESS_SEARCH_TASK_LIST);
    }


    /**
     * 更新任务已读状态
     *
     * @param taskId 任务id
     */
    public int updateTaskReadStatus(String taskId) {
        // Wraps the single id in a one-element list because proc_ids is a list field. A successful
        // update posts nothing; only a failure is reported, through
        // EVENT_UPDATE_TASK_READ_STATUS_FAIL.
        List<String> taskIds = new ArrayList<>();
        taskIds.add(taskId);
        TaskReadStatusRequest request = new TaskReadStatusRequest();
        request.proc_ids = taskIds;
        return enqueue(create(TaskApi.class).updateTaskReadStatus(request), BUSSINESS_UPDATE_TASK_READ_STATUS);
    }

    /**
     * Marking message events as read and deleting them both forward the caller's request. Their
     * success events carry no payload, and their failure events carry errmsg or the localized HTTP
     * text.
     */
    public void getEventMessageCenterRead(TaskMessageReadRequest request) {
        enqueue(create(TaskApi.class).getEventMessageCenterRead(request), BUSSINESS_MSG_CENTER_MESSAGE_READ);
    }

    public void deleteMessageEvent(TaskEventDeleteRequest request) {
        enqueue(create(TaskApi.class).deleteMessageEvent(request), BUSSINESS_MSG_CENTER_MESSAGE_DELETE);
    }

    /**
     * 获取任务详情
     *
     * @param taskId 任务id
     */
    public int getTaskDetail(String taskId) {
        // The reply handler records each file url's type in fileTypeMap before posting the detail,
        // so screens that look up a file's type need this reply to have arrived first.
        return enqueue(create(TaskApi.class).getTaskDetail(taskId), BUSSINESS_GET_TASK_DETAIL);
    }

    public int getTaskDetailTypeForInspection(String taskId) {
        // Shares BUSSINESS_GET_TASK_DETAIL with getTaskDetail, so this reply is also parsed as
        // TaskDetailResponse, fills fileTypeMap and posts EVENT_GET_TASK_DETAIL_OK. A listener
        // cannot tell which of the two calls produced it.
        return enqueue(create(TaskApi.class).getTaskDetailTypeForInspection(taskId), BUSSINESS_GET_TASK_DETAIL);
    }

    /**
     * 指派任务
     *
     * @param request {@link TaskCreateRequest}
     */
    public int createTask(TaskCreateRequest request) {
        // On success only the new proc_id from TaskCreateResponse is posted, not the whole
        // response.
        return enqueue(create(TaskApi.class).createTask(request), BUSSINESS_CREATE_TASK);
    }

    /**
     * 获取门店对应的任务处理人列表
     *
     * @param shopId 门店id
     */
    public int getTaskDealPersonList(String shopId) {
        // Only shop_id is set on the body. The reply's users list is posted, and it is empty when
        // the server sends none.
        TaskDealPersonRequest request = new TaskDealPersonRequest();
        request.shop_id = shopId;
        return enqueue(create(TaskApi.class).getTaskDealPersonList(request), BUSSINESS_GET_TASK_DEAL_PERSON_LIST);
    }

    /**
     * 工单状态更新接口
     *
     * @param request {@link TaskStatusUpdateRequest}
     */
    public int updateTaskStatus(TaskStatusUpdateRequest request) {
        // If the failure carries errno 82021, that number is posted as a string in place of
        // errmsg. Listeners of the failure event therefore receive either a message or those
        // digits.
        return enqueue(create(TaskApi.class).updateTaskStatus(request), BUSSINESS_UPDATE_TASK_STATUS);
    }

    public void getOrganization(TaskOnlineInspectionOrganizationListReq req) {
        // The caller's organization request is forwarded. On success response.list is posted,
        // empty rather than null; a null parsed body posts no event at all.
        enqueue(create(TaskApi.class).getOrganization(req), BUSSINESS_GET_ORGANIZATION_LIST);
    }

    /**
     * check_type and role_effective are copied as given. The reply's list is posted, with null
     * replaced by an empty list.
     */
    public void getCheckList(int checkType, boolean role_effective) {
        TaskOnlineInspectionTableRequest request = new TaskOnlineInspectionTableRequest();
        request.check_type = checkType;
        request.role_effective = role_effective;
        enqueue(create(TaskApi.class).getCheckList(request), BUSSINESS_GET_CHECK_LIST);
    }

    /**
     * The preview takes only the table id, while getCheckTableDetail also sends the route shop id.
     * Both post response.table on success, and a success reply without a table is reported as the
     * matching failure event.
     */
    public void getCheckTablePreviewDetail(long tableId) {
        enqueue(create(TaskApi.class).getCheckTablePreviewDetail(tableId), BUSSINESS_GET_ONLINE_CHECK_TABLE_PREVIEW_DETAIL);
    }

    public void getCheckTableDetail(long tableId, String routeShopId) {
        enqueue(create(TaskApi.class).getCheckTableDetail(tableId, routeShopId), BUSSINESS_GET_ONLINE_CHECK_TABLE_DETAIL);
    }

    /**
     * On success the whole create response is posted, with proc_ids replaced by an empty list when
     * missing.
     */
    public void createOnlineInspection(TaskOnlineInspectionCreateReq request) {
        enqueue(create(TaskApi.class).createOnlineInspection(request), BUSSINESS_CREATE_ONLINE_INSPECTION);
    }

    /**
     * Parsed as TaskDetailResponse like the plain detail call but under its own ID, so this reply
     * does not add anything to fileTypeMap.
     */
    public int getTaskOnlineInspectionDetail(String taskId) {
        return enqueue(create(TaskApi.class).getTaskOnlineInspectionDetail(taskId), BUSSINESS_GET_TASK_ONLINE_INSPECTION_DETAIL);
    }

    /**
     * Follows the same errno 82021 rule as updateTaskStatus: that code is posted as its digits,
     * and any other failure posts errmsg.
     */
    public void commitInspectionCheckResult(TaskOnlineInspectionDetailCommitReq request) {
        enqueue(create(TaskApi.class).commitInspectionCheckResult(request), BUSSINESS_COMMIT_INSPECTION_CHECK_RESULT);
    }

    /**
     * A successful batch rectification posts a bare event; failures carry errmsg.
     */
    public void batchRectifyTask(TaskRectifyBatchCreateReq request) {
        enqueue(create(TaskApi.class).batchRectifyTask(request), BUSSINESS_BATCH_RECTIFY_TASK);
    }

    /**
     * On success the parsed offline detail is posted; a null parsed body posts no event.
     */
    public void getTaskOfflineInspectionDetail(String taskId) {
        enqueue(create(TaskApi.class).getTaskOfflineInspectionDetail(taskId), BUSSINESS_GET_TASK_OFFLINE_INSPECTION_DETAIL);
    }

    /**
     * Offline check results follow the 82021 rule as well, posting the digits in place of errmsg
     * for that code only.
     */
    public void commitOfflineInspectionCheckResult(TaskOfflineInspectionDetailCommitReq request) {
        enqueue(create(TaskApi.class).commitOfflineInspectionCheckResult(request), BUSSINESS_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT);
    }

    /**
     * Both initiate calls post their parsed response on success and nothing when the body parses
     * to null; offline and online use separate events.
     */
    public void commitOfflineInspectionInitiate(TaskOfflineInspectionInitiateCommitReq request) {
        enqueue(create(TaskApi.class).commitOfflineInspectionInitiate(request), BUSSINESS_COMMIT_OFFLINE_INSPECTION_INITIATE);
    }

    public void commitOnlineInspectionInitiate(TaskOnlineInspectionInitiateCommitReq request) {
        enqueue(create(TaskApi.class).commitOnlineInspectionInitiate(request), BUSSINESS_COMMIT_ONLINE_INSPECTION_INITIATE);
    }

    /**
     * Builds the sign-in body from the task id, the selfie list and the address. The same request
     * type serves getTaskOfflineInspectionDetailCheckItemDetail and taskOnlineInspectionSign with
     * only proc_id filled in.
     */
    public void taskOfflineInspectionSign(TaskOfflineInspectionSignReq.SignAddress signAddress, String taskId, ArrayList<String> selfies) {
        TaskOfflineInspectionSignReq req = new TaskOfflineInspectionSignReq();
        req.proc_id = taskId;
        req.selfie = selfies;
        req.sign_address = signAddress;
        enqueue(create(TaskApi.class).taskOfflineInspectionSign(req), BUSSINESS_TASK_OFFLINE_INSPECTION_SIGN);
    }

    /**
     * Sends a sign request carrying only proc_id. The reply's groups are posted, empty instead of
     * null.
     */
    public void getTaskOfflineInspectionDetailCheckItemDetail(String taskId) {
        TaskOfflineInspectionSignReq req = new TaskOfflineInspectionSignReq();
        req.proc_id = taskId;
        enqueue(create(TaskApi.class).getTaskOfflineInspectionDetailCheckItemDetail(req), BUSSINESS_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL);
    }

    /**
     * The user id goes straight into the API call. On success the org list is posted, empty rather
     * than null.
     */
    public void getUserOrgs(String userId) {
        enqueue(create(TaskApi.class).getUserOrgs(userId), BUSSINESS_GET_USER_ORGS);
    }

    /**
     * Both report-problem creators share one ID, so either one posts the report-problem OK event
     * with the new proc_id.
     */
    public void createTaskReportProblem(TaskReportProblemCreateRequest request) {
        enqueue(create(TaskApi.class).createTaskReportProblem(request), BUSSINESS_CREATE_TASK_REPORT_PROBLEM);
    }

    public void createTaskReportProblemV15(TaskReportProblemCreateRequestV15 request) {
        enqueue(create(TaskApi.class).createTaskReportProblemV15(request), BUSSINESS_CREATE_TASK_REPORT_PROBLEM);
    }

    /**
     * On success the parsed problem detail is posted; a null parsed body posts nothing.
     */
    public void getTaskReportProblemDetail(String taskId) {
        enqueue(create(TaskApi.class).getTaskReportProblemDetail(taskId), BUSSINESS_GET_TASK_REPORT_PROBLEM_DETAIL);
    }

    /**
     * Online sign-in sends only proc_id; success and failure events carry no parsed body.
     */
    public void taskOnlineInspectionSign(String taskId) {
        TaskOfflineInspectionSignReq req = new TaskOfflineInspectionSignReq();
        req.proc_id = taskId;
        enqueue(create(TaskApi.class).taskOnlineInspectionSign(req), BUSSINESS_TASK_ONLINE_INSPECTION_SIGN);
    }

    /**
     * The examination time check sends only proc_id. Success posts a bare event, and failure posts
     * errmsg or the localized HTTP text.
     */
    public void taskProcessExaminationSignTimeCheck(String taskId) {
        TaskExaminationTimeReq req = new TaskExaminationTimeReq();
        req.proc_id = taskId;
        enqueue(create(TaskApi.class).taskProcessExaminationSignTimeCheck(req), BUSSINESS_TASK_EXAMINATION_TIME_CHECK);
    }

    //巡检批注
    public void taskInspectionAnnotation(TaskInspectionAnnotationRequest request) {
        // On success the parsed annotation response is posted, so listeners get the server's view
        // of the saved annotation.
        enqueue(create(TaskApi.class).taskInspectionAnnotation(request), BUSSINESS_TASK_INSPECTION_ANNOTATION);
    }

    //任务撤销
    public void taskRevocation(TaskRevocationReq request) {
        // Revocation failures follow the 82021 rule: that errno is posted as its digits, and any
        // other errno posts errmsg.
        enqueue(create(TaskApi.class).taskRevocation(request), BUSSINESS_TASK_INSPECTION_REVOCATION);
    }

    /**
     * orgId is a Number and shopId a String, both passed as given. On success the parsed
     * TaskExaminationConfigResponse is posted.
     */
    public void getExaminationConfig(Number orgId, String shopId) {
        enqueue(create(TaskApi.class).getExaminationConfig(orgId, shopId), BUSSINESS_TASK_EXAMINATION_CONFIG);
    }

    /**
     * Only the shop id is sent. On success the parsed TaskRectifyResponse is posted under the
     * rectify-config event.
     */
    public void getRectifyConfig(String shopId) {
        enqueue(create(TaskApi.class).getRectifyConfig(shopId), BUSSINESS_TASK_RECTIFY_CONFIG);
    }

    //任务修改更新
    public void taskExaminationDetailUpdate(TaskExaminationDetailUpdateReq request) {
        // On success the parsed TaskExaminationDetailUpdateResponse is posted.
        enqueue(create(TaskApi.class).taskExaminationDetailUpdate(request), BUSSINESS_TASK_EXAMINATION_DETAIL_UPDATE);
    }

    public void taskCenterSpaceCheck(TaskSpaceCheckRequest request) {
        // On success the parsed TaskSpaceCheckResponse is posted; failure posts errmsg.
        enqueue(create(TaskApi.class).taskCenterSpaceCheck(request), BUSSINESS_TASK_CENTER_SPACE_CHECK);
    }

    public void taskCenterTransfer(TaskCenterRevocationRequest request) {
        // This transfer request goes under BUSSINESS_TASK_CENTER_REVOCATION_TASK, so its result
        // arrives as the task-center revocation events carrying TaskCenterRevocationResponse.
        enqueue(create(TaskApi.class).taskCenterTransfer(request), BUSSINESS_TASK_CENTER_REVOCATION_TASK);
    }

    public TaskCenterSettingPermissionResponse getSettingPermission() {
        // Starts the permission fetch and, without waiting, returns what TaskCenter currently
        // holds. The fresh permissions arrive only later through
        // EVENT_TASK_CENTER_SETTING_PERMISSION_OK, so the returned value is whatever TaskCenter
        // held when this method was called.
        enqueue(create(TaskApi.class).getSettingPermission(), BUSSINESS_TASK_CENTER_SETTING_PERMISSION);
        return TaskCenter.INSTANCE.getTaskCenterSettings();
    }

    /**
     * The shop-space, role and user-space lookups forward the caller's request. Their body-level
     * failure events carry no message, while their HTTP failures carry a localized one.
     */
    public void getShopSpaceList (ShopSpaceListBeanRequest request){
        enqueue(create(TaskApi.class).getShopSpaceList(request), BUSSINESS_TASK_CENTER_SHOP_SPACE_LIST);
    }

    public void getShopSpaceUserList (ShopSpaceUserListBeanRequest request){
        enqueue(create(TaskApi.class).getShopSpaceUserList(request), BUSSINESS_TASK_CENTER_SHOP_SPACE_USER_LIST);
    }

    /**
     * The company role list takes no body; on success the parsed CompanyRoleBeanResponse is
     * posted.
     */
    public void getCompanyRoleList (){
        enqueue(create(TaskApi.class).getCompanyRoleList(), BUSSINESS_TASK_CENTER_COMPANY_ROLE_LIST);
    }

    public void getCompanyRoleUserList (CompanyRoleUserListRequest request){
        enqueue(create(TaskApi.class).getCompanyRoleUserList(request), BUSSINESS_TASK_CENTER_COMPANY_ROLE_USER_LIST);
    }

    public void getCompanyUserSpaceList (CompanyUserSpaceListBeanRequest request){
        enqueue(create(TaskApi.class).getCompanyUserSpaceList(request), BUSSINESS_TASK_CENTER_COMPANY_USER_SPACE_LIST);
    }

    /**
     * Receives the parsed RestResponse for a reply the base class treats as an HTTP success.
     * content.isSuccess decides between each ID's OK and FAIL path, and errmsg from the body is
     * the usual failure text. A business ID with no case here is ignored.
     */
    @Override
    public void onHttpSuccessResponse(RestResponse content, int code, long uniqueId, int businessID, Object bindObj, String userSign, Response<String> httpResponse) {
        // Logs the HTTP code, the raw body and the business ID for every reply before dispatching
        // on the ID.
        XLog.d("onHttpSuccessResponse:" + code + ">>>" + content.rawString + ">>>" + businessID);
        switch (businessID) {
            case BUSSINESS_TASK_CYCLE_TASK_LIST:
                // Cycle list and cycle detail each post their parsed body on success and errmsg on
                // failure.
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_GET_CYCLE_TASK_LIST_SUCCESS, RestResponse.getData(content.rawString, TaskCycleListResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_CYCLE_TASK_LIST_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_TASK_CYCLE_TASK_DETAIL:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_GET_CYCLE_TASK_DETAIL_SUCCESS, RestResponse.getData(content.rawString, CycleTaskDetailResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_CYCLE_TASK_DETAIL_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_TASK_CLOSE_CYCLE_TASK:
                // Closing a cycle task posts no payload on success.
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_GET_CLOSE_CYCLE_TASK_SUCCESS);
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_CLOSE_CYCLE_TASK_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_TASK_LIST:
                if (content.isSuccess()) {
                    TaskListResponse taskListResponse = RestResponse.getData(content.rawString, TaskListResponse.class);
                    // userSign here is the status string that getTaskList attached, for example
                    // "1" for the to-do tab. It is stored on the parsed response so listeners can
                    // route the page to the right tab.
                    taskListResponse.status = userSign;
                    XApp.sendEvent(EventConst.EVENT_GET_TASK_LIST_OK, taskListResponse);
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_TASK_LIST_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_TASK_COUNT:
                // Posts only the total field, read by parsing the body as
                // UpdateTaskReadStatusResponse.
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_GET_TASK_COUNT_OK, RestResponse.getData(content.rawString,
                            UpdateTaskReadStatusResponse.class).total);
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_TASK_COUNT_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_TASK_DETAIL:
                if (content.isSuccess()) {
                    TaskDetailResponse taskDetailResponse = RestResponse.getData(content.rawString, TaskDetailResponse.class);
                    // A detail that parses to null posts neither the OK nor the FAIL event, so a
                    // screen waiting on either one receives nothing.
                    if (taskDetailResponse != null) {
                        //保存文件url对应的文件类型
                        List<HouduanzijideType> fileTypes = taskDetailResponse.file_types;
                        // Each entry with both a url and a type is stored in the static
                        // fileTypeMap keyed by url. A url seen again overwrites its type, and
                        // entries stay across later detail loads because this class only ever adds
                        // to the map.
                        if (fileTypes != null) {
                            for (HouduanzijideType houduanzijideType : fileTypes) {
                                if (houduanzijideType.getUrl() != null && houduanzijideType.getType() != null)
                                    fileTypeMap.put(houduanzijideType.getUrl(), houduanzijideType.getType());
                            }
                        }
                        XApp.sendEvent(EventConst.EVENT_GET_TASK_DETAIL_OK, taskDetailResponse);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_TASK_DETAIL_FAIL, content.errmsg);
                }
                break;

            case BUSSINESS_SEARCH_TASK_LIST:
                if (content.isSuccess()) {
                    // Search results are posted as parsed, without a status, because searchTask
                    // attaches no userSign.
                    TaskListResponse taskListResponse = RestResponse.getData(content.rawString, TaskListResponse.class);
                    XApp.sendEvent(EventConst.EVENT_SEARCH_TASK_LIST_OK, taskListResponse);
                } else {
                    XApp.sendEvent(EventConst.EVENT_SEARCH_TASK_LIST_FAIL, content.errmsg);
                }
                break;

            case BUSSINESS_CREATE_TASK:
                if (content.isSuccess()) {
                    // Posts only the proc_id of the created task.
                    XApp.sendEvent(EventConst.EVENT_CREATE_TASK_OK, RestResponse.getData(content.rawString,
                            TaskCreateResponse.class).proc_id);
                } else {
                    XApp.sendEvent(EventConst.EVENT_CREATE_TASK_FAIL, content.errmsg);
                }
                break;

            case BUSSINESS_GET_TASK_DEAL_PERSON_LIST:
                if (content.isSuccess()) {
                    TaskDealPersonResponse taskDealPersonResponse = RestResponse.getData(content.rawString, TaskDealPersonResponse.class);
                    if (taskDealPersonResponse != null) {
                        // A null users list is replaced by an empty one so listeners always
                        // receive a list when the body parsed.
                        if (taskDealPersonResponse.users == null) {
                            taskDealPersonResponse.users = new ArrayList<>();
                        }
                        XApp.sendEvent(EventConst.EVENT_GET_TASK_DEAL_PERSON_LIST_OK, taskDealPersonResponse.users);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_TASK_DEAL_PERSON_LIST_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_UPDATE_TASK_STATUS:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_UPDATE_TASK_STATUS_OK);
                //该错误码直接把错误码本身传出
                } else if(content.errno == 82021){
                    XApp.sendEvent(EventConst.EVENT_UPDATE_TASK_STATUS_FAIL,content.errno+"");
                }else {
                    XApp.sendEvent(EventConst.EVENT_UPDATE_TASK_STATUS_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_UPDATE_TASK_READ_STATUS:
                // A successful read-status update is deliberately left silent; only failures
                // produce an event.
                if (content.isSuccess()) {

                } else {
                    XApp.sendEvent(EventConst.EVENT_UPDATE_TASK_READ_STATUS_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_ORGANIZATION_LIST:
                if (content.isSuccess()) {
                    TaskOnlineInspectionOrganizationListResponse response = RestResponse.getData(content.rawString, TaskOnlineInspectionOrganizationListResponse.class);
                    if (response != null) {
                        // A null list becomes empty before posting; a body that parses to null
                        // posts no event.
                        if (response.list == null) {
                            response.list = new ArrayList<>();
                        }
                        XApp.sendEvent(EventConst.EVENT_GET_ORGANIZATION_LIST_OK, response.list);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_ORGANIZATION_LIST_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_CHECK_LIST:
                if (content.isSuccess()) {
                    TaskOnlineInspectionTableListResponse response = RestResponse.getData(content.rawString, TaskOnlineInspectionTableListResponse.class);
                    if (response != null) {
                        // Same null-list handling for the check-table list.
                        if (response.list == null) {
                            response.list = new ArrayList<>();
                        }
                        XApp.sendEvent(EventConst.EVENT_GET_CHECK_LIST_OK, response.list);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_CHECK_LIST_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_CREATE_ONLINE_INSPECTION:
                if (content.isSuccess()) {
                    TaskOnlineInspectionCreateResponse response = RestResponse.getData(content.rawString, TaskOnlineInspectionCreateResponse.class);
                    if (response != null) {
                        // proc_ids is made non-null, and then the whole response is posted rather
                        // than just the list.
                        if (response.proc_ids == null) {
                            response.proc_ids = new ArrayList<>();
                        }
                        XApp.sendEvent(EventConst.EVENT_CREATE_ONLINE_INSPECTION_OK, response);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_CREATE_ONLINE_INSPECTION_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_TASK_ONLINE_INSPECTION_DETAIL:
                if (content.isSuccess()) {
                    // The online inspection detail is posted as a TaskDetailResponse; nothing is
                    // posted if it parses to null.
                    TaskDetailResponse response = RestResponse.getData(content.rawString, TaskDetailResponse.class);
                    if (response != null) {
                        XApp.sendEvent(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK, response);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_COMMIT_INSPECTION_CHECK_RESULT:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_OK);
                } else if(content.errno == 82021){
                    XApp.sendEvent(EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_FAIL, content.errno+"");
                }else {
                    XApp.sendEvent(EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_BATCH_RECTIFY_TASK:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_BATCH_RECTIFY_TASK_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_BATCH_RECTIFY_TASK_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_ONLINE_CHECK_TABLE_DETAIL:
                if (content.isSuccess()) {
                    TaskTableDetailResponse response = RestResponse.getData(content.rawString, TaskTableDetailResponse.class);
                    // A success reply that lacks a table is treated as a failure and posts the
                    // body's errmsg, so listeners of the OK event always get a non-null table.
                    if (response != null && response.table != null) {
                        XApp.sendEvent(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK, response.table);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL, content.errmsg);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_TASK_OFFLINE_INSPECTION_DETAIL:
                if (content.isSuccess()) {
                    TaskOfflineInspectionDetailResponse response = RestResponse.getData(content.rawString, TaskOfflineInspectionDetailResponse.class);
                    // The offline detail is posted only when parsing gives a body.
                    if (response != null) {
                        XApp.sendEvent(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK, response);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK);
                }else if(content.errno == 82021){
                    XApp.sendEvent(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_FAIL,content.errno+"");
                } else {
                    XApp.sendEvent(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_COMMIT_OFFLINE_INSPECTION_INITIATE:
                if (content.isSuccess()) {
                    // The initiate replies are posted whole when parsed; null bodies post nothing.
                    TaskOfflineIndependentResponse response = RestResponse.getData(content.rawString, TaskOfflineIndependentResponse.class);
                    if (response != null) {
                        XApp.sendEvent(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_OK, response);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_COMMIT_ONLINE_INSPECTION_INITIATE:
                if (content.isSuccess()) {
                    TaskOnlineIndependentResponse response = RestResponse.getData(content.rawString, TaskOnlineIndependentResponse.class);
                    if (response != null) {
                        XApp.sendEvent(EventConst.EVENT_COMMIT_ONLINE_INSPECTION_INITIATE_OK, response);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_COMMIT_ONLINE_INSPECTION_INITIATE_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_TASK_OFFLINE_INSPECTION_SIGN:
                // Offline sign-in success carries no payload.
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_SIGN_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_SIGN_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_TASK_EXAMINATION_TIME_CHECK:
                // The time check posts a bare OK event, so the check itself is decided by the
                // server's success flag.
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL:
                if (content.isSuccess()) {
                    TaskOfflineInspectionDetailCheckItemDetailResponse response = RestResponse.getData(content.rawString, TaskOfflineInspectionDetailCheckItemDetailResponse.class);
                    if (response != null) {
                        // groups is made non-null before the whole response is posted.
                        if (response.groups == null) {
                            response.groups = new ArrayList<>();
                        }
                        XApp.sendEvent(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_OK, response);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_USER_ORGS:
                if (content.isSuccess()) {
                    UserOrgsResponse response = RestResponse.getData(content.rawString, UserOrgsResponse.class);
                    if (response != null) {
                        // A null org list is replaced with an empty one.
                        if (response.list == null) {
                            response.list = new ArrayList<>();
                        }
                        XApp.sendEvent(EventConst.EVENT_GET_USER_ORGS_OK, response.list);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_USER_ORGS_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_CREATE_TASK_REPORT_PROBLEM:
                if (content.isSuccess()) {
                    // Both report-problem creators reach this case and post only the new proc_id.
                    XApp.sendEvent(EventConst.EVENT_CREATE_TASK_REPORT_PROBLEM_OK, RestResponse.getData(content.rawString,
                            TaskCreateResponse.class).proc_id);
                } else {
                    XApp.sendEvent(EventConst.EVENT_CREATE_TASK_REPORT_PROBLEM_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_TASK_REPORT_PROBLEM_DETAIL:
                if (content.isSuccess()) {
                    TaskReportProblemDetailResponse response = RestResponse.getData(content.rawString, TaskReportProblemDetailResponse.class);
                    // The problem detail is posted only when non-null.
                    if (response != null) {
                        XApp.sendEvent(EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_OK, response);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_TASK_ONLINE_INSPECTION_SIGN:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_SIGN_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_SIGN_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_TASK_INSPECTION_ANNOTATION:
                // The annotation reply is posted as parsed, even when its data is null.
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_ANNOTATION_OK,
                            RestResponse.getData(content.rawString, TaskInspectionAnnotationResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_ANNOTATION_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_TASK_INSPECTION_REVOCATION:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK);
                } else if(content.errno == 82021){
                    XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL, content.errno+"");
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_TASK_EXAMINATION_DETAIL_UPDATE:
                // The examination update, examination config and rectify config replies each post
                // their parsed body without a null check.
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_TASK_EXAMINATION_DETAIL_UPDATE_OK,
                            RestResponse.getData(content.rawString, TaskExaminationDetailUpdateResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_EXAMINATION_DETAIL_UPDATE_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_TASK_EXAMINATION_CONFIG:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_TASK_EXAMINATION_CONFIG_OK,
                            RestResponse.getData(content.rawString, TaskExaminationConfigResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_EXAMINATION_CONFIG_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_TASK_RECTIFY_CONFIG:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_TASK_RECTIFY_CONFIG_OK,
                            RestResponse.getData(content.rawString, TaskRectifyResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_ONLINE_CHECK_TABLE_PREVIEW_DETAIL:
                if (content.isSuccess()) {
                    TaskTableDetailResponse response = RestResponse.getData(content.rawString, TaskTableDetailResponse.class);
                    // Same rule as the full table detail: a missing table turns a success into the
                    // preview failure event.
                    if (response != null && response.table != null) {
                        XApp.sendEvent(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK, response.table);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL, content.errmsg);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL, content.errmsg);
                }
                break;

            case BUSSINESS_MSG_CENTER_SEARCH:
                if (content.isSuccess()) {
                    TaskMsgFindCarNoResponse response = RestResponse.getData(content.rawString, TaskMsgFindCarNoResponse.class);
                    if (response != null) {
                        // A null car_nos becomes an empty list. A body-level failure posts the
                        // event with no argument, unlike most cases.
                        if (response.car_nos == null) {
                            response.car_nos = new ArrayList<>();
                        }
                        XApp.sendEvent(EventConst.EVENT_MSG_CENTER_FILTRATE_SEARCH_CAR_OK, response.car_nos);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_MSG_CENTER_FILTRATE_SEARCH_CAR_FAIL);
                }
                break;
            case BUSSINESS_MSG_CENTER_AI_EVENT_LIST:
                if (content.isSuccess()) {
                    TaskMsgEventListResponse response = RestResponse.getData(content.rawString, TaskMsgEventListResponse.class);
                    if (response != null) {
                        // A null messages list becomes empty before posting; failure posts no
                        // message text.
                        if (response.messages == null) {
                            response.messages = new ArrayList<>();
                        }
                        XApp.sendEvent(EventConst.EVENT_MSG_CENTER_AI_EVENT_LIST_OK, response.messages);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_MSG_CENTER_AI_EVENT_LIST_FAIL);
                }
                break;
            case BUSSINESS_MSG_CENTER_AI_EVENT_RULE_LIST:
                if (content.isSuccess()) {
                    TaskMsgEventRuleListResponse response = RestResponse.getData(content.rawString, TaskMsgEventRuleListResponse.class);
                    // Each MsgCenterRuleBean becomes an EventRuleBean built from its rule, app
                    // icon, event name and user-set flag, and the new list is handed to
                    // DataCenter.saveEventRules. No success event is posted, and a null body or
                    // list saves nothing.
                    if (response != null && response.list != null) {
                        List<EventRuleBean> eventRuleBeanList = new ArrayList<>();
                        for (MsgCenterRuleBean bean : response.list) {
                            EventRuleBean eventRuleBean = new EventRuleBean(bean.getRule(), bean.getAppIcon(), bean.getEventName(), bean.getIfUserSetUp());
                            eventRuleBeanList.add(eventRuleBean);
                        }
                        DataCenter.getInstance().saveEventRules(eventRuleBeanList);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_MSG_CENTER_AI_EVENT_RULE_LIST_FAIL);
                }
                break;
            case BUSSINESS_MSG_CENTER_MESSAGE_COUNT:
                if (content.isSuccess()) {
                    // Nothing happens on success if the count body parses to null.
                    TaskMsgCountResponse response = RestResponse.getData(content.rawString, TaskMsgCountResponse.class);
                    if (response != null) {
                        Map<String, Object> params = new HashMap<>();
                        // The five category counts are summed: event 2, task 3, alarm 0,
                        // application 1 and report 4 give a count of 10. That single number is
                        // used for the badge, the Flutter map, and the value saved under
                        // "msgCount".
                        int count = response.event + response.task + response.alarm + response.application + response.report;
                        // Sets the launcher badge through PushManager using the application
                        // context from MApp.app().
                        PushManager.getInstance().setBadgeNum(MApp.app(), count);
                        params.put("count", count);
                        // Sends the count to Flutter as {"count": 10} under the key
                        // "msg.have.receive.new", before the native event is posted and the count
                        // is stored.
                        FlutterPluginHelper.sendNotificationToFlutter("msg.have.receive.new", params);
                        XApp.sendEvent(EventConst.EVENT_MSG_CENTER_MESSAGE_COUNT_OK, response);
                        //保存消息角标
                        SpUtils.saveInt("msgCount", count);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_MSG_CENTER_MESSAGE_COUNT_FAIL);
                }
                break;
            case BUSSINESS_MSG_CENTER_MESSAGE_READ:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_MSG_CENTER_EVENT_READ_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_MSG_CENTER_EVENT_READ_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_MSG_CENTER_MESSAGE_DELETE:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_MSG_CENTER_EVENT_DELETE_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_MSG_CENTER_EVENT_DELETE_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_MSG_CENTER_WARNING_RULE_LIST:
                if (content.isSuccess()) {
                    MsgWarningAndTaskRuleListResponse response = RestResponse.getData(content.rawString, MsgWarningAndTaskRuleListResponse.class);
                    // Warning rules become WarningOrTaskBean items from key, icon and label, and
                    // go to saveWarningRules. On failure this case posts
                    // EVENT_MSG_CENTER_TASK_RULE_LIST_FAIL, the same event the task, application
                    // and report lists post, so a listener cannot tell which of the four failed.
                    if (response != null && response.list != null) {
                        List<WarningOrTaskBean> warningBeanList = new ArrayList<>();
                        for (MsgWarningAndTaskBean bean : response.list) {
                            WarningOrTaskBean warningOrTaskBean = new WarningOrTaskBean(bean.getKey(), bean.getIcon(), bean.getLabel());
                            warningBeanList.add(warningOrTaskBean);
                        }
                        DataCenter.getInstance().saveWarningRules(warningBeanList);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_MSG_CENTER_TASK_RULE_LIST_FAIL);
                }
                break;
            case BUSSINESS_MSG_CENTER_TASK_RULE_LIST:
                if (content.isSuccess()) {
                    MsgWarningAndTaskRuleListResponse response = RestResponse.getData(content.rawString, MsgWarningAndTaskRuleListResponse.class);
                    // Task rules are converted the same way and stored through saveTaskRules.
                    if (response != null && response.list != null) {
                        List<WarningOrTaskBean> taskBeanList = new ArrayList<>();
                        for (MsgWarningAndTaskBean bean : response.list) {
                            WarningOrTaskBean taskBean = new WarningOrTaskBean(bean.getKey(), bean.getIcon(), bean.getLabel());
                            taskBeanList.add(taskBean);
                        }
                        DataCenter.getInstance().saveTaskRules(taskBeanList);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_MSG_CENTER_TASK_RULE_LIST_FAIL);
                }
                break;
            case BUSSINESS_AI_SEARCH_CAR_NO:
                if (content.isSuccess()) {
                    TaskMsgFindCarNoResponse response = RestResponse.getData(content.rawString, TaskMsgFindCarNoResponse.class);
                    if (response != null) {
                        // The AI plate search makes car_nos non-null, and its body-level failure
                        // also posts no message.
                        if (response.car_nos == null) {
                            response.car_nos = new ArrayList<>();
                        }
                        XApp.sendEvent(EventConst.EVENT_AI_SEARCH_CAR_NO_OK, response.car_nos);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_AI_SEARCH_CAR_NO_FAIL);
                }
                break;
            case BUSSINESS_TASK_CENTER_SPACE_CHECK:
                if (content.isSuccess()) {
                    // The parsed space-check response is posted as is.
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_SPACE_CHECK_OK,
                            RestResponse.getData(content.rawString, TaskSpaceCheckResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_SPACE_CHECK_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_TASK_CENTER_REVOCATION_TASK:
                if (content.isSuccess()) {
                    // Both the transfer call and any revocation call using this ID are answered
                    // here.
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_TASK_REVOCATION_OK,
                            RestResponse.getData(content.rawString, TaskCenterRevocationResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_TASK_REVOCATION_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_TASK_UN_READ_LIST:
                if (content.isSuccess()) {
                    TaskListResponse taskListResponse = RestResponse.getData(content.rawString, TaskListResponse.class);
                    // Like the tab list, the unread list gets the status string that
                    // getUnreadTaskList passed as userSign.
                    taskListResponse.status = userSign;
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_TASK_UN_READ_LIST_OK, taskListResponse);
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_TASK_UN_READ_LIST_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_TASK_CENTER_NAVIGATION_UPDATE:
                if (content.isSuccess()) {
                    // The navigation update posts the server's parsed navigation response.
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_NAVIGATION_UPDATE_OK,
                            RestResponse.getData(content.rawString, TaskCenterNavigationResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_NAVIGATION_UPDATE_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_MSG_CENTER_TASK_APPLICATION_LIST:
                if (content.isSuccess()) {
                    MsgWarningAndTaskRuleListResponse response = RestResponse.getData(content.rawString, MsgWarningAndTaskRuleListResponse.class);
                    // Application rules are stored through saveApplicationRules and share the
                    // task-rule failure event.
                    if (response != null && response.list != null) {
                        List<WarningOrTaskBean> applicationBeanList = new ArrayList<>();
                        for (MsgWarningAndTaskBean bean : response.list) {
                            WarningOrTaskBean taskBean = new WarningOrTaskBean(bean.getKey(), bean.getIcon(), bean.getLabel());
                            applicationBeanList.add(taskBean);
                        }
                        DataCenter.getInstance().saveApplicationRules(applicationBeanList);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_MSG_CENTER_TASK_RULE_LIST_FAIL);
                }
                break;
            case BUSSINESS_MSG_CENTER_REPORT_RULE_LIST:
                if (content.isSuccess()) {
                    MsgWarningAndTaskRuleListResponse response = RestResponse.getData(content.rawString, MsgWarningAndTaskRuleListResponse.class);
                    // Report rules are stored through saveReportRules and also share the task-rule
                    // failure event.
                    if (response != null && response.list != null) {
                        List<WarningOrTaskBean> reportBeanList = new ArrayList<>();
                        for (MsgWarningAndTaskBean bean : response.list) {
                            WarningOrTaskBean taskBean = new WarningOrTaskBean(bean.getKey(), bean.getIcon(), bean.getLabel());
                            reportBeanList.add(taskBean);
                        }
                        DataCenter.getInstance().saveReportRules(reportBeanList);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_MSG_CENTER_TASK_RULE_LIST_FAIL);
                }
                break;
            case BUSSINESS_TASK_CENTER_SETTING_PERMISSION:
                if (content.isSuccess()) {
                    // The fresh permissions reach listeners only through this event, not through
                    // the value getSettingPermission returned.
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK,
                            RestResponse.getData(content.rawString, TaskCenterSettingPermissionResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_TASK_CENTER_COMPANY_ROLE_LIST:
                // The company and shop lookups post their parsed bodies on success and bare
                // failure events with no message.
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_LIST_OK,
                            RestResponse.getData(content.rawString, CompanyRoleBeanResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_LIST_FAIL);
                }
                break;
            case BUSSINESS_TASK_CENTER_SHOP_SPACE_LIST:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_SHOP_SPACE_LIST_OK,
                            RestResponse.getData(content.rawString, ShopSpaceListBeanResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_SHOP_SPACE_LIST_FAIL);
                }
            break;
            case BUSSINESS_TASK_CENTER_SHOP_SPACE_USER_LIST:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_SHOP_SPACE_USER_LIST_OK,
                            RestResponse.getData(content.rawString, ShopSpaceUserListBeanResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_SHOP_SPACE_USER_LIST_FAIL);
                }
            break;
            case BUSSINESS_TASK_CENTER_COMPANY_ROLE_USER_LIST:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_USER_LIST_OK,
                            RestResponse.getData(content.rawString, CompanyRoleUserListResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_USER_LIST_FAIL);
                }
                break;
            case BUSSINESS_TASK_CENTER_COMPANY_USER_SPACE_LIST:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_COMPANY_USER_SPACE_LIST_OK,
                            RestResponse.getData(content.rawString, CompanyUserSpaceListBeanResponse.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_COMPANY_USER_SPACE_LIST_FAIL);
                }
            break;

        }
    }

    /**
     * Handles replies the base class treats as HTTP failures. Each covered ID posts its FAIL event
     * with HttpCodeDeal's text for httpCode, then the base class's result is returned. The AI
     * event rule, warning, task, application and report rule lists, the message count and the
     * table preview have no case here and post nothing from this method.
     */
    @Override
    public boolean onHttpUnSuccessResponse(String content, int httpCode, long uniqueId, int businessID, Object bindObj, String userSign) {
        switch (businessID) {
            case BUSSINESS_TASK_CYCLE_TASK_LIST:
                // The language comes from MultiLanguages.getAppLanguageEnum at the moment of
                // failure, so the message follows the in-app language setting and not the device
                // default.
                XApp.sendEvent(EventConst.EVENT_GET_CYCLE_TASK_LIST_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_CYCLE_TASK_DETAIL:
                XApp.sendEvent(EventConst.EVENT_GET_CYCLE_TASK_DETAIL_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_CLOSE_CYCLE_TASK:
                XApp.sendEvent(EventConst.EVENT_GET_CLOSE_CYCLE_TASK_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_TASK_LIST:
                // For the tab list the failure event carries only the text; the status string is
                // not included, so listeners cannot tell which tab failed.
                XApp.sendEvent(EventConst.EVENT_GET_TASK_LIST_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_TASK_COUNT:
                XApp.sendEvent(EventConst.EVENT_GET_TASK_COUNT_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_TASK_DETAIL:
                XApp.sendEvent(EventConst.EVENT_GET_TASK_DETAIL_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;

            case BUSSINESS_SEARCH_TASK_LIST:
                XApp.sendEvent(EventConst.EVENT_SEARCH_TASK_LIST_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;

            case BUSSINESS_CREATE_TASK:
                XApp.sendEvent(EventConst.EVENT_CREATE_TASK_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;

            case BUSSINESS_GET_TASK_DEAL_PERSON_LIST:
                XApp.sendEvent(EventConst.EVENT_GET_TASK_DEAL_PERSON_LIST_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_UPDATE_TASK_STATUS:
                // An HTTP failure of a status update always posts localized text; the "82021"
                // digits come only from a parsed body in onHttpSuccessResponse.
                XApp.sendEvent(EventConst.EVENT_UPDATE_TASK_STATUS_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_UPDATE_TASK_READ_STATUS:
                // A read-status update that fails at the HTTP level is still reported, even though
                // its success stays silent.
                XApp.sendEvent(EventConst.EVENT_UPDATE_TASK_READ_STATUS_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_ORGANIZATION_LIST:
                XApp.sendEvent(EventConst.EVENT_GET_ORGANIZATION_LIST_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_CHECK_LIST:
                XApp.sendEvent(EventConst.EVENT_GET_CHECK_LIST_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_CREATE_ONLINE_INSPECTION:
                XApp.sendEvent(EventConst.EVENT_CREATE_ONLINE_INSPECTION_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_TASK_ONLINE_INSPECTION_DETAIL:
                XApp.sendEvent(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_COMMIT_INSPECTION_CHECK_RESULT:
                XApp.sendEvent(EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_BATCH_RECTIFY_TASK:
                XApp.sendEvent(EventConst.EVENT_BATCH_RECTIFY_TASK_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_ONLINE_CHECK_TABLE_DETAIL:
                // An HTTP failure of the full table detail is covered, while the preview has no
                // case in this method.
                XApp.sendEvent(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_COMMIT_OFFLINE_INSPECTION_INITIATE:
                XApp.sendEvent(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_COMMIT_ONLINE_INSPECTION_INITIATE:
                XApp.sendEvent(EventConst.EVENT_COMMIT_ONLINE_INSPECTION_INITIATE_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_TASK_OFFLINE_INSPECTION_DETAIL:
                XApp.sendEvent(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT:
                XApp.sendEvent(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_OFFLINE_INSPECTION_SIGN:
                XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_SIGN_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_EXAMINATION_TIME_CHECK:
                XApp.sendEvent(EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL:
                XApp.sendEvent(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_USER_ORGS:
                XApp.sendEvent(EventConst.EVENT_GET_USER_ORGS_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_CREATE_TASK_REPORT_PROBLEM:
                XApp.sendEvent(EventConst.EVENT_CREATE_TASK_REPORT_PROBLEM_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_TASK_REPORT_PROBLEM_DETAIL:
                XApp.sendEvent(EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_ONLINE_INSPECTION_SIGN:
                XApp.sendEvent(EventConst.EVENT_TASK_ONLINE_INSPECTION_SIGN_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_INSPECTION_ANNOTATION:
                XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_ANNOTATION_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_INSPECTION_REVOCATION:
                XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_EXAMINATION_DETAIL_UPDATE:
                XApp.sendEvent(EventConst.EVENT_TASK_EXAMINATION_DETAIL_UPDATE_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_EXAMINATION_CONFIG:
                XApp.sendEvent(EventConst.EVENT_TASK_EXAMINATION_CONFIG_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_RECTIFY_CONFIG:
                XApp.sendEvent(EventConst.EVENT_TASK_RECTIFY_CONFIG_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_MSG_CENTER_SEARCH:
                // At the HTTP level the plate search failure does carry a localized message,
                // unlike the body-level failure, so listeners may receive the event with or
                // without an argument.
                XApp.sendEvent(EventConst.EVENT_MSG_CENTER_FILTRATE_SEARCH_CAR_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_MSG_CENTER_AI_EVENT_LIST:
                XApp.sendEvent(EventConst.EVENT_MSG_CENTER_AI_EVENT_LIST_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_MSG_CENTER_MESSAGE_READ:
                XApp.sendEvent(EventConst.EVENT_MSG_CENTER_EVENT_READ_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_MSG_CENTER_MESSAGE_DELETE:
                XApp.sendEvent(EventConst.EVENT_MSG_CENTER_EVENT_DELETE_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_AI_SEARCH_CAR_NO:
                XApp.sendEvent(EventConst.EVENT_AI_SEARCH_CAR_NO_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_CENTER_SPACE_CHECK:
                XApp.sendEvent(EventConst.EVENT_TASK_CENTER_SPACE_CHECK_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_CENTER_REVOCATION_TASK:
                XApp.sendEvent(EventConst.EVENT_TASK_CENTER_TASK_REVOCATION_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_TASK_UN_READ_LIST:
                // The unread list failure here also carries no status string.
                XApp.sendEvent(EventConst.EVENT_TASK_CENTER_TASK_UN_READ_LIST_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_CENTER_NAVIGATION_UPDATE:
                XApp.sendEvent(EventConst.EVENT_TASK_CENTER_NAVIGATION_UPDATE_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_CENTER_SETTING_PERMISSION:
                // Permission failures post the localized text; whatever getSettingPermission
                // already returned is unaffected.
                XApp.sendEvent(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_CENTER_SHOP_SPACE_LIST:
                XApp.sendEvent(EventConst.EVENT_TASK_CENTER_SHOP_SPACE_LIST_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_CENTER_SHOP_SPACE_USER_LIST:
                XApp.sendEvent(EventConst.EVENT_TASK_CENTER_SHOP_SPACE_USER_LIST_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_CENTER_COMPANY_ROLE_LIST:
                XApp.sendEvent(EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_LIST_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_CENTER_COMPANY_ROLE_USER_LIST:
                XApp.sendEvent(EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_USER_LIST_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_TASK_CENTER_COMPANY_USER_SPACE_LIST:
                XApp.sendEvent(EventConst.EVENT_TASK_CENTER_COMPANY_USER_SPACE_LIST_FAIL, HttpCodeDeal.getMsg(httpCode,
                        MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
        }
        // The base class's return value is passed back for every ID, including those with no case
        // above.
        return super.onHttpUnSuccessResponse(content, httpCode, uniqueId, businessID, bindObj, userSign);
    }
}
