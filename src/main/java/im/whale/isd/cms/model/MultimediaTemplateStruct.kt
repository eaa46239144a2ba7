/*
 * Fields match H5TemplateStructs one for one, but the two types aren't interchangeable.
 */
package im.whale.isd.cms.model

data class MultimediaTemplateStruct(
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
