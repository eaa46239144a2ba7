/*
 * Video view built on P2PVideoView that forces its height to 16:9 of its measured width and adds
 * its texture view once layout has given it a size. Numeric playback states and disconnection
 * events are turned into calls on an optional PlayerCallback, which is set through
 * setPlayerCallback. Most of these callbacks also receive whether they ran on the main thread, so
 * the receiver can decide whether to switch threads. The prepare event is instead posted to the
 * view's message queue.
 */
package im.whale.isd.videoShop.autoplay

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import im.whale.isd.common.utils.XLog
import im.whale.isd.videoDevice.widget.p2p.P2PVideoView

class P2PAutoPlayer
@JvmOverloads
constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : P2PVideoView(context, attrs, defStyleAttr) {

    private var callback: PlayerCallback? = null

    private var isFirst = true

    init {
        // The post runs after the first layout pass, so width and height are measured values
        // rather than the zeros present during construction.
        post { setupSurface(width, height) }
    }

    internal fun setPlayerCallback(callback: PlayerCallback?) {
        this.callback = callback
    }

    private fun setupSurface(width: Int, height: Int) {
        Log.d("P2PVideoView", "setupSurface width: $width, height: $height")
        val params = FrameLayout.LayoutParams(
                width,
                height
        )
        initSurface()
        resizeTextureView(width, height)
        addView(mTextureView, params)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Keep a 16:9 aspect ratio based on the measured width
        val height = View.MeasureSpec.getSize(widthMeasureSpec) * 9 / 16
        val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun onProgress(percent: Float, totalTime: Long) {
        Log.d("P2PVideoView", "onProgress percent $percent totalTime $totalTime")
    }

    override fun videoState(state: Int) {
        XLog.d("videoState ::: $state")
        // State 1 is posted to the UI thread, states 2, 4 and 5 are called on the current thread,
        // and any other state is ignored.
        when (state) {
            1 -> {
                post {
                    callback?.onPlayerPrepare()
                }
            }

            2 -> {
                callback?.onPlayerPlay(isMainThread())

            }
            4 -> {
                callback?.onPlayerAliveStart(isMainThread())
            }
            5 -> {
                callback?.onPlayerAlivePause(isMainThread())
            }
        }
    }

    override fun hideVoice() {
        Log.d("P2PVideoView", "hideVoice")
    }

    override fun changeAudioAbility(hasAudioAbility: Boolean) {
        Log.d("P2PVideoView", "changeAudioAbility: $hasAudioAbility")
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {
        //如果断网了
        if (!isConnected) {
            callback?.onNetworkStatusChanged(isConnected)
        }
    }

    private fun isMainThread(): Boolean {
        // This returns null on a thread without a looper, which makes the result false.
        val currentThread = Looper.myLooper()
        val mainLooper = Looper.getMainLooper()
        return mainLooper == currentThread
    }

    interface PlayerCallback {
        fun onPlayerAliveStart(isMainThread: Boolean)
        fun onPlayerAlivePause(isMainThread: Boolean)
        fun onPlayerPrepare()
        fun onPlayerPlay(isMainThread: Boolean)
        fun onNetworkStatusChanged(isConnected: Boolean)
        fun onProgress(percent: Float, totalTime: Long)
    }
}
