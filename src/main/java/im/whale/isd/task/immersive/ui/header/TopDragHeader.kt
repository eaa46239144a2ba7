/*
 * A pull-down header for SmoothRefreshLayout that opens something through a registered callback
 * instead of refreshing. It inflates its own layout and keeps a reference to the hint text view.
 * Each layout reset puts the pull-to-immersion text back into that view. When the finger lifts,
 * the indicator's current position is compared with the refresh offset. Past the offset the
 * callback fires; otherwise the layout scrolls straight back to the top. The other refresh hooks
 * do nothing.
 */
package im.whale.isd.task.immersive.ui.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import me.dkzwm.widget.srl.SmoothRefreshLayout
import me.dkzwm.widget.srl.extra.IRefreshView
import me.dkzwm.widget.srl.indicator.DefaultIndicator

/**
 * 顶部下拉的自定义视图
 * Top draggable View.
 */
internal class TopDragHeader : FrameLayout, IRefreshView<DefaultIndicator> {
    private val mHintTextView: TextView
    var isFirstShow = true
    /**
     * Null until setOpenCallback is called; a release past the offset then does nothing at all,
     * not even scrolling back.
     */
    private var onOpenCallback: OpenActivityCallback? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        // Inflating with this as the root attaches the layout to the header, so the hint view can
        // be found on it.
        val view = LayoutInflater.from(context).inflate(R.layout.top_drag_header_layout, this)
        mHintTextView = view.findViewById(R.id.top_header_hint_tv)
    }

    override fun getCustomHeight(): Int {
        // A fixed height of 270 dp converted to pixels for the current screen density.
        return ViewUtils.dip2px(context, 270f)
    }

    override fun getStyle(): Int {
        // refresh view style id used by SmoothRefreshLayout
        return 4
    }

    override fun getType(): Int {
        return 0
    }

    override fun getView(): View {
        return this
    }

    override fun onRefreshPrepare(layout: SmoothRefreshLayout?) {

    }

    override fun onRefreshBegin(layout: SmoothRefreshLayout?, indicator: DefaultIndicator?) {

    }

    override fun onRefreshPositionChanged(layout: SmoothRefreshLayout, status: Byte, indicator: DefaultIndicator) {

    }

    override fun onRefreshComplete(layout: SmoothRefreshLayout?, isSuccessful: Boolean) {

    }

    override fun onReset(layout: SmoothRefreshLayout?) {
        // Restores the hint text each time the layout resets after a drag.
        mHintTextView.text = context.getText(R.string.check_detail_pull_to_immersion)
    }

    override fun onFingerUp(layout: SmoothRefreshLayout, indicator: DefaultIndicator) {
        // The comparison is strict, so releasing exactly at the refresh offset scrolls back rather
        // than opening.
        if (indicator.currentPos > indicator.offsetToRefresh) {
            onOpenCallback?.open()
        } else {
            // Below the threshold, no refresh runs and the content jumps straight to the origin.
            layout.scrollTo(0, 0)
        }
    }

    override fun onPureScrollPositionChanged(layout: SmoothRefreshLayout?, status: Byte, indicator: DefaultIndicator?) {

    }

    fun setOpenCallback(callback: OpenActivityCallback) {
        this.onOpenCallback = callback
    }

    internal interface OpenActivityCallback {
        fun open()
    }
}
