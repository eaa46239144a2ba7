package im.whale.isd.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView

/**
 * The word the layouts give an icon (`android:labelFor` names the icon): it shows and hides with
 * the icon, which the code shows and hides, and a tap on it does what a tap on the icon does.
 */
class IconLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var icon: View? = null

    // Before each frame is drawn the word takes the icon's visibility; a changed one lays the frame out again.
    private val followIcon = ViewTreeObserver.OnPreDrawListener {
        val shown = icon?.visibility ?: visibility
        if (visibility == shown) {
            true
        } else {
            visibility = shown
            false
        }
    }

    init {
        setOnClickListener {
            icon?.takeIf { it.isEnabled }?.performClick()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The nearest icon of that id around the word: a list's row holds its own.
        var around = parent
        icon = null
        while (icon == null && around is View) {
            icon = around.findViewById(labelFor)
            around = around.parent
        }
        viewTreeObserver.addOnPreDrawListener(followIcon)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(followIcon)
        super.onDetachedFromWindow()
    }
}
