/*
 * An app's path, name, icon and id plus a tag, without JSON key annotations.
 */
package im.whale.isd.workbench.model

data class RecentAppUrl(
    val path: String,
    val name: String,
    val icon: String,
    val appId: String,
    val tag: String
)
