/*
 * A white, centred retry label laid over a failed page. The whole view is clickable and passes a
 * tap to the ReloadListener. showView and hideView only switch visibility, and GONE also gives up
 * the layout space.
 */
package im.whale.isd.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import im.whale.isd.R

/**
 * Shown over a page that failed to load; a tap on it asks for a reload.
 */
class WebviewReloadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface ReloadListener {
        fun onReload()
    }

    private var reloadListener: ReloadListener? = null

    init {
        gravity = Gravity.CENTER
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(TextView(context).apply { setText(R.string.update_button_retry) })
        // The listener is looked up on each tap, so setting or clearing it later still takes
        // effect. With none set, a tap does nothing.
        setOnClickListener { reloadListener?.onReload() }
    }

    fun setReloadListener(listener: ReloadListener?) {
        reloadListener = listener
    }

    fun showView() {
        visibility = View.VISIBLE
    }

    fun hideView() {
        visibility = View.GONE
    }
}
