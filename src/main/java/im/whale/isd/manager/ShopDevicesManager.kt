/*
 * Fetches online and offline device counts for the shop ids in DataCenter and passes them to a
 * caller's callback. It also adds two list extensions for splitting a list into pieces.
 * getDevicesCount runs a one-shot flow on the IO dispatcher: it sends a DeviceStatusReq, reports
 * success or failure to AnalyticsHelper, and emits the response data. The list of shop ids
 * actually sent is shared with the callback, so the counts can be matched to those ids.
 */
package im.whale.isd.manager

import android.util.Log
import im.whale.isd.common.DataCenter
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.mine.api.DeviceStatusApi
import im.whale.isd.mine.api.DeviceStatusReq
import im.whale.isd.mine.api.DevicesStatusResponse
import im.whale.isd.videoShop.engine.request.VideoShopRequest
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.retry

object ShopDevicesManager {

    /**
     * Created as soon as the object is initialised. Being a nullable var, it can be reset, and
     * getDevicesCount recreates it from RetrofitFlow when it is null.
     */
    var shopApi: DeviceStatusApi? = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RetrofitFlow.getRetrofit().create(DeviceStatusApi::class.java) }.value

    /**
     * Suspends until the request finishes. The flow is retried up to three more times after a
     * failure, and a final failure is only logged, so the callback is not called in that case.
     */
    suspend fun getDevicesCount(rule: List<String>, countCallBack: (onlineCount: Int, offlineCount: Int, reqShopIds:CopyOnWriteArrayList<String>) -> Unit) {
        // Rebuilds the API if shopApi has been set to null; if the rebuilt value is still null,
        // the let block below is skipped.
        if (shopApi == null) {
            shopApi = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RetrofitFlow.getRetrofit().create(DeviceStatusApi::class.java) }.value
        }
        shopApi?.let {
            withContext(Dispatchers.IO) {
                // A thread-safe list, because it is filled on the IO dispatcher and then read
                // inside the callback.
                val reqShopId = CopyOnWriteArrayList<String>()
                flow<DevicesStatusResponse> {
                    var traceId: String? = null
                    var path: String? = null
                    try {
                        val request = VideoShopRequest().apply {
                            limit = -1
                            offset = 0
                            alive_status = 1
                            shop_id = DataCenter.getInstance().shopIds
                            with_device = true
                        }
                        // Clearing and refilling on each attempt keeps the list equal to the ids
                        // sent in the latest request, so retries do not add duplicates.
                        reqShopId.clear()
                        reqShopId.addAll(DataCenter.getInstance().shopIds)
                        val req = DeviceStatusReq(reqShopId, rule)
                        val response = it.devicesStatus(req)
                        // The trace id and path are kept only for the analytics reports.
                        traceId = response.headers().get("whale_trace_id")
                        try {
                            // This has its own try, so failing to read the path only loses that
                            // detail and does not fail the request.
                            path = response.raw().request().url().encodedPath()
                        } catch (ex: Exception) {
                            Log.e("retro-flow", "get request url failed", ex)
                        }

                        val bapiRes = response.body()
                        val errorCode = bapiRes?.errorCode
                        // 10000 is the success code of the business API
                        if (response.code() != 200 || bapiRes == null || errorCode != 10000 || bapiRes.data == null) {
                            Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                            AnalyticsHelper.trackApiRequestFailed(
                                traceId ?: "",
                                if (response.code() == 200) {
                                    "biz_err"
                                } else {
                                    "http_err"
                                },
                                path ?: "",
                                bapiRes?.errorCode ?: response.code(),
                                bapiRes?.errorMsg ?: response.message() ?: "server error",
                            )
                            // A non-200 status becomes HttpException and is tracked as http_err. A
                            // 200 status with a bad body becomes ApiException and is tracked as
                            // biz_err.
                            if (response.code() != 200) throw HttpException()
                            throw ApiException(bapiRes?.errorCode ?: response.code(), bapiRes?.errorMsg ?: response.message() ?: "response error")
                        } else {
                            AnalyticsHelper.trackApiRequestSuccess(
                                traceId ?: "",
                                path ?: "",
                                errorCode ?: 0,
                                "",
                            )
                            // The check above has already made sure that bapiRes and its data are
                            // non-null.
                            emit(bapiRes!!.data)
                        }
                    } catch (e: Exception) {
                        // Exceptions already tracked above are rethrown unchanged. Other
                        // exceptions, such as I/O errors, are tracked as http_err with code -1 and
                        // turned into HttpException.
                        if (e is CancellationException || e is ApiException || e is HttpException) throw e
                        Log.e("RetrofitFlow", "Exception is $e")
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            "http_err",
                            path ?: "",
                            -1,
                            e.message ?: "unknown error",
                        )

                        if (e is ApiException) throw e
                        throw HttpException()
                    }
                }.flowOn(Dispatchers.IO)
                    .onCompletion {
                        // Because this sits upstream of retry(3), it logs every failed attempt,
                        // not only the last one.
                        if (it != null) {
                            Log.e("retro-flow", "request error", it)
                        }
                    }
                    .retry(3)
                    .catch { e ->
                        Log.d("ShopDevicesManager", e.toString())
                    }
                    .next {
                        // The callback runs only when deviceStatus is present.
                        it.deviceStatus?.let { deviceStatus ->
                            countCallBack(deviceStatus.online, deviceStatus.offline,reqShopId)
                        }

                    }
            }
        }

    }

}

/**
 * Splits the list by index / size, in order. For example, five items with size 2 give
 * [[a,b],[c,d],[e]], and an empty list gives an empty result.
 */
fun <T> List<T>.chunkedToSize(size: Int): List<List<T>> {
    return withIndex().groupBy { it.index / size }
        .map { (_, groupedValues) -> groupedValues.map { it.value } }
}

/**
 * Splits the list into at most groupCount groups, each of at least about minSize items, spreading
 * any leftover items over the first groups. The groups are subList views of the receiver.
 */
fun <T> List<T>.divideIntoGroups(groupCount: Int, minSize: Int): List<List<T>> {
    val halfSize = this.size / minSize
    val totalGroups = minOf(halfSize, groupCount)

    // For example, 10 items with groupCount 3 and minSize 2 give totalGroups 3, baseSize 3 and
    // remainder 1, so the group sizes are 4, 3 and 3.
    val baseSize = this.size / totalGroups
    val remainder = this.size % totalGroups

    var start = 0
    return (1..totalGroups).map { index ->
        val end = start + if (index <= remainder) baseSize + 1 else baseSize
        subList(start, end).also { start = end }
    }
}
