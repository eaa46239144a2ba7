/*
 * Node layout: size, left/top offsets, position string and z-order.
 */
package im.whale.isd.cms.model

data class NodeStyles(
    val height: Int,
    val left: Int,
    val position: String,
    val top: Int,
    val width: Int,
    val zIndex: Int
)
