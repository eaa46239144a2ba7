/*
 * Immutable data class pairing a name with its originName, type and uuid strings.
 */
package im.whale.isd.cms.model

data class DropItem(
    val name: String,
    val originName: String,
    val type: String,
    val uuid: String
)
