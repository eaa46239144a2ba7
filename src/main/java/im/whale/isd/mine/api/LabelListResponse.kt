/*
 * Payload of a label query: a total count and the labels.
 */
package im.whale.isd.mine.api

import im.whale.isd.mine.bean.LabelBean

data class LabelListResponse(
    val total: Int,
    val list: List<LabelBean>
)
