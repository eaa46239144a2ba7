/*
 * Request body for the label query; query_all defaults to true.
 */
package im.whale.isd.mine.api

data class LabelListRequest(
    val company_id:String,
    val id: Int?,
    val query_all: Boolean = true
)
