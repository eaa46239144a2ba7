/*
 * Shows a non-focusable popup offering feedback on an AI actor event, sliding in and out and
 * closing itself after a countdown. The constructor inflates the layout, configures the window and
 * picks the slide direction; updateGravityAnim also swaps in a fresh timer, which only starts when
 * showAtLocation runs. Every dismissal path cancels the timer. dismiss drops the exit animation if
 * less than TRANSITION_DURATION has passed since showing, while dismissImmediately always drops
 * it.
 */
package im.whale.isd.aienable.ui.dialog

import android.content.Context
import android.os.CountDownTimer
import android.transition.Slide
import android.transition.Visibility
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.tencent.wcdb.support.Log
import im.whale.isd.R
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.databinding.ViewAiEventBadcaseBinding

class FeedbackPopup(
    val context: Context,
    val event: AiEnableResponse.AiActorEvent,
    val onFeedback: () -> Unit
) :
    PopupWindow(context) {
    val binding = ViewAiEventBadcaseBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * Declared after binding and before init because Kotlin runs initializers in order; init then
     * replaces this instance through refreshTimer. With TRANSITION_DURATION = 1000 it runs 10000
     * ms, ticking every 100 ms, then dismisses.
     */
    private var timer = CountDownTimerWithStartMillis(
        TRANSITION_DURATION * 10,
        TRANSITION_DURATION / 10
    ) {
        dismiss()
    }

    init {
        initView(context)
    }

    fun initView(context: Context) {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = context.resources.getDimensionPixelSize(R.dimen.dp_94)
        // Not focusable, so the window beneath keeps input focus; with outside touches enabled,
        // taps elsewhere reach the interceptor as ACTION_OUTSIDE.
        isFocusable = false
        isOutsideTouchable = true
        isTouchable = true
        setBackgroundDrawable(null)
        // Reports the feedback before dismissing; a tap within the first second closes without the
        // exit slide.
        binding.llBadcaseFeedback.setOnClickListener {
            onFeedback()
            dismiss()
        }
        // Touches outside the popup are consumed; a release inside is passed on as a click
        setTouchInterceptor { view, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    // Returning false after performClick lets the event continue through normal
                    // dispatch.
                    view.performClick()
                    return@setTouchInterceptor false
                }
                MotionEvent.ACTION_OUTSIDE -> {
                    return@setTouchInterceptor true
                }
            }
            return@setTouchInterceptor false
        }
        updateGravityAnim(false)
    }

    /**
     * true enters from the top edge and exits through the top; false uses the bottom edge both
     * ways. The return value comes from the event, not from the transition choice.
     */
    fun updateGravityAnim(isHorizontal: Boolean): Boolean {
        if (isHorizontal) {
            enterTransition = TopToBottomInTransition()
            exitTransition = BottomToTopOutTransition()
        } else {
            enterTransition = BottomToTopInTransition()
            exitTransition = TopToBottomOutTransition()
        }
        refreshTimer()
        return event.isInvalid()
    }

    /**
     * The replacement timer is not started here; showAtLocation starts it.
     */
    private fun refreshTimer() {
        timer.cancel()
        timer = CountDownTimerWithStartMillis(
            TRANSITION_DURATION * 10,
            TRANSITION_DURATION / 10
        ) {
            dismiss()
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        timer.start()
    }

    override fun dismiss() {
        if (isShowing) {
            // millisFromStart moves only on 100 ms ticks. A tap at 650 ms reads about 600, below
            // 1000, so the popup vanishes without sliding; after the 10000 ms finish it reads
            // 10000 and the slide-out plays.
            if (timer.millisFromStart < TRANSITION_DURATION) {
                Log.d("FeedbackPopup", "dismiss directly")
                exitTransition = NoOutTransition()
            }
        }
        timer.cancel()
        super.dismiss()
    }

    /**
     * Skips the elapsed-time check and always closes with the zero-length transition.
     */
    fun dismissImmediately() {
        exitTransition = NoOutTransition()
        timer.cancel()
        super.dismiss()
    }

    companion object {
        const val TRANSITION_DURATION = 1000L
    }

    /**
     * Elapsed time since start is the initial duration minus the remaining time reported on each
     * tick.
     */
    private class CountDownTimerWithStartMillis(millisInFuture: Long, countDownInterval: Long, val onFinishCallback : ()->Unit) : CountDownTimer(millisInFuture, countDownInterval) {
        private val initialMillisInFuture = millisInFuture
        private var _millisFromStart = 0L
        val millisFromStart: Long
            get() {
                return _millisFromStart
            }

        override fun onTick(millisUntilFinished: Long) {
            _millisFromStart = initialMillisInFuture - millisUntilFinished
        }

        override fun onFinish() {
            // Pinned to the full duration, so a dismiss from the callback counts as late and keeps
            // its exit animation.
            _millisFromStart = initialMillisInFuture
            onFinishCallback()
        }
    }

    class TopToBottomInTransition() : Slide() {
        init {
            slideEdge = Gravity.TOP
            duration = TRANSITION_DURATION
            mode = MODE_IN
        }
    }

    class BottomToTopInTransition() : Slide() {
        init {
            slideEdge = Gravity.BOTTOM
            duration = TRANSITION_DURATION
            mode = MODE_IN
        }
    }

    /**
     * Exit used when updateGravityAnim gets false; it leaves through the bottom edge.
     */
    class TopToBottomOutTransition() : Slide() {
        init {
            slideEdge = Gravity.BOTTOM
            duration = TRANSITION_DURATION
            mode = MODE_OUT
        }
    }

    class BottomToTopOutTransition() : Slide() {
        init {
            slideEdge = Gravity.TOP
            duration = TRANSITION_DURATION
            mode = MODE_OUT
        }
    }

    /**
     * A zero-duration out transition, so the view disappears at once.
     */
    class NoOutTransition() : Visibility() {
        init {
            duration = 0L
            mode = MODE_OUT
        }
    }
}
