/*
 * Runs iFlytek cloud dictation. init obtains the RECORD_AUDIO permission and marks the object
 * ready; startSpeech creates and configures a fresh recognizer and starts listening; stopSpeech
 * ends recording on the latest recognizer. Recognized text flows from the shared
 * recognizerListener to the callbacks list, which holds only the listener from the most recent
 * startSpeech. isInit, mIat and callbacks are singleton state, and nothing here synchronizes them.
 */
package im.whale.isd.task.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.core.app.ActivityCompat

import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.utils.PermissionsUtil

/**
 * 科大讯飞听写助手工具类
 */
object SpeechUtils {
    /**
     * Becomes true only once RECORD_AUDIO is seen as granted and is never reset here. Once it is
     * true, startSpeech skips its own permission check.
     */
    private var isInit = false

    const val TAG = "SpeechUtils"

    /**
     * Holds the recognizer from the latest successful createRecognizer call and stays null until
     * one succeeds.
     */
    private var mIat: SpeechRecognizer? = null

    private var callbacks = mutableListOf<SpeechListener>()

    /**
     * A failed init only produces a toast; startSpeech still configures and starts the recognizer
     * regardless.
     */
    private val mInitListener =
        InitListener { code ->
            Log.d(TAG, "SpeechRecognizer init() code = $code")
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.toastMsg("初始化失败，错误码：$code,请点击网址https://www.xfyun.cn/document/error-code查询解决方案")
            }
        }

    private val recognizerListener: RecognizerListener = object : RecognizerListener {

        override fun onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            Log.d(TAG, "onBeginOfSpeech: ")
        }

        override fun onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }

        // isLast is not checked, so every non-null result chunk is forwarded, including the final
        // one, in the plain format set by result_type.
        override fun onResult(results: RecognizerResult?, isLast: Boolean) {
            val resultString = results?.resultString
            if (resultString != null) {
                for (callback in callbacks) {
                    callback.onResult(resultString)
                }
            }
        }

        // A SpeechListener only hears about results; errors, events and volume levels stop here.
        override fun onError(error: SpeechError?) {
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        }

        override fun onVolumeChanged(volume: Int, data: ByteArray?) {

        }
    }

    /**
     * 初始化
     */
    fun init(activity: Activity) {
        // isInit is set only once RECORD_AUDIO is held; otherwise a request or settings prompt is
        // issued, and startSpeech goes ahead once the user has granted the permission.
        if (isInit) {
            return
        }

        // 检查录音权限
        if (PermissionsUtil.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)){
            isInit = true
            return
        }

        // This is true after an earlier denial, so the user is sent to the app settings instead of
        // being asked again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
            ToastUtil.toastMsg(activity.getString(R.string.p_yuyin))
            PermissionsUtil.goToSetting(activity)
        } else {
            PermissionsUtil.checkAndRequestMutilPermission(
                {
                    ToastUtil.toastMsg(activity.getString(R.string.p_yuyin))
                },
                activity.getString(R.string.p_yuyin),
                activity, Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * 获取初始化状态
     */
    fun getInitState(): Boolean {
        return isInit
    }

    /**
     * 开始讲话
     */
    fun startSpeech(context: Context, callback: SpeechListener) {
        // With neither the flag nor the permission, the call only logs and returns; the callback
        // is not stored and receives nothing.
        if (!isInit && !PermissionsUtil.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
            Log.e(TAG, "startSpeech: 没有初始化")
            return
        }
        Log.d(TAG, "startSpeech: ")
        // Clearing first keeps a single listener, so results from a new session go only to the
        // latest caller.
        callbacks.clear()
        callbacks.add(callback)
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        val recognizer = SpeechRecognizer.createRecognizer(context.applicationContext, mInitListener)
        if (recognizer != null) {
            mIat = recognizer
            // 清空语法和主题参数
            mIat?.setParameter("cloud_grammar", null);
            mIat?.setParameter("subject", null);
            // 设置返回结果格式
            mIat?.setParameter("result_type", "plain");
            // 设置听写引擎
            mIat?.setParameter("engine_type", "cloud");
            // 设置语言
            mIat?.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat?.setParameter("accent", "mandarin");
            // 设置语音前端点:静音超时时间，单位ms，即用户多长时间不说话则当做超时处理
            mIat?.setParameter("vad_bos", "10000");
            // 设置语音后端点:后端点静音检测时间，单位ms，即用户停止说话多长时间内即认为不再输入， 自动停止录音
            mIat?.setParameter("vad_eos", "10000");
            // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
            mIat?.setParameter("asr_ptt", "1");
            //静默方式开始
            mIat?.startListening(recognizerListener)
        }
    }

    /**
     * 停止讲话
     */
    fun stopSpeech() {
        Log.d(TAG, "stopSpeech: ")
        // Only recording stops; the recognizer stays in mIat. If no recognizer has been created
        // yet, this does nothing.
        mIat?.stopListening()
    }

    /**
     * Implemented by startSpeech callers; onResult receives each non-null result string from the
     * current session.
     */
    interface SpeechListener {
        fun onResult(result: String)
    }
}
