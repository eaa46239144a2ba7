package im.whale.isd.common.widget.capture

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * The focus ring of the capture screen: shown centred on the touched point, yellow while the
 * camera focuses, green when focus is reached, red when it failed; it hides a moment later.
 */
class FocusImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val hide = Runnable { visibility = View.INVISIBLE }

    fun startFocus(x: Float, y: Float) {
        removeCallbacks(hide)
        translationX = x - width / 2f - left
        translationY = y - height / 2f - top
        paint.color = Color.YELLOW
        visibility = View.VISIBLE
        invalidate()
        postDelayed(hide, 3000)
    }

    fun onFocusSuccess() = finish(Color.GREEN)

    fun onFocusFailed() = finish(Color.RED)

    private fun finish(color: Int) {
        paint.color = color
        invalidate()
        removeCallbacks(hide)
        postDelayed(hide, 800)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth
        canvas.drawRect(inset, inset, width - inset, height - inset, paint)
    }
}
