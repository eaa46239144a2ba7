/*
 * Starts a background poll that asks TaskEngine for the message count once a minute, but only
 * while the login info holds a non-empty access token.
 */
package im.whale.isd.common.utils

import im.whale.isd.common.DataCenter
import im.whale.isd.task.data.MessageRecordScope
import im.whale.isd.task.engine.TaskEngine

import android.text.TextUtils

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MessageCacheManager : CoroutineScope by MessageRecordScope() {
    fun startCache() {
        // Each call creates a new Timer thread, so calling this twice polls twice as often. The
        // coroutine only schedules the task and then finishes; the Timer keeps running after that.
        launch {
            withContext(Dispatchers.IO) {
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        val accessToken: String
                        // Missing login info or any exception counts as no token, so that tick is
                        // skipped and the next one tries again.
                        accessToken = try {
                            DataCenter.getInstance().loginInfo?.access_token ?: ""
                        } catch (e: Exception) {
                            ""
                        }
                        if (!TextUtils.isEmpty(accessToken)) {
                            //获取消息
                            TaskEngine.getInstance().getMessageCount()
                        }
                    }
                }, 1, 1 * 60 * 1000.toLong())
            }
        }
    }
}
