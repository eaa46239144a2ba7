package im.whale.isd.mine.bean

/**
 * An organization from the org search, and as the org picker hands it back to the web page.
 */
data class OrganizeBean(
    val id: String?,
    val name: String?,
    val parentId: String?,
    val shopId: String?,
    val orgType: Int?
)
