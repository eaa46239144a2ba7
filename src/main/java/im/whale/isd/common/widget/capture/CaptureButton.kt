package im.whale.isd.common.widget.capture

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The round shutter button of the capture screens: a white disc in a grey ring, pressed state
 * drawn darker. A tap goes to the click listener the screen sets.
 */
class CaptureButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val defaultSize = (72 * resources.displayMetrics.density).toInt()

    init {
        isClickable = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(defaultSize, widthMeasureSpec),
            resolveSize(defaultSize, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) / 2f
        paint.color = Color.LTGRAY
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        paint.color = if (isPressed) Color.GRAY else Color.WHITE
        canvas.drawCircle(width / 2f, height / 2f, radius * 0.8f, paint)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        invalidate()
    }
}
