/*
 * Draws a ring chart of three shares (eligible, failed and the remainder) as consecutive arcs. The
 * arcs start at twelve o'clock and run clockwise around a white centre. setPercentage turns two
 * fractions into sweep angles and requests a redraw, and onDraw only reads the stored angles.
 */
package im.whale.isd.task.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.toColorInt

class TaskCircularStatisticsView : View {

    private val mPaintCircle: Paint = Paint().apply { isAntiAlias = true }
    private var mStartAngle = -90F
    private var mEligibleAngle = 0F
    private var mFailedAngle = 0F
    private var mImproperAngle = 0F

    constructor(context: Context) : super(context)

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes)

    constructor(context: Context, attributes: AttributeSet?, defStyleAttr: Int) : super(context, attributes, defStyleAttr)
    constructor(context: Context, attributes: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attributes, defStyleAttr, defStyleRes)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val viewWidth = width.toFloat()
        val w = width / 2f
        val h = height / 2f
        // Ring size comes from the width alone; the height only places the centre. For a width of
        // 200 the stroke is 30 and the arc radius 85, so the stroke spans radius 70 to 100 and
        // touches the side edges.
        val roundWidth = (viewWidth * 0.3 / 2).toFloat()
        val roundRadius = w - roundWidth / 2

        // 35% of the width equals the ring's inner edge, so the white disc fills the hole exactly.
        val innerRadius = (viewWidth * 0.7 / 2).toFloat()
        mPaintCircle.color = Color.parseColor("#FFFFFF")
        mPaintCircle.style = Paint.Style.FILL
        canvas.drawCircle(w, h, innerRadius, mPaintCircle)

        val oval = RectF(w - roundRadius, h - roundRadius, w + roundRadius, h + roundRadius)
        drawStroke(canvas, oval, roundWidth, mStartAngle, mEligibleAngle, "#4CD3D1".toColorInt())
        drawStroke(canvas, oval, roundWidth, mStartAngle + mEligibleAngle, mFailedAngle, "#E05944".toColorInt())
        drawStroke(canvas, oval, roundWidth, mStartAngle + mEligibleAngle + mFailedAngle, mImproperAngle, "#26000000".toColorInt())
    }

    private fun drawStroke(canvas: Canvas?, oval: RectF, roundWidth: Float, startAngle: Float, sweepAngle: Float, color: Int) {
        mPaintCircle.color = color
        mPaintCircle.style = Paint.Style.STROKE
        mPaintCircle.strokeWidth = roundWidth
        mPaintCircle.strokeCap = Paint.Cap.BUTT
        canvas?.drawArc(oval, startAngle, sweepAngle, false, mPaintCircle)
    }

    fun setPercentage(eligible: Float, failed: Float) {
        // Expects fractions of 1. Example: 0.5 and 0.25 give 180 and 90 degrees, leaving 90 for
        // the remainder; if they add up to more than 1, the remainder sweep is negative.
        mEligibleAngle = 360 * eligible
        mFailedAngle = 360 * failed
        mImproperAngle = 360 - (mEligibleAngle + mFailedAngle)
        postInvalidate()
    }
}
