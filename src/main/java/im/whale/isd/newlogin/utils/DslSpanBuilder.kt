/*
 * Declares what a span-building block can set on a piece of text: style, underline, strikethrough,
 * foreground and background colors, a rounded background, an image before or after the text, a
 * click action and a link.
 */
package im.whale.isd.newlogin.utils

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

interface DslSpanBuilder {
    /**
     * 设置字体为{@link Typeface#STYLE_NORMAL},{@link Typeface#STYLE_BOLD},{@link Typeface#STYLE_ITALIC},
     * 或{@link Typeface#STYLE_BOLD_ITALIC}
     */
    fun setStyle(style: Int)

    fun userUnderLine()

    fun useStrikethrough()

    /** 设置字体颜色 */
    fun setForegroundColor(@ColorInt colorId: Int)

    /** 设置字体颜色 */
    fun setForegroundColor(colorString: String)

    /** 设置高亮色 */
    fun setBackgroundColor(@ColorInt colorId: Int)

    /** 设置高亮色 */
    fun setBackgroundColor(colorString: String)

    /** 设置圆角色 */
    fun setTextWithRoundBackground(@ColorInt color: Int, radius: Float)

    /**
     * 设置图片
     * @param[alignment] [ImageSpan.ALIGN_BOTTOM],[ImageSpan.ALIGN_BASELINE], 或 [ImageSpan.ALIGN_CENTER].
     */
    fun setDrawableLeft(@DrawableRes drawableId: Int, alignment: Int = ImageSpan.ALIGN_BASELINE)

    /**
     * Image setters accept either a drawable resource id or a Drawable, and every one defaults
     * alignment to ImageSpan.ALIGN_BASELINE.
     */
    fun setDrawableRight(@DrawableRes drawableId: Int, alignment: Int = ImageSpan.ALIGN_BASELINE)
    fun setDrawableRight(drawable: Drawable, alignment: Int = ImageSpan.ALIGN_BASELINE)
    fun setDrawableLeft(drawable: Drawable, alignment: Int = ImageSpan.ALIGN_BASELINE)

    /**
     * useUnderLine defaults to true; the lambda receives the clicked view.
     */
    fun onClick(useUnderLine: Boolean = true, onClick: (widget: View) -> Unit)

    fun asURL(url: String)
}
