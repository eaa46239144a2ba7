/*
 * Tracks one device's quota-viewing session, keyed by sn, through the start, keep-alive and end
 * calls on EquityStreamEngine, and reports the start check to an EquityCallBack. checkEquityPlay
 * sets state to 1 and asks to start; sendEquityHeartbeatPacket calls keep-alive only while state
 * is 1; disConnectReport sets state to 2 and reports the end. sn is read when each request is made
 * and callBack when its response arrives, so setSn must come before the calls.
 */
package im.whale.isd.videoDevice.utils

import android.text.TextUtils
import android.util.Log
import im.whale.isd.common.http.RestResponse
import im.whale.isd.videoDevice.engine.EquityStreamEngine
import im.whale.isd.videoDevice.engine.response.EquityStartStreamResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EquityManager {
    /**
     * 0 is idle or reset by removeState, 1 means a start check was sent, and 2 means the end was
     * reported; a new check is allowed from 0 or 2.
     */
    private var state: Int = 0

    private var callBack: EquityCallBack? = null

    private var sn: String = ""

    /**
     * Responses that arrive later find callBack null, so no result is delivered.
     */
    fun release() {
        callBack = null
    }

    fun setCallBack(callBack: EquityCallBack) {
        this.callBack = callBack
    }

    fun setSn(sn: String) {
        this.sn = sn
    }

    fun removeState() {
        state = 0
    }

    /**
     * 是否配额不足接口
     */
    fun checkEquityPlay() {
        // Blocks a second start while one is active; state stays 1 whether the request succeeds or
        // fails, until disConnectReport or removeState changes it.
        if (state == 1) return
        state = 1
        EquityStreamEngine.instance.equityStartStreaming(
            sn,
            object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        if (response.isSuccessful && !TextUtils.isEmpty(response.body())) {

                            val rsp =
                                RestResponse.getData(
                                    response.body(),
                                    EquityStartStreamResponse::class.java
                                ) as EquityStartStreamResponse

                            // A failed or empty response, an empty list or a parse exception
                            // caught below delivers no callback at all.
                            if (!rsp.result_list.isNullOrEmpty()) {
                                val equityResult = rsp.result_list.getOrNull(0) ?: return
                                Log.d("'xwlTs", "checkEquityPlay $sn viewed_equity_check = ${equityResult.viewed_equity_check} viewing_equity_check = ${equityResult.viewing_equity_check}")
                                // The checks run in order: a false viewed_equity_check reports
                                // errorInEquityPlayNum even if viewing_equity_check is also false,
                                // and only both true reach equitySuccess.
                                if (!equityResult.viewed_equity_check) {
                                    callBack?.errorInEquityPlayNum()
                                    return
                                }
                                //直播配额不满足
                                if (!equityResult.viewing_equity_check) {
                                    callBack?.errorInEquityConcurrency()
                                    return
                                }
                                callBack?.equitySuccess()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {

                }
            }
        )
    }

    /**
     * 配额查看中心跳
     */
    fun sendEquityHeartbeatPacket() {
        // Skipped unless a start check has set state 1, so after disConnectReport or removeState
        // nothing is sent; the response is only logged.
        if (state != 1) return
        EquityStreamEngine.instance.equityKeepStreaming(
            sn,
            object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    Log.d("'xwlTs", "sendEquityHeartbeatPacket ${response.isSuccessful} $sn ${System.currentTimeMillis()}")
                }

                override fun onFailure(call: Call<String>, t: Throwable) {

                }
            }
        )
    }

    /**
     * 上报配额查看结束接口调用
     */
    fun disConnectReport() {
        if (state != 1) return//不在配额查看中
        // Setting 2 before the request stops further heartbeats and turns a repeat call into a
        // no-op.
        state = 2
        EquityStreamEngine.instance.equityEndStreaming(
            sn,
            object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    Log.d("'xwlTs", "disConnectReport ${response.isSuccessful} $sn ${System.currentTimeMillis()}")
                }

                override fun onFailure(call: Call<String>, t: Throwable) {

                }
            }
        )
    }

    interface EquityCallBack {
        fun errorInEquityPlayNum()
        fun errorInEquityConcurrency()
        fun equitySuccess()
    }
}
