/*
 * File name, extension, size and dimensions, all kept as String values.
 */
package im.whale.isd.cms.model

data class Meta(
    val ext: String,
    val filename: String,
    val height: String,
    val size: String,
    val width: String
)
