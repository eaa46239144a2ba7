/*
 * Holds one row shown by ChangeAdapter: its display name and whether its check mark is shown.
 */
package im.whale.isd.login.ui.login.model

data class ChangeBean(
    val isSelected: Boolean,
    val name: String
)
