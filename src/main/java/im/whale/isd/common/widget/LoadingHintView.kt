package im.whale.isd.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import im.whale.isd.common.widget.loading.SpinKitView

/**
 * A page-loading hint: a spinner in the middle of the page while it loads.
 */
class LoadingHintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        gravity = Gravity.CENTER
        addView(SpinKitView(context))
    }

    fun showView() {
        visibility = View.VISIBLE
    }

    fun hideView() {
        visibility = View.GONE
    }
}
