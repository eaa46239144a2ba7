/*
 * Answers Flutter's questions about which app build is running, each as JSON {"result": bool}.
 * Every answer is fixed except isAVATR, which asks BranchManager; isMainApp is always true and the
 * other fixed answers are false.
 */
package im.whale.isd.flutter.ffi.channel

import android.content.Context

import im.whale.isd.branch.BranchManager
import im.whale.isd.flutter.ffi.FlutterFfiChannelManager

import io.flutter.plugin.common.MethodCall

class PrivatizationMethodChannel(context: Context) : FlutterFfiChannelManager(context) {
    /**
     * 是否是壳工程
     */
    fun isMainApp(methodCall: MethodCall): String {
        return gson.toJson(hashMapOf<String, Any?>("result" to true))
    }

    /**
     * 是否是国际版
     */
    fun isGlobalApp(methodCall: MethodCall): String {
        return gson.toJson(hashMapOf<String, Any?>("result" to false))
    }

    /**
     * 是否是私有化
     */
    fun isPrivatization(methodCall: MethodCall): String {
        return gson.toJson(hashMapOf<String, Any?>("result" to false))
    }

    fun isLotus(methodCall: MethodCall): String {
        return gson.toJson(hashMapOf<String, Any?>("result" to false))
    }

    fun isTengShiAuto(methodCall: MethodCall): String {
        return gson.toJson(hashMapOf<String, Any?>("result" to false))
    }

    fun isZhuHaiMianShui(methodCall: MethodCall): String {
        return gson.toJson(hashMapOf<String, Any?>("result" to false))
    }

    fun isAVATR(methodCall: MethodCall): String {
        // True only for a private build whose private channel equals "avatr"; a non-private build
        // gives false without reading the channel.
        val result = BranchManager.isPrivate() && BranchManager.getPrivateChannel() == "avatr"
        return gson.toJson(hashMapOf<String, Any?>("result" to result))
    }

    fun isZhongMian(methodCall: MethodCall): String {
        return gson.toJson(hashMapOf<String, Any?>("result" to false))
    }
}
