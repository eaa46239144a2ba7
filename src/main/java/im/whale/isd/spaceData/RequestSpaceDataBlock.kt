/*
 * Fetches the whole shop list page by page through SpaceApi and hands the merged list to the
 * callback. Each call builds a flow that requests one page on the IO dispatcher, reports success
 * or failure to AnalyticsHelper, and emits the response data, turning failures into ApiException
 * or HttpException. The catch stage logs out on token error codes or otherwise retries, while the
 * next stage appends the page to temp and either finishes or asks for the following page.
 */
package im.whale.isd.spaceData

import android.util.Log
import im.whale.isd.common.DataCenter
import im.whale.isd.common.api.ApiCallback
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.spaceData.api.GetShopListReq
import im.whale.isd.spaceData.api.GetShopListResp
import im.whale.isd.spaceData.api.SpaceApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

internal suspend fun requestSpaceData(
    retry: Int,
    temp: ArrayList<ShopDetail.ShopBean>,
    offset: Int,
    limit: Int,
    all: Boolean,
    callback: ApiCallback<ArrayList<ShopDetail.ShopBean>>,
) {
    val api = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getRetrofit().create(SpaceApi::class.java)
    }.value
    flow<GetShopListResp> {
        var traceId: String? = null
        var path: String? = null
        try {
            val response = api.getShopList(GetShopListReq().apply {
                this.offset = offset
                this.limit = limit
                this.all = all
            })
            // Trace id and path are read before the status check so failure tracking can report
            // them; if anything throws first they stay null and are sent as empty strings.
            traceId = response.headers().get("whale_trace_id")
            try {
                path = response.raw().request().url().encodedPath()
            } catch (ex: Exception) {
                Log.e("retro-flow", "get request url failed", ex)
            }
            val bapiRes = response.body()
            // A non-200 status, missing body, errorCode other than 10000 or null data all count as
            // failure, tagged "biz_err" only when the status is 200.
            if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                Log.e("RetrofitFlow", "response.code() is " + response.code() + ".request bapiRes is " + bapiRes)
                AnalyticsHelper.trackApiRequestFailed(
                    traceId ?: "",
                    if (response.code() == 200) "biz_err" else "http_err",
                    path ?: "",
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "server error"
                )
                // For example, status 500 throws HttpException, while status 200 with errorCode
                // 10001 throws ApiException carrying 10001.
                if (response.code() != 200) {
                    throw HttpException()
                }
                throw ApiException(
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "response error"
                )
            }
            AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes.errorCode ?: 0, "")
            emit(bapiRes.data as GetShopListResp)
        } catch (e: Exception) {
            // Exceptions raised above pass through untracked a second time; others, such as
            // network errors, are tracked with code -1 and become HttpException.
            if (e is CancellationException || e is ApiException || e is HttpException) throw e
            Log.e("RetrofitFlow", "Exception is $e")
            AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
            if (e is ApiException) {
                throw e
            }
            throw HttpException()
        }
    }
        .flowOn(Dispatchers.IO)
        .onCompletion { ex ->
            ex?.let { Log.e("retro-flow", "request error", it) }
        }
        .catch { ex ->
            if (ex is ApiException) {
                // These codes mean the token was rejected, so the user is logged out and the
                // callback fails with the code, with no retry.
                if (ex.code == 65002 || ex.code == 62357 || ex.code == 65001) {
                    // 后端返回token异常
                    DataCenter.getInstance().quitLogin("后端返回token异常")
                    callback.onFailure(ex.code, ex.message ?: "token expired")
                    return@catch
                }
            }
            // 重试逻辑
            if (retry > 0) {
                // Repeats the same page with the same accumulated list and one fewer retry; at
                // zero the callback fails with code 0.
                SpaceDataManager.requestSpaceData(retry - 1, temp, offset, limit, all, callback)
            } else {
                callback.onFailure(0, ex.message ?: "")
            }
        }
        .next { data ->
            // 请求成功
            val list: List<ShopDetail.ShopBean> = data.shops ?: arrayListOf()
            // 分页
            val merge = arrayListOf<ShopDetail.ShopBean>()
            merge.addAll(temp)
            merge.addAll(list)

            // A short page ends paging: with limit 20, a full page at offset 0 requests offset 20,
            // and 7 shops there finish with 27; null shops counts as empty.
            if (list.size < limit) {
                //empty or last page
                callback.onSuccess(merge)
            } else {
                // Each new page starts again with 5 retries.
                SpaceDataManager.requestSpaceData(
                    5,
                    merge,
                    offset + limit,
                    limit,
                    all,
                    callback
                )
            }
        }
}
