/*
 * Immutable data class holding one video resource's md5, size, URL and Meta details.
 */
package im.whale.isd.cms.model

data class CmsVideoResource(
    val create_time: Int,
    val id: String,
    val md5: String,
    val meta: Meta,
    val size: String,
    val url: String
)
