/*
 * Retrofit endpoints for rectification groups: creating groups, fetching a group by proc_id,
 * listing and batch-executing subtasks, and listing processes. Every method returns an unexecuted
 * Call<String>, so callers must run it and parse the raw body text themselves.
 */
package im.whale.isd.task.ui.correctiond.api

import im.whale.isd.task.engine.request.TaskListRequest
import im.whale.isd.task.ui.correctiond.data.model.req.CreateRectifyGroupReq
import im.whale.isd.task.ui.correctiond.data.model.req.GetRectifyGroupSubTaskList
import im.whale.isd.task.ui.correctiond.data.request.DealReformTaskReq

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths start with a slash, so Retrofit resolves them against the base URL's host root.
 */
interface CorrectionApi {
    /**
     * 创建群
     */
    @POST("/bapi/alivia/process/rectify/batch-create_v15")
    fun createRectifyGroup(@Body req: CreateRectifyGroupReq): Call<String>


    /**
     * 获取群详情
     */
    @GET("/bapi/alivia/process/rectify/group/get")
    fun getRectifyGroupDetail(@Query("proc_id") proc_id: String): Call<String>

    /**
     * 获取群组子任务列表
     */
    @POST("/bapi/alivia/process/rectify/subtask/list")
    fun getRectifyGroupSubTaskList(@Body req: GetRectifyGroupSubTaskList): Call<String>


    /**
     * 处理整改子任务
     */
    @POST("/bapi/alivia/process/rectify/subtask/batch-exec")
    fun dealReformTask(@Body req: DealReformTaskReq): Call<String>



    /**
     * Sends the shared task-list request to the general process list path.
     */
    @POST("/bapi/alivia/process/list")
    fun getTaskList(@Body params:TaskListRequest):Call<String>


}
