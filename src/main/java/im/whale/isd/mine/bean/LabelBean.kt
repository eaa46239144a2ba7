package im.whale.isd.mine.bean

/**
 * A shop label (tag). tagType 2 labels are dynamic: their values are the rules in dynamicOption.
 */
data class LabelBean(
    val id: String,
    val name: String,
    val tagType: Int,
    val value: String?,
    val dynamicOption: DynamicOption?
)

data class DynamicOption(val dynamicTagRule: List<DynamicTagRuleItem>?)

data class DynamicTagRuleItem(val tagValue: String?)

/**
 * A chosen label filter: tagType 1 matches value, tagType 2 any of values.
 */
data class LabelFilterBean(val id: String, val tagType: Int, val value: String = "") {
    val values: MutableList<String> = mutableListOf()
}
