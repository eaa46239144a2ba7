package im.whale.isd.cms.model

// Description: 图片媒体专用 model

data class CmsImageResource(
    val create_time: Int,
    val doc_type: String,
    val document_type: String,
    val ext: String,
    val feature_id: String,
    val filename: String,
    val folder_name: Any,
    val id: String,
    val name: String,
    val original_url: String,
    val parent_folder: Any,
    val size: String,
    val status: String,
    val tags: Any,
    val type: String,
    val update_time: Int,
    val url: String,
    val user_name: String
)
