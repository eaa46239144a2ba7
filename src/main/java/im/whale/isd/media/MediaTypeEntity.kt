package im.whale.isd.media

/**
 * 媒体类型实体类
 */
data class MediaTypeEntity(var type: String, var isSelected: Boolean)
