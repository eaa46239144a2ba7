/*
 * Data class bundling a template's dimensions, name, type, structure string, screenshot URL and
 * resource ids.
 */
package im.whale.isd.cms.model

data class CreateTemplateRequest(
    val height: Int,
    val name: String,
    val resource_ids: List<Int>,
    val screenshot_url: String,
    val template_struct: String,
    val type: Int,
    val width: Int
)
