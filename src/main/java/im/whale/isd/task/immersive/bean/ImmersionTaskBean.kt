/*
 * Namespace for FileInfo, a file path plus its type; the companion constants supply the "image"
 * and "video" values.
 */
package im.whale.isd.task.immersive.bean

class ImmersionTaskBean {
    /**
     * 文件信息，图片[image]和视频[video]
     */
    data class FileInfo(
        val file: String,
        val fileType: String
    ) {
        companion object {
            const val EDIT_IMG_TYPE = "image"
            const val PREVIEW_VIDEO_TYPE = "video"
        }
    }
}
