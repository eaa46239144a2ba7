/*
 * Marks the bind list request finished after a failure, and dismisses the loading dialog once
 * isFinishRequest reports true.
 */
package im.whale.isd.customerService.ui.activity

internal fun CustomerDeviceCenterActivity.onBindBadeListError(@Suppress("UNUSED_PARAMETER") throwable: Throwable?) {
    isFinishBind = true
    if (isFinishRequest()) {
        dismissLoadingDialog()
    }
}
