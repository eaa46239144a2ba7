/*
 * Holds paging and filter flags for an organisation search request; only offset is mutable.
 */
package im.whale.isd.mine.mode

data class SearchOrgReq(
    val limit: Int,
    var offset: Int,
    val org_name: String,
    val with_bind_user: Boolean,
    val with_child_org: Boolean,
    val with_parent_org: Boolean,
    val only_user: Boolean
)
