/*
 * Runs one immersive inspection session for a shop's check table. init loads the table and earlier
 * match results from a stored draft, or fetches the table from the server if there is no draft.
 * addMatchResult then sends each user description, inside a prompt built from the table's detail
 * names and ids, to an AI service and uses the returned id to tag one detail. All state lives in
 * this singleton, and background coroutines compare a captured sessionId with the current one
 * before writing. Each change is saved as a draft row, with the table serialized by Gson and the
 * results by Moshi. finishImmersive records rates and opens a success or failure Flutter page, and
 * closeImmersionTaskPage closes those pages.
 */
package im.whale.isd.task.immersive

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.tellalor.XApp
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.MoshiManager
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.db.Database
import im.whale.isd.router.Router
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.immersive.api.AiMatchReq
import im.whale.isd.task.immersive.api.AiRetrofitClient
import im.whale.isd.task.immersive.api.ImmersiveApi
import im.whale.isd.task.immersive.bean.DraftUpdateBean
import im.whale.isd.task.immersive.bean.ImmersiveAnalyticsEvent
import im.whale.isd.task.immersive.bean.ImmersiveDraft
import im.whale.isd.task.immersive.bean.TaskMatchResult
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

object ImmersiveManager {

    private var totalDetailsCount: Int = 0

    /**
     * Each init increments this counter. Coroutines capture its value at launch and drop their
     * results once it has moved on, so a late reply cannot overwrite a newer session. It is
     * volatile so background threads read the latest increment.
     */
    @Volatile
    private var sessionId: Int = 0

    /**
     * Table for the current session. It is null from the start of init until a draft or server
     * response fills it, and it stays null if the fetch fails.
     */
    internal var tableBean: TaskOnlineInspectionTableBean? = null

