/*
 * Device image entry created as a video upload, carrying its target group, item and upload
 * progress.
 */
package im.whale.isd.task.bean

class DeviceImgUpload(val targetGroup:Int, val targetItem:Int, file:String):TaskOnlineInspectionTableBean.DeviceImg() {
    init {
        this.file_type="video"
        this.file=file
    }
    var upload_progress:Int = 0
    /**
     * Sentinels for upload_progress: -1 marks a failed upload, 101 a finished one.
     */
    companion object{
        const val UPLOAD_FAIL = -1
        const val UPLOAD_SUCCESS = 101
    }
}
