/*
 * Declares the backend endpoints for work orders, examinations, rectification, the message center
 * and company and shop user lookups as a Retrofit service interface. Retrofit generates the
 * implementation at runtime, and each method only describes one request. Every method returns
 * Call<String>, so the response body reaches the caller as text and parsing happens on the
 * caller's side. @Body arguments are serialized by whatever converter the Retrofit instance was
 * built with, and @Query arguments are appended to the URL. A returned Call sends nothing until it
 * is executed or enqueued, and one Call runs only once, so a retry needs clone().
 */
package im.whale.isd.task.api;

import im.whale.isd.task.engine.request.CloseCycleTaskRequest;
import im.whale.isd.task.engine.request.CompanyRoleUserListRequest;
import im.whale.isd.task.engine.request.CompanyUserSpaceListBeanRequest;
import im.whale.isd.task.engine.request.CycleTaskListRequest;
import im.whale.isd.task.engine.request.GetCycleTaskReq;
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * discards any path segment the base URL itself carries.
 */
public interface TaskApi {
    /**
     * Deletion goes through POST with a body rather than HTTP DELETE, so the server learns which
     * events to remove only from the serialized request object.
     */
    @POST("/bapi/alivia/isd/message/delete")
    Call<String> deleteMessageEvent(@Body TaskEventDeleteRequest request);

    //获取所有权限下人员信息
    @POST("/bapi/bapi-server/alivia/company/user-space-list")
    Call<String> getCompanyUserSpaceList(@Body CompanyUserSpaceListBeanRequest request);

    //获取所有角色下人员信息
    @POST("/bapi/bapi-server/alivia/company/role-user-list")
    Call<String> getCompanyRoleUserList(@Body CompanyRoleUserListRequest request);

    //获取所有角色信息
    @POST("/bapi/bapi-server/alivia/company/role-list")
    Call<String> getCompanyRoleList();

    //门店对应空间列表
    @POST("/bapi/bapi-server/alivia/shop/space-list")
    Call<String> getShopSpaceList(@Body ShopSpaceListBeanRequest request);

    //门店对应空间内人员列表
    @POST("/bapi/bapi-server/alivia/shop/space-user-list")
    Call<String> getShopSpaceUserList(@Body ShopSpaceUserListBeanRequest request);

    //是否手动下发
    @GET("/bapi/alivia/examination/manual-examination/setting")
    Call<String> getSettingPermission();

    //获取两个评价表的详情
    @GET("/bapi/alivia/process/examination/get_v14")
    Call<String> getTaskOnlineInspectionDetail(@Query("proc_id") String id);

    //获取工单详情（2）
    @GET("/bapi/alivia/process/live_examination/get_v14")
    Call<String> getTaskOfflineInspectionDetail(@Query("proc_id") String id);

    //获取线下评价表某一项子项详情
    @POST("/bapi/alivia/process/examination/detail/list")
    Call<String> getTaskOfflineInspectionDetailCheckItemDetail(@Body TaskOfflineInspectionSignReq request);

    //执行工单线上评价表
    @POST("/bapi/alivia/process/examination/sign")
    Call<String> taskOnlineInspectionSign(@Body TaskOfflineInspectionSignReq request);

    //执行工单线下评价表
    @POST("/bapi/alivia/process/live_examination/sign")
    Call<String> taskOfflineInspectionSign(@Body TaskOfflineInspectionSignReq request);

    //提交评价表
    @POST("/bapi/alivia/process/examination/submit_v14")
    Call<String> commitInspectionCheckResult(@Body TaskOnlineInspectionDetailCommitReq request);

    //提交评价表（非空间表）
    @POST("/bapi/alivia/process/live_examination/submit_v14")
    Call<String> commitOfflineInspectionCheckResult(@Body TaskOfflineInspectionDetailCommitReq request);

    //线上发起评价表
    @POST("/bapi/alivia/process/examination/batch-create_v15")
    Call<String> createOnlineInspection(@Body TaskOnlineInspectionCreateReq request);

    //评价表发起提交
    @POST("/bapi/alivia/process/examination/batch-initiate")
    Call<String> commitOnlineInspectionInitiate(@Body TaskOnlineInspectionInitiateCommitReq request);

    //评价表（非空间）发起提交
    @POST("/bapi/alivia/process/examination/batch-initiate")
    Call<String> commitOfflineInspectionInitiate(@Body TaskOfflineInspectionInitiateCommitReq request);

