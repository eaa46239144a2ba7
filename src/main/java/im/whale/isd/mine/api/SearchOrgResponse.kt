/*
 * Payload of an organization search: a total count and matching organizations.
 */
package im.whale.isd.mine.api

import im.whale.isd.mine.bean.OrganizeBean

data class SearchOrgResponse(
    val total: Int,
    val list: List<OrganizeBean>

)
