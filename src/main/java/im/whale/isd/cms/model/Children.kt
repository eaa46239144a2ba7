/*
 * Holds one node's fields (id, name, type, layer count, visibility, props and styles), with
 * children left untyped.
 */
package im.whale.isd.cms.model

data class Children(
    val children: List<Any>,
    val displayName: String,
    val nodeId: String,
    val nodeLayerCount: Int,
    val nodeProps: NodeProps,
    val nodeStyles: NodeStyles,
    val nodeType: String,
    val nodeVisible: Boolean,
    val underColumn: Boolean
)