    //线上评价表搜索门店列表
    @POST("/bapi/alivia/org/search")
    Call<String> getOrganization(@Body TaskOnlineInspectionOrganizationListReq request);


    //获取清单表
    @POST("/bapi/alivia/examination/checklist/list")
    Call<String> getCheckList(@Body TaskOnlineInspectionTableRequest request);

    //获取清单表详情
    @GET("/bapi/alivia/process/examination/checklist/get")
    Call<String> getCheckTableDetail(@Query("id") long id, @Query("shop_id") String shop_id);

    //获取清单表详情
    @GET("/bapi/alivia/examination/checklist/get")
    Call<String> getCheckTablePreviewDetail(@Query("id") long id);

    //新建工单
    @POST("/bapi/alivia/process/create")
    Call<String> createTask(@Body TaskCreateRequest request);

    //任务中心底部导航更新
    @POST("/bapi/alivia/examination/navigation/update")
    Call<String> taskCenterNavigationUpdate(@Body TaskCenterNavigationUpdateRequest request);

    //执行工单接口
    @POST("/bapi/alivia/process/exec_v14")
    Call<String> updateTaskStatus(@Body TaskStatusUpdateRequest request);

    /**
     * This is one of four parameterless GETs under the same message path, covering application,
     * alarm, task and report rules; they differ only in the last path segment.
     */
    @GET("/bapi/alivia/isd/message/application-event")
    Call<String> getApplicationRuleList();

    /**
     * Alarm-event rules; it takes no arguments, so the result depends only on the server side of
     * the request.
     */
    @GET("/bapi/alivia/isd/message/alarm-event")
    Call<String> getMsgWarningRuleList();

    /**
     * Task-event rules, fetched the same way as the sibling rule lists around it.
     */
    @GET("/bapi/alivia/isd/message/task-event")
    Call<String> getMsgTaskRuleList();

    /**
     * Report-event rules, the last of the four sibling lists.
     */
    @GET("/bapi/alivia/isd/message/report-event")
    Call<String> getReportRuleList();

    /**
     * Although named get, this posts to the markread path, so calling it changes server state
     * rather than only fetching data.
     */
    @POST("/bapi/alivia/isd/message/markread")
    Call<String> getEventMessageCenterRead(@Body TaskMessageReadRequest request);

    /**
     * This posts a different request type to create_v15 and coexists with createTaskReportProblem
     * below, so the endpoint that is hit depends on which request class the caller builds.
     */
    @POST("/bapi/alivia/process/problem/create_v15")
    Call<String> createTaskReportProblemV15(@Body TaskReportProblemCreateRequestV15 request);

    /**
     * Older create path; it takes the non-V15 request type.
     */
    @POST("/bapi/alivia/process/problem/create")
    Call<String> createTaskReportProblem(@Body TaskReportProblemCreateRequest request);

    /**
     * Plate search through the shop path; getSearchPlateNumberAI at the end posts a different
     * request type to a device path instead.
     */
    @POST("/bapi/alivia/shop/app-msg-center-ai-actor-carnos")
    Call<String> getSearchPlateNumber(@Body TaskCarNoRequest request);

    //上报问题详情查询
    @GET("/bapi/alivia/process/problem/get")
    Call<String> getTaskReportProblemDetail(@Query("proc_id") String id);

    //整改工单详情查询
    @GET("/bapi/alivia/process/rectify/get_v14")
    Call<String> getTaskDetailTypeForInspection(@Query("proc_id") String id);

    //整改配置查询
    @GET("/bapi/alivia/process/rectify/config")
    Call<String> getRectifyConfig(@Query("shop_id") String shopId);

    /**
     * General work-order detail; the type-specific lookups above use the same proc_id query key.
     */
    @GET("/bapi/alivia/process/get_v14")
    Call<String> getTaskDetail(@Query("proc_id") String id);

    /**
     * Retrofit omits a query parameter whose value is null instead of sending it empty, so a null
     * user_id produces a URL without user_id.
     */
    @GET("/bapi/alivia/user/org")
    Call<String> getUserOrgs(@Query("user_id") String user_id);

    /**
     * All list criteria travel in the request body, and the URL carries none.
     */
    @POST("/bapi/alivia/process/list")
    Call<String> getTaskList(@Body TaskListRequest request);

