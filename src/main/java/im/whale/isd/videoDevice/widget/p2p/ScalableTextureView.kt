/*
 * Shows a TextureView that zooms with a two-finger pinch between 1x and scaleFraction times and
 * pans while zoomed, by building a transform matrix from currentScale and the offsets.
 * onTouchEvent sends multi-finger events to the scale detector and single-finger events to the
 * gesture detector; their listeners update the scale or offsets and call scaleTextureView. Taps
 * and the zoom percent go to a ScaleTextureClickListener. onSizeChanged sets the range and resets
 * to 1x.
 */
package im.whale.isd.videoDevice.widget.p2p

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import androidx.core.view.GestureDetectorCompat
import kotlin.math.max
import kotlin.math.min

open class ScalableTextureView(context: Context, attrs: AttributeSet?) : TextureView(context, attrs) {
    private val gestureListener = GestureListener()
    private val scaleGestureListener = ScaleGestureListener()
    private val gestureDetector = GestureDetectorCompat(context, gestureListener)
    private val scaleGestureDetector = ScaleGestureDetector(context, scaleGestureListener)

    private var smallScale = 0f // 最小缩放大小
    private var bigScale = 0f // 最大缩放大小
    private var currentScale = 0f // 缩放后大小
    private var originalOffsetX = 0f // 初始x偏移量
    private var originalOffsetY = 0f // 初始y偏移量
    private var offsetX = 0f // x偏移量
    private var offsetY = 0f // y偏移量
    private var isSupportDoubleTapScale = true //是否支持双击缩放
    private var isSupportScale = false //是否支持双指缩放
    private var scaleFraction = 3f //缩放系数
    private var listener: ScaleTextureClickListener? = null

    private fun setCurrentScale(currentScale: Float) {
        this.currentScale = currentScale
        scaleTextureView()
    }

    private fun scaleTextureView() {
        val matrix = Matrix()

        // rate runs from 0 at smallScale to 1 at bigScale, so the pan shrinks as the view zooms
        // out; small 1, big 3 and current 2 give rate 0.5, so half the offset is applied.
        val rate = (currentScale - smallScale) / (bigScale - smallScale)

        // Scaling about the centre keeps it fixed, and the translation comes after the scale, so
        // it is in view pixels.
        matrix.postScale(currentScale, currentScale, width / 2f, height / 2f)
        matrix.postTranslate(offsetX * rate, offsetY * rate)

        setTransform(matrix)
        postInvalidate()
    }

    fun setClickListener(listener: ScaleTextureClickListener) {
        this.listener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        smallScale = 1f
        // bigScale is computed only here, so setScaleFactor changes the range only at the next
        // size change.
        bigScale = smallScale * scaleFraction

        setCurrentScale(smallScale)
        originalOffsetX = 0f
        originalOffsetY = 0f
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Holding the parent off from the first touch keeps pinch and pan events in this view;
        // onScroll hands them back when the view is not zoomed.
        when (event.action) {
            MotionEvent.ACTION_DOWN ->
                //触摸到TextureView，禁止父布局拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                //离开TextureView，允许父布局拦截事件
                parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log.e("ScalableTextureView" ,"==onTouchEvent==pointerCount=${event.pointerCount}")
        // Pinch is handled only after setSupportScale(true), and single-finger events are ignored
        // while a pinch is in progress; returning true keeps the rest of each gesture coming here.
        if (isSupportScale && event.pointerCount > 1) {
            scaleGestureDetector.onTouchEvent(event)
        }
        if (!scaleGestureDetector.isInProgress && event.pointerCount == 1) {
            gestureDetector.onTouchEvent(event)
        }
        return true
    }

    private fun fixedTranslation() {
        // Limits the pan to half the extra size at full zoom; width 1000 and bigScale 3 allow
        // offsetX from -1000 to 1000.
        offsetX = min(offsetX, (width * bigScale - width) / 2)
        offsetX = max(offsetX, -(width * bigScale - width) / 2)

        offsetY = min(offsetY, (height * bigScale - height) / 2)
        offsetY = max(offsetY, -(height * bigScale - height) / 2)
    }

    fun setSupportScale(support: Boolean) {
        isSupportScale = support
    }

    fun setScaleFactor(scaleFractor: Float) {
        scaleFraction = scaleFractor
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(downEvent: MotionEvent): Boolean {
            return true
        }

        override fun onScroll(downEvent: MotionEvent, currentEvent: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (isOriginalScale()) {  //非放大状态，不滚动，允许父布局拦截
                parent.requestDisallowInterceptTouchEvent(false)
            } else {  //放大状态，平移画面
                // distanceX is the last position minus the new one, so subtracting it moves the
                // picture with the finger.
                offsetX -= distanceX
                offsetY -= distanceY
                fixedTranslation()
                scaleTextureView()
            }
            return false
        }

        override fun onFling(downEvent: MotionEvent, currentEvent: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        /**
         * Fires only after the double-tap timeout, so a double tap does not also report a single
         * click.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener?.onSingleClick()
            return super.onSingleTapConfirmed(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener?.onDoubleClick()
            return super.onDoubleTap(e)
        }
    }

    inner class ScaleGestureListener : ScaleGestureDetector.OnScaleGestureListener {

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // Offsets are set for full zoom about the pinch focus: width 1000, focus 700 and
            // bigScale 3 give (700 - 500) * (1 - 3) = -400, and 700 scaled about 500 lands at
            // 1100, which -400 moves back to 700.
            offsetX = (detector.focusX - (width / 2f)) * (1 - bigScale / smallScale)
            offsetY = (detector.focusY - (height / 2f)) * (1 - bigScale / smallScale)
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // A step that would leave the smallScale to bigScale range is dropped whole, so the
            // scale stops short of a limit instead of being clamped.
            if (currentScale * detector.scaleFactor < smallScale || currentScale * detector.scaleFactor > bigScale) return false
            setCurrentScale(currentScale * detector.scaleFactor)
            // Within 0.15 of a limit the percent snaps: with scaleFraction 3, a scale of 2.9
            // reports 300, 1.1 reports 100 and 2.4 reports 240.
            val percent = when {
                largeScale() -> (100 * scaleFraction).toInt()
                isOriginalScale() -> 100
                else -> (currentScale * 100).toInt()
            }
            listener?.onScale(percent)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
        }
    }

    /**
     * 是否为最小放大
     *
     * @return is or not
     */
    private fun isOriginalScale(): Boolean {
        return currentScale - smallScale <= 0.15
    }

    /**
     * 是否为最大放大
     *
     * @return is or not
     */
    private fun largeScale(): Boolean {
        return bigScale - currentScale <= 0.15
    }

    fun setSupportDoubleClick(isSupportDoubleTapScale: Boolean) {
        this.isSupportDoubleTapScale = isSupportDoubleTapScale
    }
}
