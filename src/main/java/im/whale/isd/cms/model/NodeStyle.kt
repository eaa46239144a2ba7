/*
 * Node size as integer height and width; no unit is stated.
 */
package im.whale.isd.cms.model

data class NodeStyle(
    val height: Int,
    val width: Int
)
