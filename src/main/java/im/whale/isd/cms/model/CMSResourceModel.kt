package im.whale.isd.cms.model

/**
 * A material picked in the H5 material picker (document_type 6 is a video, 100 an H5 link, any
 * other an image), and whether the editor has it selected.
 */
data class CMSResourceModel(
    val id: String? = null,
    val url: String? = null,
    val document_type: Int = 0,
    var isSelected: Boolean? = null
)
