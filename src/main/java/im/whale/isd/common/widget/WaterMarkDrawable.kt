/*
 * Draws a watermark by tiling a block of text lines across a rotated canvas. The paint is built
 * once from the constructor's size, color and alpha. Each draw works out the tile spacing again
 * from the current bounds and labels. setAlpha and setColorFilter change that same paint, so they
 * take effect from the next draw. WatermarkInfo only holds one company's style values in plain
 * fields.
 */
package im.whale.isd.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Draws the given lines of text again and again across its bounds, turned -20 degrees, as a
 * watermark.
 */
class WaterMarkDrawable @JvmOverloads constructor(
    context: Context,
    private val labels: List<String>,
    fontSizeSp: Int = 13,
    fontColor: Int = Color.parseColor("#1A000000"),
    alpha: Float = 1f
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = fontColor
        // Converts sp to pixels: with a scaledDensity of 2, the default size 13 becomes 26 px.
        textSize = fontSizeSp * context.resources.displayMetrics.scaledDensity
        // The color's own alpha is scaled by the factor, so 200 times 0.5 gives 100. The result is
        // clamped to 0..255, so a factor above 1 can't overflow.
        this.alpha = (Color.alpha(fontColor) * alpha).toInt().coerceIn(0, 255)
    }

    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        val height = bounds.height()
        // Returns early when there is nothing to cover. It also keeps maxOf below from running on
        // an empty list, where it would throw.
        if (width == 0 || height == 0 || labels.isEmpty()) return
        val lineHeight = paint.textSize * 1.5f
        val textWidth = labels.maxOf { paint.measureText(it) }
        // Tiles sit one widest line plus four text sizes apart across, and one block height plus
        // six text sizes apart down.
        val stepX = textWidth + paint.textSize * 4
        val stepY = lineHeight * labels.size + paint.textSize * 6
        canvas.save()
        canvas.rotate(-20f, width / 2f, height / 2f)
        // The grid runs from half a size before the bounds to 1.5 sizes past them, so the tiles
        // rotated about the centre still reach the corners.
        var y = -height / 2f
        while (y < height * 1.5f) {
            var x = -width / 2f
            while (x < width * 1.5f) {
                labels.forEachIndexed { i, label -> canvas.drawText(label, x, y + i * lineHeight, paint) }
                x += stepX
            }
            y += stepY
        }
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * A company's own watermark style (config item "watermark_customized").
     */
    class WatermarkInfo {
        @JvmField var company_id: String? = null
        @JvmField var font_size: Int = 13
        @JvmField var font_color: String? = null
        @JvmField var alpha: Float = 1f
    }
}