    /**
     * Posts to the v2 user list path; the request object is the only input.
     */
    @POST("/bapi/alivia/user/v2/list")
    Call<String> getTaskDealPersonList(@Body TaskDealPersonRequest request);

    //答疑批注请求
    @POST("/bapi/alivia/process/examination/detail/update")
    Call<String> taskInspectionAnnotation(@Body TaskInspectionAnnotationRequest request);
    /**
     * Shares the detail/update path with taskInspectionAnnotation, so the server can tell the two
     * uses apart only by the body each request type serializes to.
     */
    @POST("/bapi/alivia/process/examination/detail/update")
    Call<String> taskExaminationDetailUpdate(@Body TaskExaminationDetailUpdateReq request);

    //签到时间校验
    @POST("/bapi/alivia/process/examination/sign_time/check")
    Call<String> taskProcessExaminationSignTimeCheck(@Body TaskExaminationTimeReq request);

    //定时任务详情查询
    @GET("/bapi/alivia/process/examination/cycle/task-detail")
    Call<String> getCycleTaskDetail(@Query("cycle_task_id") String cycle_task_id);

    /**
     * Overloads getCycleTaskDetail: Java picks this POST version for a GetCycleTaskReq argument
     * and the GET version for a String, and the two hit different paths.
     */
    @POST("/bapi/alivia/process/examination-cyce/detail")
    Call<String> getCycleTaskDetail(@Body GetCycleTaskReq req);

    /**
     * Lists cycle tasks; closeTask below changes one entry's state through the switch-status path.
     */
    @POST("/bapi/alivia/process/examination/cycle/list")
    Call<String> getCycleTaskList(@Body CycleTaskListRequest request);

    /**
     * Named closeTask but posts to switch-status, so the resulting state is whatever the request
     * body carries.
     */
    @POST("/bapi/alivia/process/examination/cycle/switch-status")
    Call<String> closeTask(@Body CloseCycleTaskRequest request);

    /**
     * The read flag is sent as text exactly as passed, and a null value drops the parameter.
     */
    @GET("/bapi/alivia/process/read-count")
    Call<String> getTaskCount(@Query("read") String hasRead);

    /**
     * Writes read status to read-update, while getTaskCount reads the matching counts from
     * read-count.
     */
    @POST("/bapi/alivia/process/read-update")
    Call<String> updateTaskReadStatus(@Body TaskReadStatusRequest request);

    /**
     * org_id is typed Number, so an Integer or a Long both work; Retrofit sends its string form,
     * and a null org_id or shop_id is left out of the URL.
     */
    @GET("/bapi/alivia/process/examination/config")
    Call<String> getExaminationConfig(@Query("org_id") Number orgId, @Query("shop_id") String shopId);

    //转交
    @POST("/bapi/alivia/process/hand-over")
    Call<String> taskCenterTransfer(@Body TaskCenterRevocationRequest request);

    //撤销
    @POST("/bapi/alivia/process/withdraw")
    Call<String> taskRevocation(@Body TaskRevocationReq request);

    //空间校验
    @POST("/bapi/alivia/process/examination/equity/check")
    Call<String> taskCenterSpaceCheck(@Body TaskSpaceCheckRequest request);

    //批量创建整改工单
    @POST("/bapi/alivia/process/rectify/batch-create")
    Call<String> batchRectifyTask(@Body TaskRectifyBatchCreateReq request);

    //消息中心未读信息数量
    @POST("/bapi/alivia/isd/message/get-message-count/isd")
    Call<String> getMessageCount();

    //未读工单中心所有工单
    @POST("/bapi/alivia/process/v2/list")
    Call<String> getUnreadTaskList(@Body TaskCenterRequest request);

    /**
     * AI event list under the message path; its rule list and plate search below live under shop
     * and device paths.
     */
    @POST("/bapi/alivia/isd/ai-event/list")
    Call<String> getMsgAiEventList(@Body TaskMsgEventListRequest request);

    /**
     * Rule list for the AI events, fetched through the shop path.
     */
    @POST("/bapi/alivia/shop/app-msg-center-ai-actor-event-rule-list")
    Call<String> getMsgAiEventRuleList(@Body TaskMsgEventRuleListRequest request);

    /**
     * AI plate search, posting its own request type to the device path.
     */
    @POST("/bapi/alivia/shop/app-device-ai-actor-event-carnos")
    Call<String> getSearchPlateNumberAI(@Body TaskCarNoAIRequest request);
}
