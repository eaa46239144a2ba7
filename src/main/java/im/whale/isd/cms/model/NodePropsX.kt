/*
 * Second node-properties shape, holding only an integer column.
 */
package im.whale.isd.cms.model

data class NodePropsX(
    val column: Int
)
