/*
 * LinearLayout that keeps its measured size between optional minimum and maximum widths and
 * heights, read from XML dimension attributes or set in code. Measuring takes two passes: parent
 * specs larger than a maximum are shrunk first, and if the size that results falls below a minimum
 * the layout is measured again at exactly that minimum. A bound of 0 has no effect, and changing
 * any bound requests a new layout and redraw.
 */
package im.whale.isd.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import im.whale.isd.common.R

class AdaptiveLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    var maxWidth: Int = 0
        set(value) {
            field = value
            requestLayoutAndInvalidate()
        }
    var maxHeight: Int = 0
        set(value) {
            field = value
            requestLayoutAndInvalidate()
        }
    var minWidth:Int = 0
        set(value) {
            field = value
            requestLayoutAndInvalidate()
        }
    var minHeight:Int = 0
        set(value) {
            field = value
            requestLayoutAndInvalidate()
        }

    /**
     * getDimension converts each attribute to pixels, which are truncated to Int; a missing
     * attribute gives 0, which has no effect on measuring.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveLinearLayout)
        minWidth = typedArray.getDimension(R.styleable.AdaptiveLinearLayout_min_width,0F).toInt()
        maxWidth = typedArray.getDimension(R.styleable.AdaptiveLinearLayout_max_width,0F).toInt()
        minHeight = typedArray.getDimension(R.styleable.AdaptiveLinearLayout_min_height,0F).toInt()
        maxHeight = typedArray.getDimension(R.styleable.AdaptiveLinearLayout_max_height,0F).toInt()
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newWidthMeasureSpec = getMaxMeasureSpec(widthMeasureSpec, maxWidth)
        val newHeightMeasureSpec = getMaxMeasureSpec(heightMeasureSpec, maxHeight)
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
        val minWMeasureSpec = getMinWidthMeasureSpec(newWidthMeasureSpec)
        val minHMeasureSpec = getMinHeightMeasureSpec(newHeightMeasureSpec)
        // Skips the second pass when neither minimum changed the specs, so the first measurement
        // stands.
        if (newWidthMeasureSpec == minWMeasureSpec && newHeightMeasureSpec == minHMeasureSpec) {return}
        super.onMeasure(minWMeasureSpec, minHMeasureSpec)
    }

    /**
     * Example with limit 300: AT_MOST 500 becomes AT_MOST 300, and any other mode with a size
     * above 300 becomes EXACTLY 300. A spec at or below the limit, or a limit of 0, passes through
     * unchanged.
     */
    private fun getMaxMeasureSpec(measureSpec: Int, limits: Int): Int {
        var newMeasureSpec = measureSpec
        if (limits > 0 && MeasureSpec.getSize(newMeasureSpec) > limits) {
            if (MeasureSpec.getMode(newMeasureSpec) == MeasureSpec.AT_MOST) {
                newMeasureSpec = MeasureSpec.makeMeasureSpec(limits, MeasureSpec.AT_MOST)
            } else {
                newMeasureSpec = MeasureSpec.makeMeasureSpec(limits, MeasureSpec.EXACTLY)
            }
        }
        return newMeasureSpec
    }

    /**
     * Reads measuredWidth from the first pass, so it must run after super.onMeasure. An EXACTLY
     * spec is never overridden; AT_MOST 400 that measured 80 with minWidth 120 becomes EXACTLY
     * 120.
     */
    private fun getMinWidthMeasureSpec(measureSpec: Int): Int {
        var newMeasureSpec = measureSpec
        if (MeasureSpec.getMode(newMeasureSpec) != MeasureSpec.EXACTLY && measuredWidth < minWidth) {
            newMeasureSpec = MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY)
        }
        return newMeasureSpec
    }

    private fun getMinHeightMeasureSpec(measureSpec: Int): Int {
        var newMeasureSpec = measureSpec
        if (MeasureSpec.getMode(measureSpec) != MeasureSpec.EXACTLY && measuredHeight < minHeight) {
            newMeasureSpec = MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.EXACTLY)
        }
        return newMeasureSpec
    }

    private fun requestLayoutAndInvalidate() {
        requestLayout()
        invalidate()
    }
}
