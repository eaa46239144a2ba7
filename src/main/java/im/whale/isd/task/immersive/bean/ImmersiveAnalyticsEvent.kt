/*
 * Analytics event names for the immersive inspection task. Each constant's eventName is the same
 * string as its own name. Because the string is stored separately, renaming a constant alone
 * leaves the reported event unchanged.
 */
package im.whale.isd.task.immersive.bean

enum class ImmersiveAnalyticsEvent(val eventName: String) {
    ImmersionTaskTakePhoto("ImmersionTaskTakePhoto"), // 沉浸式巡店任务：拍照
    ImmersionTaskPhotoUploadSuccess("ImmersionTaskPhotoUploadSuccess"), // 沉浸式巡店任务：照片上传成功
    ImmersionTaskRecordVideo("ImmersionTaskRecordVideo"), // 沉浸式巡店任务：录像
    ImmersionTaskVideoUploadSuccess("ImmersionTaskVideoUploadSuccess"), // 沉浸式巡店任务：视频上传成功
    ImmersionTaskEditImage("ImmersionTaskEditImage"), // 沉浸式巡店任务:编辑照片
    ImmersionTaskImageAndVideoCount("ImmersionTaskImageAndVideoCount"), // 沉浸式巡店任务图片和视频总数
    ImmersionTaskEachDetailDuration("ImmersionTaskEachDetailDuration"), // 沉浸式巡店：每个检查项页面耗时
    ImmersionTaskFinishDetailRate("ImmersionTaskFinishDetailRate"), // 沉浸式巡店:检查项完成率
    ImmersionTaskAICorrectRate("ImmersionTaskAICorrectRate"), // 沉浸式巡店:AI检查矫正率
}
