/*
 * Concatenates text pieces into one SpannableStringBuilder and styles each piece on its own. Every
 * addText call runs its lambda against a new DslSpanBuilderImpl, appends the text, and applies the
 * collected spans from the previous end offset to the new one, so pieces must be added in display
 * order. build then returns the same accumulated builder.
 */
package im.whale.isd.login.base.widget

import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.widget.TextView

/**
 * 对于每个字符串都使用[SPAN_EXCLUSIVE_EXCLUSIVE]
 */
internal class DslSpannableStringBuilderImpl(private val textView: TextView) : DslSpannableStringBuilder {
    private val builder = SpannableStringBuilder() //结果builder
    private var lastIndex = 0 //上次添加字符的index
    /**
     * Becomes true once any piece registers a click span and is never reset.
     */
    var isClickable: Boolean = false //文本是否含有能点击的部分

    override fun addText(text: String, isLastText: Boolean, method: (DslSpanBuilder.() -> Unit)?) {
        var myText = text
        val spanBuilder = DslSpanBuilderImpl(textView)
        //将method内的操作写入spanBuilder内
        method?.invoke(spanBuilder)
        //将前文的index赋值给该文字的startIndex
        val startIndex = lastIndex

        //如果有imageSpan则在首或尾添加占位符
        spanBuilder.imageSpan?.also {
            // A drawable needs a character to sit on: with a left drawable "ab" becomes " ab", and
            // the image covers offset startIndex.
            myText = if (spanBuilder.drawableLeft) " $myText" else "$myText "
        }
        builder.append(myText)
        lastIndex += myText.length
        //如果有onClickSpan则该文本设置为可点击
        spanBuilder.onClickSpan?.also { isClickable = true }

        // Spans cover the whole piece, placeholder included.
        spanBuilder.spanList.forEach {
            if (isLastText)
                builder.setSpan(
                    it,
                    startIndex,
                    lastIndex,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
            else builder.setSpan(it, startIndex, lastIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        //在占位符处设置imageSpan
        spanBuilder.imageSpan?.also { drawable ->
            if (spanBuilder.drawableLeft)
                builder.setSpan(drawable, startIndex, startIndex + 1, SPAN_EXCLUSIVE_EXCLUSIVE)
            else if (lastIndex >= 1)
                builder.setSpan(
                    drawable,
                    lastIndex - 1,
                    lastIndex,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
        }
    }

    /**
     * 快捷使用扩展函数让文字放入可以调用[addText]的builder中
     */
    fun String.asSpannableString(method: (DslSpanBuilder.() -> Unit)? = null) {
        addText(this, isLastText = false, method = method)
    }

    /**
     * Lets "text" { useStrikethrough() } add a styled piece directly.
     */
    operator fun String.invoke(block: (DslSpanBuilder.() -> Unit)? = null) = this.asSpannableString(block)

    fun build(): SpannableStringBuilder {
        return builder
    }

}
