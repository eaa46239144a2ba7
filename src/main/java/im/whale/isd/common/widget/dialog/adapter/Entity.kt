package im.whale.isd.common.widget.dialog.adapter

/**
 * A choice in MultiSelectedDialog: its index, its text, whether it is checked and whether it
 * can be checked (isSelected and isValid name the same two flags).
 */
data class Entity(val id: Int, val data: String, var isCheck: Boolean = false, var canCheck: Boolean = true) {
    val index: Int
        get() = id

    var isSelected: Boolean
        get() = isCheck
        set(value) {
            isCheck = value
        }

    var isValid: Boolean
        get() = canCheck
        set(value) {
            canCheck = value
        }
}
