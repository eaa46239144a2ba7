/*
 * Holds one material to preview: its type code, URL and title.
 */
package im.whale.isd.web.jsbridge

data class MaterialsPreModel(
    val type: Int,
    val url: String,
    val title: String,
)
