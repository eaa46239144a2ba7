/*
 * Runs the selected-ids request on Dispatchers.IO and collects the result with
 * SelectedSpaceCollector in the caller's coroutine context.
 */
package im.whale.isd.spaceData

import android.util.Log
import im.whale.isd.common.api.ApiCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

internal suspend fun loadSelectedSpaceData(retry: Int, callback: ApiCallback<SpaceSelectedList>? = null) {
    val mFlowApi = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SpaceApiProvider.invoke()
    }.value
    flow {
        requestSelectedSpaceIds(mFlowApi)
    }.flowOn(Dispatchers.IO).onCompletion {
        if (it != null) Log.e("retro-flow", "request error", it)
    }.catch {
        handleSelectedSpaceDataError(it, retry, callback)
    }.catch {
        // 吞掉剩余异常
    }.collect(SelectedSpaceCollector(callback))
}
