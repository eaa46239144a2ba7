/*
 * Holds an error code and message plus a category, keyword and value, and equality covers all five
 * fields.
 */
package im.whale.isd.common.config.model

data class ConfigEvent(
    val err_no: Int,
    val err_msg: String? = "",
    val category: String,
    val keyword: String,
    val value: String
) {
    /**
     * Checks the same fields as a generated equals would; since err_msg defaults to "", a null
     * message is not equal to an empty one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigEvent) {
            return false
        }

        if (err_no != other.err_no) return false
        if (err_msg != other.err_msg) return false
        if (category != other.category) return false
        if (keyword != other.keyword) return false

        return value == other.value
    }

    /**
     * Consistent with equals; a null err_msg contributes 0.
     */
    override fun hashCode(): Int {
        var result = err_no
        result = 31 * result + (err_msg?.hashCode() ?: 0)
        result = 31 * result + category.hashCode()
        result = 31 * result + keyword.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }
}
