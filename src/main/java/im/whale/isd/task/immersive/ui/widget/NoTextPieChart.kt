/*
 * Draws a pie chart with no labels. A stroked circle forms the border, and filled slices sit
 * inside it, separated from the border by a gap. The border width, border color and gap come from
 * XML attributes. onMeasure sizes both rectangles from the measured size, and onDraw splits 360
 * degrees among the entries of dataList in proportion to their values. setDataList replaces the
 * entries and triggers a redraw.
 */
package im.whale.isd.task.immersive.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import im.whale.isd.R

/**
 * 自定义饼图, 可以适应不同dpi
 * */
class NoTextPieChart : View {
    private val contentPaint: Paint
    private val backGroundPaint: Paint
    /**
     * Transparent paint used to wipe the canvas before each draw.
     */
    private val clearPaint = Paint()
    private val backGroundRectF = RectF()
    private val contentRectF: RectF
    /**
     * Each pair holds a color string for Color.parseColor and that slice's value.
     */
    private val dataList : MutableList<Pair<String, Int>> = mutableListOf()
    /**
     * Gap in pixels between the border stroke and the slices.
     */
    private var transportWidth = 2f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    @SuppressLint("Recycle")
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.NoTextPieChart)
        contentRectF = RectF()
        backGroundPaint = Paint()
        backGroundPaint.isAntiAlias = true
        backGroundPaint.style = Paint.Style.STROKE
        backGroundPaint.strokeWidth = typedArray.getDimension(R.styleable.NoTextPieChart_border_width, 4f)
        // -0x1 is the color int 0xFFFFFFFF, which is opaque white, used when the attribute is
        // absent.
        backGroundPaint.color = typedArray.getColor(R.styleable.NoTextPieChart_background_color, -0x1)

        contentPaint = Paint()
        contentPaint.isAntiAlias = true
        contentPaint.style = Paint.Style.FILL

        clearPaint.color = Color.TRANSPARENT

        transportWidth = typedArray.getDimension(R.styleable.NoTextPieChart_transport_width, 2f)
        // recycle self
        typedArray.recycle()

    }



    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 画笔 先全透明
        canvas.drawPaint(clearPaint)
        // 背景色绘制
        canvas.drawArc(backGroundRectF, 0f, 360f, true, backGroundPaint)
        // 内容绘制
        val sum: Float = dataList.sumBy { it.second }.toFloat()
        val colorArray: List<Int> = dataList.map {
            // Color.parseColor throws IllegalArgumentException for strings it cannot read.
            Color.parseColor(it.first)
        }
        // Canvas angles run clockwise from 3 o'clock, so 270 starts the first slice at 12 o'clock.
        var startAngle = 0f + 270
        dataList.forEachIndexed { i, pair ->
            contentPaint.color = colorArray[i]
            // For values 1 and 3, sum is 4, so the sweeps are 90 and 270 degrees.
            val sweepAngle = pair.second / sum * 360
            canvas.drawArc(contentRectF, startAngle, sweepAngle, true, contentPaint)
            startAngle += sweepAngle
            // Wrapping keeps the start angle in the 0 to 360 range. In the 1 and 3 example, 270
            // plus 90 gives 360, which wraps to 0.
            if(startAngle >= 360f) {
                startAngle -= 360f
            }
        }
    }

    fun setDataList(dataList: List<Pair<String, Int>>) {
        // The entries are copied into this view's own list, so later changes to the caller's list
        // do not affect drawing.
        this.dataList.clear()
        this.dataList.addAll(dataList)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 计算矩形
        backGroundRectF.set(backGroundPaint.strokeWidth / 2, backGroundPaint.strokeWidth / 2,
            measuredWidth - backGroundPaint.strokeWidth / 2, measuredHeight - backGroundPaint.strokeWidth / 2)

        // The slices are inset by the full stroke plus the gap. With stroke 4 and gap 2, a
        // 100-pixel view gets slices spanning 6 to 94.
        contentRectF.set(backGroundPaint.strokeWidth + transportWidth, backGroundPaint.strokeWidth + transportWidth,
            measuredWidth - backGroundPaint.strokeWidth - transportWidth, measuredHeight - backGroundPaint.strokeWidth - transportWidth)
    }
}
