/*
 * Node properties: component name, untyped media list, picture interval and URL.
 */
package im.whale.isd.cms.model

data class NodeProps(
    val componentName: String,
    val mediaList: List<Any>,
    val picInterval: Int,
    val url: String
)
