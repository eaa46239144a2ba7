/*
 * Marks cloud-audio loading finished despite failure and triggers the completion check.
 */
package im.whale.isd.customerService.ui.activity

/**
 * 云录音请求失败回调
 */
internal fun CustomerReceptionServiceActivity.onCloudAudioListFailed() {
    this.isFinishCloud = true
    this.checkFinishAndRefresh()
}
