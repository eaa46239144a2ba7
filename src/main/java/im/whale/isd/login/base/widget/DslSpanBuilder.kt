/*
 * Declares the styling calls available inside the lambda passed to addText: colours, a rounded
 * background, strikethrough, text style, click handling, underline, drawables at either end and
 * URL links. A new implementation receives these calls for each piece, so they style only that
 * piece.
 */
package im.whale.isd.login.base.widget

import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.view.View

/**
 * 该builder为dsl builder,提供创建span的方法
 */
interface DslSpanBuilder {
    /**
     * 设置前景色,可以是16进制或者对应颜色的id
     */
    fun setForegroundColor(colorId: Int)

    /**
     * Takes the colour as a string rather than a resource id.
     */
    fun setForegroundColor(colorString: String)

    /**
     * 设置背景色,可以是16进制或者对应颜色的id
     */
    fun setBackgroundColor(colorId: Int)

    fun setBackgroundColor(colorString: String)

    /**
     * 设置带圆角背景的文字
     */
    fun setTextWithRoundBackground(color: Int, radius: Float)

    /**
     * 设置删除线
     */
    fun useStrikethrough()

    /**
     * 设置样式
     */
    fun setStyle(style: Int)

    /**
     * 设置点击事件
     */
    fun onClick(useUnderLine: Boolean = true, onClick: (View) -> Unit)

    fun userUnderLine()

    /**
     * 左边设置drawable
     * @param alignment表示对齐方式[DynamicDrawableSpan.ALIGN_BOTTOM = 0;ALIGN_BASELINE = 1]
     */
    fun setDrawableLeft(drawableId: Int, alignment: Int = DynamicDrawableSpan.ALIGN_BASELINE)

    /**
     * Same as above, but takes a ready Drawable instead of a resource id.
     */
    fun setDrawableLeft(drawable: Drawable, alignment: Int = DynamicDrawableSpan.ALIGN_BASELINE)

    /**
     * 右边设置drawable
     */
    fun setDrawableRight(drawableId: Int, alignment: Int = DynamicDrawableSpan.ALIGN_BASELINE)

    fun setDrawableRight(drawable: Drawable, alignment: Int = DynamicDrawableSpan.ALIGN_BASELINE)

    /**
     * 让字符串可以被点击
     */
    fun asURL(url: String)
}
