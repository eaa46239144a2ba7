/*
 * Measures frame rate by counting Choreographer frame callbacks until the elapsed wall time passes
 * a period, then reporting frames per second. start() resets the counters and posts the first
 * callback, doFrame reposts itself while running, and stop() removes the pending callback. Page
 * resume starts measuring and page pause stops it. Each rate goes to onFpsChange and to the alarm
 * manager, whose result is stored for its next call.
 */
package im.whale.wpk.performance.monitor

import android.content.Context
import android.view.Choreographer
import im.whale.wpk.performance.WPKAlarmManager
import im.whale.wpk.performance.WPKConfig

class FPSMonitor(
    context: Context,
    private val wpkConfig: WPKConfig? = null,
    private val onFpsChange: (Int) -> Unit
) : WPKMonitor(context, wpkConfig), Choreographer.FrameCallback {

    /**
     * 统计周期的起始时间（纳秒），间隔超过统计周期时计算fps
     */
    private var frameTime = 0L

    /**
     * 统计周期内的帧数
     */
    private var frameCount = 0

    /**
     * Holds the value returned by WPKAlarmManager.fpsAlarm and passes it back next period; start()
     * does not reset it.
     */
    private var count = 0
    private var running = false

    private var pageName: String = ""

    override fun initMonitor() {
    }

    override fun onResume(pageName: String) {
        this.pageName = pageName
        super.onResume(pageName)
        start()
    }

    override fun onPause(pageName: String) {
        stop()
    }

    fun start() {
        if (running) {
            return
        }

        frameCount = 0
        frameTime = System.nanoTime()

        running = true
        Choreographer.getInstance().postFrameCallback(this)

    }


    fun stop() {
        if (!running) {
            return
        }
        running = false
        Choreographer.getInstance().removeFrameCallback(this)
    }

    override fun doFrame(frameTimeNanos: Long) {
        try {
            if (running) {
                frameCount++
                val now: Long = System.nanoTime()
                val wall = now - frameTime
                // Compared with a nanoTime difference, so uploadPeriod is read as nanoseconds; a
                // null or non-FPS config falls back to one second.
                val period: Long = (wpkConfig as? WPKConfig.FPSConfig)?.uploadPeriod?.toLong()
                    ?: 1000000000L
                if (wall > period) {
                    // Example: 61 frames over 1,010,000,000 ns gives about 60.4, truncated to 60.
                    val fps = (frameCount * 1E09 / wall).toInt()
                    onFpsChange(fps)
                    count = WPKAlarmManager.fpsAlarm(
                        fps,
                        count,
                        wpkConfig as? WPKConfig.FPSConfig,
                        pageName
                    )
                    frameCount = 0
                    frameTime = now
                }
                // Frame callbacks fire once, so reposting keeps the counting going; after stop()
                // the check above ends the chain.
                Choreographer.getInstance().postFrameCallback(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
