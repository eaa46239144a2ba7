/*
 * Immutable holder for a template's close settings, drop items, node style, pages and poster.
 */
package im.whale.isd.cms.model

data class H5TemplateStructs(
    val autoCloseShop: Int,
    val autoCloseWelcome: Int,
    val closeType: String,
    val dropItems: List<DropItem>,
    val isRoot: Boolean,
    val nodeStyle: NodeStyle,
    val pages: List<Page>,
    val poster: String,
    val type: String
)