    /**
     * A copy-on-write list, so UI reads and serialization can iterate while coroutines add results
     * without a concurrent-modification failure. Results keep the order in which they were added.
     */
    internal val taskMatchResults: MutableList<TaskMatchResult> = CopyOnWriteArrayList()
    internal val immersiveApi: ImmersiveApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getRetrofit().create(ImmersiveApi::class.java)
    }

    /**
     * Set to false at the start of init. It becomes true when the draft is restored, the fetch
     * succeeds, or the fetch fails for the current session, so true does not mean tableBean is
     * non-null.
     */
    var isInit: Boolean = false
    internal var checkTableId: String = ""
    internal var shopId: String = ""
    private var procId: String = ""
    /**
     * Read from the current login on every use, so a later login change reaches the draft keys.
     */
    internal val uId: String
        get() = DataCenter.getInstance().loginInfo?.user_info?.id ?: ""

    fun init(checkTableId: String, shopId: String, procId: String) {
        isInit = false
        // The session number is taken before launching, so the coroutine can tell whether a later
        // init has replaced it.
        val session = ++sessionId
        this.checkTableId = checkTableId
        this.shopId = shopId
        this.procId = procId
        // Results and table are cleared synchronously, so callers see no data from the previous
        // session while the load runs.
        taskMatchResults.clear()
        tableBean = null
        GlobalScope.launch {
            val listAdapter: JsonAdapter<List<TaskMatchResult>> = MoshiManager.getInstance().adapter(
                Types.newParameterizedType(List::class.java, TaskMatchResult::class.java)
            )
            // The draft read is a blocking database call, and it runs inside the coroutine rather
            // than on the caller's thread.
            val draft = getDraft(uId, shopId, checkTableId)
            // Drop the draft if init was called again during the read.
            if (session != sessionId) return@launch

            if (draft != null) {
                // A null matchResult or record column is passed to the parser as an empty string.
                taskMatchResults.addAll(listAdapter.fromJson(draft.matchResult ?: "") ?: emptyList())
                tableBean = Gson().fromJson(
                    draft.record ?: "",
                    object : TypeToken<TaskOnlineInspectionTableBean>() {}.type
                )
                isInit = true
            } else {
                // Network path: the flow emits the table bean only when the response passes the
                // success check below.
                flow<TaskOnlineInspectionTableBean> {
                    var traceId: String? = null
                    var path: String? = null
                    try {
                        // A checkTableId that is not numeric is requested as 0.
                        val response = immersiveApi.getCheckList(checkTableId.toLongOrNull() ?: 0)
                        // The trace id is read before the body is checked, so success and failure
                        // tracking both carry it.
                        traceId = response.headers().get("whale_trace_id")
                        // The URL path is read in its own try, so failing to read it only logs an
                        // error and does not fail the request.
                        try {
                            path = response.raw().request().url().encodedPath()
                        } catch (e: Exception) {
                            Log.e("retro-flow", "get request url failed", e)
                        }
                        val bapiRes = response.body()
                        // Success needs HTTP 200, errorCode 10000 and non-null data. For example,
                        // HTTP 200 with errorCode 10001 is tracked as biz_err and thrown as
                        // ApiException, while HTTP 500 is tracked as http_err and thrown as
                        // HttpException.
                        if (response.code() == 200 && bapiRes?.errorCode != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
                            AnalyticsHelper.trackApiRequestSuccess(
                                traceId = traceId ?: "",
                                path = path ?: "",
                                errCode = bapiRes.errorCode ?: 0,
                                errMsg = "",
                            )
                            emit(bapiRes.data!!)
                        } else {
                            Log.e(
                                "RetrofitFlow",
                                "response.code() is ${response.code()}.request bapiRes is $bapiRes"
                            )
                            AnalyticsHelper.trackApiRequestFailed(
                                traceId = traceId ?: "",
                                type = if (response.code() != 200) "http_err" else "biz_err",
                                path = path ?: "",
                                errCode = bapiRes?.errorCode ?: response.code(),
                                errMsg = bapiRes?.errorMsg ?: response.message() ?: "server error",
                            )
                            if (response.code() != 200) {
                                throw HttpException()
                            } else {
                                throw ApiException(
                                    bapiRes?.errorCode ?: response.code(),
                                    bapiRes?.errorMsg ?: response.message() ?: "response error"
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Exceptions thrown above were already tracked, so they are rethrown
                        // unchanged, and cancellation keeps propagating. Any other failure, such
                        // as an exception from the call itself, is tracked with code -1 and
                        // rethrown as HttpException.
                        if (e is CancellationException || e is ApiException || e is HttpException) throw e
                        Log.e("RetrofitFlow", "Exception is $e")
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId = traceId ?: "",
                            type = "http_err",
                            path = path ?: "",
                            errCode = -1,
                            errMsg = e.message ?: "unknown error"
                        )
                        if (e is ApiException) {
                            throw e
                        } else {
                            throw HttpException()
                        }
                    }
                }.flowOn(Dispatchers.IO).onCompletion { e ->
                    if (e != null) {
                        Log.e("retro-flow", "request error", e)
                    }
                }.catch { if (session == sessionId) isInit = true }.next {
                    // Emissions for a replaced session are ignored.
                    if (session != sessionId) return@next
                    isInit = true
                    if (it != null) {
                        tableBean = it
                        // A freshly fetched table is inserted as a new draft row with the current
                        // results. Later saves use the update overload, keyed by the same user,
                        // shop and table ids.
                        saveDraft(
                            ImmersiveDraft(
                                userId = uId,
                                shopId = shopId,
                                checkTableId = checkTableId,
                                record = Gson().toJson(tableBean),
                                matchResult = listAdapter.toJson(taskMatchResults),
                                createTime = System.currentTimeMillis(),
                                lastModify = System.currentTimeMillis()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Picks the prompt for the device language: "en", "ja", or the "ch" entry for any other
     * language, so a French device uses "ch". A missing map, key or non-string value gives an
     * empty string, which falls through to the default. The detail lines, joined by " \n ", and
     * the user's description are always appended.
     */
    internal fun getAiPrompt(detail: String): String {
        val map = WIConfigCenter.getMap("immersive_ai_prompt")
        val prompt = when (Locale.getDefault().language) {
            "en" -> map?.get("en") as? String
            "ja" -> map?.get("ja") as? String
            else -> map?.get("ch") as? String
        } ?: ""
        // Falls back to the built-in prompt when none is configured for the locale
        return prompt.ifEmpty {
            "\"\\\"你是一个店铺的巡检督导，你了解店铺的巡检规则，理解每个巡检项所代表的含义。我现在会给你描述店铺的问题，你需要对我提的问题进行认真的思考，然后判断我的问题属于以下点检项中的哪一项，并输出对应的ID。\\n我会给你示例，你要按照示例进行输出。\\n示例：\\n输入：\\n点检项细则：\\n桌子摆放不整齐，桌面垃圾没有及时清理。03847\\n墙面不张贴任何不符合形象规范的东西。 76329\\n用户描述：\\n桌子摆放较乱，客人吃剩的食物没有及时打扫\\n输出：\\n03847\\n\\n注意，仅返回ID，不要返回点检项细则，不要做解释\\n===================================================\\n输入：\\n点检项细则：\\n\\\"\""
        } + getDetailsDescList().joinToString(separator = " \n ") + " \n  用户描述: $detail"
    }

    /**
     * Flattens groups, then items, then details into one "name id" line per detail, in table
     * order. A detail named "Floor" with id 42 becomes "Floor 42". The list is empty when
     * tableBean is null.
     */
    private fun getDetailsDescList(): List<String> {
        val list = ArrayList<String>()
        tableBean?.groups?.forEach {
            it.items.forEach {
                it.details?.forEach {
                    list.add("${it.name} ${it.id}")
                }
            }
        }
        return list
    }

    fun addMatchResult(taskMatchResult: TaskMatchResult) {
        AnalyticsHelper.trackEvent(
            ImmersiveAnalyticsEvent.ImmersionTaskImageAndVideoCount.eventName,
            mapOf(
                "immersion_image_count" to taskMatchResult.urls.filter { it.fileType == "image" }.size,
                "immersion_video_count" to taskMatchResult.urls.filter { it.fileType == "video" }.size
            )
        )
        val listAdapter: JsonAdapter<List<TaskMatchResult>> = MoshiManager.getInstance().adapter(
            Types.newParameterizedType(List::class.java, TaskMatchResult::class.java)
        )
        // State codes as used in this file: 1 means the AI request is pending, 2 means it failed,
        // and 3 means it matched a detail.
        taskMatchResult.state = 1
        // The result is listed before the request starts, so the UI shows it as pending right
        // away.
        taskMatchResults.add(taskMatchResult)
        val session = sessionId
        GlobalScope.launch {
            val res = try {
                AiRetrofitClient.getImmersiveAiApi(getAiBaseUrl()).aiMatchGroupResult(
                    AiMatchReq(getAiPrompt(taskMatchResult.des), 3)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("ImmersionTaskActivity", "Ai 接口错误")
                // A request error marks the result failed and saves, but only for the current
                // session.
                if (session != sessionId) return@launch
                taskMatchResult.state = 2
                saveDraft(
                    DraftUpdateBean(
                        userId = uId,
                        shopId = shopId,
                        checkTableId = checkTableId,
                        record = Gson().toJson(tableBean),
                        matchResult = listAdapter.toJson(taskMatchResults),
                        lastModify = System.currentTimeMillis()
                    )
                )
                return@launch
            }

            // For a null reply or a replaced session nothing is saved, and the result stays at 1
            // until finishImmersive turns it into 2.
            if (res == null || session != sessionId) return@launch

            if (res.code == 0) {
                val aiResponse = res.data
                var isSuccess = false
                val matchIdStr = aiResponse.answer

                if (matchIdStr?.isNotEmpty() == true) {
                    // Only the first run of digits in the answer is used, so "ID 512." yields
                    // "512".
                    val matchId = """\d+""".toRegex().find(matchIdStr)?.value
                    // The lock lets only one coroutine at a time claim details. A detail whose
                    // immerse_id is already set is skipped, so the first result to claim an id
                    // wins and a later result with the same id ends as failed.
                    if (matchId != null) synchronized(ImmersiveManager) {
                        tableBean?.groups?.forEach {
                            it.items.forEach {
                                it.details.forEach {
                                    if ("${it.id}" == matchId && it.immerse_id?.isNotEmpty() != true) {
                                        taskMatchResult.state = 3
                                        taskMatchResult.matchId = matchId
                                        it.immerse_id = matchId
                                        isSuccess = true
                                    }
                                }
                            }
                        }
                    }
                }

                // The match fails when the answer has no digits, no detail has that id, or the
                // detail was already claimed.
                if (isSuccess) {
                    TrackUtil.trackAnalytics("task_immerse_ai_match_success", emptyMap())
                } else {
                    taskMatchResult.state = 2
                    TrackUtil.trackAnalytics("task_immerse_ai_match_fail", emptyMap())

                }
                // The save stores both the table, now carrying the new immerse_id, and the updated
                // results.
                saveDraft(
                    DraftUpdateBean(
                        userId = uId,
                        shopId = shopId,
                        checkTableId = checkTableId,
                        record = Gson().toJson(tableBean),
                        matchResult = listAdapter.toJson(taskMatchResults),
                        lastModify = System.currentTimeMillis()
                    )
                )
            } else {
                // A reply with a non-zero code counts as failed.
                taskMatchResult.state = 2
                saveDraft(
                    DraftUpdateBean(
                        userId = uId,
                        shopId = shopId,
                        checkTableId = checkTableId,
                        record = Gson().toJson(tableBean),
                        matchResult = listAdapter.toJson(taskMatchResults),
                        lastModify = System.currentTimeMillis()
                    )
                )

            }
        }
    }

    /**
     * Chooses the AI host from the environment value: "dev", "stage", or production for any other
     * value.
     */
    internal fun getAiBaseUrl(): String {
        return when (DataCenter.getInstance().envValue) {
            "dev" -> "https://aml-api.develop.company.example"
            "stage" -> "https://aml-api-public.stage.company.example"
            else -> "https://aml-api-public.company.example"
        }
    }

    /**
     * Sums the details of every item in every group, giving 0 when there is no table.
     */
    fun getTableDetailsCount(): Int {
        return tableBean?.groups?.sumOf {
            it.items.sumOf {
                it.details.size
            }
        } ?: 0
    }

    /**
     * Returns the shared list itself, so callers see later additions and state changes.
     */
    fun readResultState(): List<TaskMatchResult> {
        return taskMatchResults
    }

    /**
     * Inserts a new draft row on the IO dispatcher without waiting for it.
     */
    private fun saveDraft(draft: ImmersiveDraft) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                Database.getInstance().immersiveDraftDao.insertAll(draft)
            }
        }
    }

    /**
     * Updates the existing draft row on the IO dispatcher without waiting for it.
     */
    private fun saveDraft(draft: DraftUpdateBean) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                Database.getInstance().immersiveDraftDao.update(draft)
            }
        }
    }

    /**
     * Saves the draft edited on the Flutter side, then rebuilds the in-memory results and table
     * from that same draft so native state matches it. It neither checks sessionId nor changes
     * isInit.
     */
    fun saveDraftByFlutter(draft: DraftUpdateBean) {
        saveDraft(draft)
        taskMatchResults.clear()
        val listAdapter: JsonAdapter<List<TaskMatchResult>> = MoshiManager.getInstance().adapter(
            Types.newParameterizedType(List::class.java, TaskMatchResult::class.java)
        )
        taskMatchResults.addAll(listAdapter.fromJson(draft.matchResult ?: "") ?: emptyList())
        tableBean = Gson().fromJson(
            draft.record ?: "",
            object : TypeToken<TaskOnlineInspectionTableBean>() {}.type
        )
    }

    /**
     * The draft is deleted for the current login in the background, while the task record, with
     * checkTableId parsed as an int or 0 if it is not numeric, is deleted right away on the
     * caller's path.
     */
    fun deleteDraft(shopId: String, checkTableId: String) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                Database.getInstance().immersiveDraftDao.delete(uId, shopId, checkTableId)
            }
        }
        TaskRecordRepository.deleteRecordByIds(listOf(checkTableId.toIntOrNull() ?: 0))
    }

    /**
     * Only the in-memory list is cleared, and the stored draft keeps its results.
     */
    fun clearMatchResult() {
        taskMatchResults.clear()
    }

    /**
     * Runs on the caller's thread, and init calls it from a background coroutine.
     */
    internal fun getDraft(userId: String, shopId: String, checkTableId: String): ImmersiveDraft? {
        return Database.getInstance().immersiveDraftDao.loadDraftById(userId, shopId, checkTableId)
    }

    fun finishImmersive() {

        // Finish rate is results divided by table details, so 3 results over 10 details gives 0.3.
        val finishRate = taskMatchResults.size.toFloat() / getTableDetailsCount()
        AnalyticsHelper.trackEvent(
            eventName = ImmersiveAnalyticsEvent.ImmersionTaskFinishDetailRate.eventName,
            params = mapOf(
                "immersion_finish_rate" to finishRate
            )
        )

        // Match rate is matched results divided by all results, so 2 matched out of 3 gives about
        // 0.667.
        val matchRate = taskMatchResults.filter { it.state == 3 }.size.toFloat() / taskMatchResults.size
        AnalyticsHelper.trackEvent(
            eventName = ImmersiveAnalyticsEvent.ImmersionTaskAICorrectRate.eventName,
            params = mapOf(
                "immersion_ai_correct_rate" to matchRate
            )
        )

        val listAdapter: JsonAdapter<List<TaskMatchResult>> = MoshiManager.getInstance().adapter(
            Types.newParameterizedType(List::class.java, TaskMatchResult::class.java)
        )
        // Results still pending or failed all become 2 before saving, so the next page only sees 2
        // or 3.
        taskMatchResults.forEach {
            if (it.state != 3) {
                it.state = 2
            }
        }
        saveDraft(
            DraftUpdateBean(
                userId = uId,
                shopId = shopId,
                checkTableId = checkTableId,
                record = Gson().toJson(tableBean),
                matchResult = listAdapter.toJson(taskMatchResults),
                lastModify = System.currentTimeMillis()
            )
        )

        // The success page opens only when every result is 3, and an empty list also counts as
        // success. One failure out of three opens the failure page.
        if (taskMatchResults.filter { it.state == 3 }.size == taskMatchResults.size) {
            turnMatchSuccessPage()
        } else {
            turnMatchFailPage()
        }
    }

    /**
     * Passes the serialized results, table and session ids to the Flutter failure page, which may
     * then save changes back through saveDraftByFlutter.
     */
    private fun turnMatchFailPage() {
        val listAdapter: JsonAdapter<List<TaskMatchResult>> = MoshiManager.getInstance().adapter(
            Types.newParameterizedType(List::class.java, TaskMatchResult::class.java)
        )
        Router.getSharedInstance().open(
            OpenInfo(
                "whale://flutter/task_immerse_match_fail?flutter=true",
                mapOf(
                    "matchResult" to listAdapter.toJson(taskMatchResults),
                    "record" to Gson().toJson(tableBean),
                    "shopId" to shopId,
                    "checkTableId" to checkTableId,
                    "procId" to procId
                )
            )
        )
    }

    /**
     * Same payload as the failure page; only the route differs.
     */
    private fun turnMatchSuccessPage() {
        val listAdapter: JsonAdapter<List<TaskMatchResult>> = MoshiManager.getInstance().adapter(
            Types.newParameterizedType(List::class.java, TaskMatchResult::class.java)
        )
        Router.getSharedInstance().open(
            OpenInfo(
                "whale://flutter/task_immerse_match_success?flutter=true",
                mapOf(
                    "matchResult" to listAdapter.toJson(taskMatchResults),
                    "record" to Gson().toJson(tableBean),
                    "shopId" to shopId,
                    "checkTableId" to checkTableId,
                    "procId" to procId
                )
            )
        )
    }

    /**
     * Closes the four immersive Flutter routes, including the manual and supplement pages, and
     * then sends the finish event naming ImmersionTaskActivity.
     */
    fun closeImmersionTaskPage() {
        Router.getSharedInstance().closeForPageList(
            listOf(
                "whale://flutter/task_immerse_match_success",
                "whale://flutter/task_immerse_match_fail",
                "whale://flutter/task_immerse_match_manual",
                "whale://flutter/task_immerse_match_supple"
            ),
            false
        )
        XApp.sendEvent(
            EventConst.EVENT_ACTIVITY_FINISH,
            "ImmersionTaskActivity"
        )
    }
}
