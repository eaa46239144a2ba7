package im.whale.isd.common.widget.dialog

/**
 * A list row with an icon (its URL) and a text.
 */
data class IconTextItem(val icon: String?, val text: String?)
