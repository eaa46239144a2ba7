/*
 * A popup whose Builder collects a content view, a size, a dim level and an animation style, and
 * whose create() passes them to a focusable popup with a transparent background. Each show call
 * shows the popup first and then sets the host Activity window's alpha to the stored level.
 * Dismissing sets the alpha back to 1f.
 */
package im.whale.isd.common.widget.popuwindow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * PopupWindow built with a Builder: content view, size, window dimming while shown, animation.
 */
class CommonPopupWindow private constructor(private val context: Context, contentView: View, width: Int, height: Int) :
    PopupWindow(contentView, width, height, true) {

    /**
     * Alpha given to the host window on show. create() copies it from the builder, and the default
     * 1f leaves the window undimmed.
     */
    private var backGroundLevel = 1f

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        // Undoes the dimming. A later setOnDismissListener call would replace this listener.
        setOnDismissListener { setWindowAlpha(1f) }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        setWindowAlpha(backGroundLevel)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        setWindowAlpha(backGroundLevel)
    }

    private fun setWindowAlpha(alpha: Float) {
        // Any other context, such as an application context, returns here, and the popup then
        // shows without dimming.
        val window = (context as? Activity)?.window ?: return
        val params = window.attributes
        params.alpha = alpha
        // Assigning the attributes back is what applies the new alpha to the window.
        window.attributes = params
    }

    class Builder(private val context: Context) {
        private var view: View? = null
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var level = 1f
        private var animStyle = 0

        fun setView(view: View) = apply { this.view = view }

        fun setWidthAndHeight(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        /** Alpha of the window behind while the popup shows: 0.5f dims it by half. */
        fun setBackGroundLevel(level: Float) = apply { this.level = level }

        fun setAnimStyle(animStyle: Int) = apply { this.animStyle = animStyle }

        fun create(): CommonPopupWindow {
            // Without setView, the popup gets an empty View.
            val popup = CommonPopupWindow(context, view ?: View(context), width, height)
            popup.backGroundLevel = level
            // 0 keeps PopupWindow's own animation style.
            if (animStyle != 0) popup.animationStyle = animStyle
            return popup
        }
    }
}
