/*
 * Network engine for the config list, built on BEngine. getConfigList builds the ConfigCenterApi
 * service through create and enqueues the request. It calls back only when the HTTP call succeeds
 * and the parsed body reports success, and every other outcome is logged and dropped. The two
 * override hooks handle responses tagged with business id 140001 by broadcasting success or
 * failure events through XApp.sendEvent. They leave all other business ids to the base class.
 */
package im.whale.isd.common.config.api

import android.util.Log
import com.tellalor.XApp
import com.tellalor.framework.engine.XEngine
import im.whale.isd.common.EventConst
import im.whale.isd.common.config.ConfigCenter.TAG_CONFIG_CENTER
import im.whale.isd.common.http.BEngine
import im.whale.isd.common.http.RestResponse
import im.whale.isd.common.utils.XLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfigEngine : BEngine() {

    companion object {
        fun getInstance(): ConfigEngine {
            // Looks the engine up through XEngine.shareInstance by class and casts the result.
            return XEngine.shareInstance(ConfigEngine::class.java) as ConfigEngine
        }

        const val BUSINESS_CONFIG_LIST = 140001
    }

    fun getConfigList(req: ConfigListReq, callback: (configListResp: ConfigListResp) -> Unit) {
        // enqueue returns at once; the result arrives later in onResponse or onFailure.
        create(ConfigCenterApi::class.java).getConfigList(req).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {

                // A non-2xx status is logged and the callback is skipped.
                if (!response.isSuccessful) {
                    Log.e(TAG_CONFIG_CENTER, "getConfigList failed, code: ${response.code()}, msg: ${response.message()}")
                    return
                }

                // If getData yields null, this returns without a log or callback.
                val resp = RestResponse.getData(response.body(), ConfigListResp::class.java) ?: return

                // HTTP can succeed while the body carries an error code; errno and errmsg are then
                // only logged.
                if (resp.isSuccess()) {
                    callback(resp)
                } else {
                    Log.e(TAG_CONFIG_CENTER, "getConfigList failed, code: ${resp.errno}, msg: ${resp.errmsg}")
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                Log.e(TAG_CONFIG_CENTER, "getConfigList failed, msg: ${t.message}")
            }
        })
    }

    override fun onHttpSuccessResponse(
        content: RestResponse?,
        httpCode: Int, uniqueId: Long,
        businessId: Int,
        requestVar: Any?, cacheKey: String?,
        response: Response<String>?
    ) {
        XLog.d("onHttpSuccessResponse: $httpCode, ${content?.rawString}, $businessId")

        // Responses for other business ids produce no event here.
        if (businessId != BUSINESS_CONFIG_LIST) {
            return
        }
        // A null body and a failure code are both reported as the same fail event.
        if (content == null || !content.isSuccess()) {
            // fetch config failed
            XApp.sendEvent(EventConst.EVENT_GET_CONFIG_LIST_FAIL)
            return
        }
        // data can still be null here, and the OK event is sent with it either way.
        val data = RestResponse.getData(content.rawString, ConfigListResp::class.java) as ConfigListResp?
        // fetch config succeeded
        XApp.sendEvent(EventConst.EVENT_GET_CONFIG_LIST_OK, data)
    }

    override fun onHttpUnSuccessResponse(
        content: String?,
        httpCode: Int,
        uniqueId: Long,
        businessId: Int,
        requestVar: Any?,
        cacheKey: String?
    ): Boolean {

        XLog.d("onHttpUnSuccessResponse: $httpCode, $content, $businessId")

        if (businessId != BUSINESS_CONFIG_LIST) {
            return super.onHttpUnSuccessResponse(content, httpCode, uniqueId, businessId, requestVar, cacheKey)
        }

        // fetch config failed
        XApp.sendEvent(EventConst.EVENT_GET_CONFIG_LIST_FAIL, content)
        // The base result is returned on both paths, so the fail event does not change how the
        // failure is handled afterwards.
        return super.onHttpUnSuccessResponse(content, httpCode, uniqueId, businessId, requestVar, cacheKey)
    }
}
