/*
 * Records the spans a DSL block asks for on one piece of text: each call appends a span object to
 * spanList. An image is held apart in imageSpan, with drawableLeft telling which side it goes on,
 * and the click span is kept in onClickSpan as well as in the list. Colour and drawable resource
 * ids are resolved when the call is made, not when the text is built.
 */
package im.whale.isd.login.base.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

/**
 * The spans of one piece of text, collected for DslSpannableStringBuilderImpl; colour ids are
 * colour resources of the text view's context.
 */
internal class DslSpanBuilderImpl(private val textView: TextView) : DslSpanBuilder {
    val spanList = mutableListOf<Any>()
    var imageSpan: ImageSpan? = null
    var drawableLeft = false
    var onClickSpan: ClickableSpan? = null

    override fun setForegroundColor(colorId: Int) {
        spanList.add(ForegroundColorSpan(textView.context.getColorRes(colorId)))
    }

    override fun setForegroundColor(colorString: String) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for an unknown string.
        spanList.add(ForegroundColorSpan(Color.parseColor(colorString)))
    }

    override fun setBackgroundColor(colorId: Int) {
        spanList.add(BackgroundColorSpan(textView.context.getColorRes(colorId)))
    }

    override fun setBackgroundColor(colorString: String) {
        spanList.add(BackgroundColorSpan(Color.parseColor(colorString)))
    }

    /**
     * Here color is a colour value, not a resource id, and it is drawn as a rounded fill behind
     * the text.
     */
    override fun setTextWithRoundBackground(color: Int, radius: Float) {
        spanList.add(object : ReplacementSpan() {
            // The width is the text plus one radius on each side: text measuring 40 px with radius
            // 6 takes 52 px.
            override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?) =
                (paint.measureText(text, start, end) + 2 * radius).toInt()

            override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
                val textColor = paint.color
                paint.color = color
                // The fill spans the line from top to bottom in the background colour; the paint's
                // text colour is then restored and the text is drawn one radius in from the left
                // edge.
                canvas.drawRoundRect(RectF(x, top.toFloat(), x + getSize(paint, text, start, end, null), bottom.toFloat()), radius, radius, paint)
                paint.color = textColor
                canvas.drawText(text ?: "", start, end, x + radius, y.toFloat(), paint)
            }
        })
    }

    override fun useStrikethrough() {
        spanList.add(StrikethroughSpan())
    }

    override fun setStyle(style: Int) {
        spanList.add(StyleSpan(style))
    }

    override fun onClick(useUnderLine: Boolean, onClick: (View) -> Unit) {
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) = onClick.invoke(widget)

            // Leaving out the super call keeps the text's own colour instead of the link colour;
            // only the underline is set.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = useUnderLine
            }
        }
        onClickSpan = span
        spanList.add(span)
    }

    override fun userUnderLine() {
        spanList.add(UnderlineSpan())
    }

    override fun setDrawableLeft(drawableId: Int, alignment: Int) = setDrawableLeft(textView.context.getDrawableRes(drawableId), alignment)

    override fun setDrawableLeft(drawable: Drawable, alignment: Int) {
        setImage(drawable, alignment)
        drawableLeft = true
    }

    override fun setDrawableRight(drawableId: Int, alignment: Int) = setDrawableRight(textView.context.getDrawableRes(drawableId), alignment)

    override fun setDrawableRight(drawable: Drawable, alignment: Int) {
        setImage(drawable, alignment)
        drawableLeft = false
    }

    private fun setImage(drawable: Drawable, alignment: Int) {
        // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic size
        // first.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // Only one image is held: a later left or right call replaces it and sets the side.
        imageSpan = ImageSpan(drawable, alignment)
    }

    override fun asURL(url: String) {
        spanList.add(URLSpan(url))
    }
}
