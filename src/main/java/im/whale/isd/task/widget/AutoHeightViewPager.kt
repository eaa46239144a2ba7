/*
 * Measures the pager to the tallest of its attached children whenever the height is not fixed, and
 * can block paging by touch. setViewPagerScrollEnabled sets scrollEnabled, and both touch
 * overrides check that flag.
 */
package im.whale.isd.task.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose height follows its tallest page when laid out with wrap_content; swiping can be
 * turned off.
 */
class AutoHeightViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var scrollEnabled = true

    fun setViewPagerScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        // Heights from wrap_content (AT_MOST or UNSPECIFIED) are recomputed, and an EXACTLY height
        // passes through untouched. With no children the result is 0.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            var height = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // An UNSPECIFIED height lets each page report its full natural height. Only pages
                // currently attached as children are counted.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                height = maxOf(height, child.measuredHeight)
            }
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When disabled, the pager intercepts no touches and consumes none, so a drag can never
        // start a page change.
        return scrollEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return scrollEnabled && super.onTouchEvent(ev)
    }
}
