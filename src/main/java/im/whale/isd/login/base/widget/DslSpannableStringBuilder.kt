package im.whale.isd.login.base.widget

/**
 * 使用builder可支持多种样式,传入匿名函数{ this.useStrikethrough() },增加删除线
 */
interface DslSpannableStringBuilder {
    /**
     * @param text 想要添加的单个字符串
     * @param isLastText 是否是最后一个单个串
     * @param method 该字符串想要做的操作
     */
    fun addText(text: String, isLastText: Boolean = false, method: (DslSpanBuilder.() -> Unit)? = null)
}
