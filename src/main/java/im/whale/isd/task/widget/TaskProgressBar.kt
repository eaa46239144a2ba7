/*
 * Draws a horizontal progress bar from an inflated layout: a done bar, an undone bar whose left
 * margin is moved to mark progress, and a tag showing the current and total counts. Styling comes
 * from XML attributes read once during construction, before the child views are styled. onMeasure
 * recomputes step, the pixels per unit, from the done bar's measured width on every measure pass.
 * initRate sets the total and resets the count. updateRate then places the undone bar at step
 * times the clamped count.
 */
package im.whale.isd.task.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R

class TaskProgressBar : ConstraintLayout {

    /**
     * Text colour and pixel sizes for the two counts; only initView reads these, so assigning them
     * after construction does not restyle the views.
     */
    var doneTextColor: Int = 0
    var doneTextSize: Int = 0
    var totalTextSize: Int = 0
    var tagDrawable: Drawable? = null
    var tagHeight: Int = 0

    /**
     * Bar colours and height in pixels; with isRadius on, the corner radius is half the height, so
     * 4 px gives a radius of 2.
     */
    var progressBarColor: Int = 0
    var progressBarUndoneColor: Int = 0
    var progressBarHeight: Int = 0

    var isMovable: Boolean = false

    //是否为圆角(开关)
    var isRadius: Boolean = true

    var totalTextColor: Int = 0

    //完成进度条
    lateinit var progressDoneView: CardView
    //剩余未完成进度条
    lateinit var progressUndoneView: CardView

    //中心的标签
    lateinit var tagView: CardView
    //当前进度数字
    lateinit var tagCurrentTextView: TextView
    //总数数字
    lateinit var tagTotalTextView: TextView

    /**
     * totalRate is the count that fills the bar, currentRate the last shown value, capped at
     * totalRate, and step the pixel width of one unit.
     */
    var totalRate = 0
    var currentRate = 0
    var step = 0f


    /**
     * This constructor skips the styled attributes and builds the views with the field defaults.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        init(context, attributes)
    }

    constructor(context: Context, attributes: AttributeSet, defaultStyle: Int) : super(context, attributes, defaultStyle) {
        init(context, attributes)
    }

    /**
     * Reads the CustomProgressBar attributes by index, each with a fallback. The fields must be
     * filled before initView, which copies them into the child views, and the typed array is
     * recycled only afterwards.
     */
    private fun init(context: Context, attributes: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.CustomProgressBar)
        progressBarHeight = typedArray.getDimensionPixelSize(4, ViewUtils.dip2px(context, 1f))

        progressBarColor = typedArray.getColor(3, Color.parseColor("#2D76FF"))
        progressBarUndoneColor = typedArray.getColor(6, Color.GRAY)
        isRadius = typedArray.getBoolean(5, true)

        tagDrawable = typedArray.getDrawable(7)
        doneTextColor = typedArray.getColor(0, Color.BLUE)
        doneTextSize = typedArray.getDimensionPixelSize(1, ViewUtils.dip2px(context,15f))
        totalTextColor = typedArray.getColor(9, Color.GRAY)

        totalTextSize= typedArray.getDimensionPixelSize(10,ViewUtils.dip2px(context,10f))
        isMovable = typedArray.getBoolean(2, false)
        tagHeight = typedArray.getDimensionPixelSize(8, ViewUtils.dip2px(context,20f))
        initView(context)
        typedArray.recycle()
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.custom_view_progress_bar, this, true)
        findViewById<View>(R.id.v_progress_color).setBackgroundColor(progressBarColor)
        findViewById<View>(R.id.v_progress_undone_color).setBackgroundColor(progressBarUndoneColor)

        progressDoneView = findViewById(R.id.cv_progress_bar)
        progressUndoneView = findViewById(R.id.cv_progress_bar_undone)

        progressDoneView.radius = if (isRadius) progressBarHeight.toFloat()/2 else 0f
        val layoutParams = progressUndoneView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins( 200, 0, 0, 0)

        progressUndoneView.radius = if (isRadius) progressBarHeight.toFloat()/2 else 0f

        tagCurrentTextView = findViewById(R.id.tv_current_number)
        tagCurrentTextView.text = "0"
        tagCurrentTextView.setTextColor(doneTextColor)
        tagCurrentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,doneTextSize.toFloat())

        tagTotalTextView = findViewById(R.id.tv_total_number)
        tagTotalTextView.text = "/0"
        tagTotalTextView.setTextColor(totalTextColor)
        tagTotalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,totalTextSize.toFloat())

        tagView = findViewById(R.id.cv_progress_tag)
        // Without a drawable the tag keeps the background set in the layout.
        if (tagDrawable != null) {
            tagView.background = tagDrawable
        }

        val layoutParamsTag = tagView.layoutParams as ConstraintLayout.LayoutParams
        layoutParamsTag.height = tagHeight
        tagView.layoutParams = layoutParamsTag
    }

    /**
     * 请先调用这个设置数据
     */
    fun initRate(totalNumber: Int) {
        totalRate = totalNumber
        currentRate = 0
        // Called before the first measure, the width is 0, so step stays 0 until onMeasure
        // recomputes it. Example: 300 px and a total of 10 give a step of 30.
        step = progressDoneView.measuredWidth / totalRate.toFloat()
        tagTotalTextView.text = "/$totalRate"
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        /**
         * 每个格子实际上所占的距离
         */
        step = progressDoneView.measuredWidth / totalRate.toFloat()
    }

    /**
     * 更新进度条
     */
    fun updateRate(currentNumber: Int) {
        val tagWidth = tagView.measuredWidth
        val doneWidth = progressDoneView.measuredWidth
        // Counts above totalRate are capped at totalRate.
        currentRate = if (currentNumber < totalRate) currentNumber else totalRate
        var margin = (step * currentRate).toInt()
        // Keeps the tag inside the bar. With tag width 40 and bar width 300, a margin of 0 becomes
        // 20 and a margin of 300 becomes 278, while 150 stays unchanged.
        if (margin <= tagWidth / 2) {
            margin = tagWidth / 2
        } else if (margin >= doneWidth - tagWidth / 2) {
            margin = doneWidth - tagWidth / 2 - 2
        }
        val layoutParamsCurrent = progressUndoneView.layoutParams as ConstraintLayout.LayoutParams
        layoutParamsCurrent.setMargins(margin, 0, 0, 0)
        progressUndoneView.layoutParams = layoutParamsCurrent

        val layoutParamsTag = tagView.layoutParams as ConstraintLayout.LayoutParams
        tagView.layoutParams = layoutParamsTag

        // The label shows the capped value, so 12 of 10 displays as 10.
        tagCurrentTextView.text = currentRate.toString()
    }


}
