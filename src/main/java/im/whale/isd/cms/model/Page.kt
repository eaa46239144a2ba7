/*
 * Holds one page node as an immutable value, with its child nodes, props, styles and flags.
 */
package im.whale.isd.cms.model

data class Page(
    val children: List<Children>,
    val displayName: String,
    val nodeId: String,
    val nodeLayerCount: Int,
    val nodeProps: NodePropsX,
    val nodeStyles: NodeStylesX,
    val nodeType: String,
    val nodeVisible: Boolean,
    val underColumn: Boolean
)
