/*
 * Handles a failed cloud audio list request: it marks the request finished, dismisses the loading
 * dialog once isFinishRequest passes, and ends any running refresh or load-more on the refresh
 * layout.
 */
package im.whale.isd.customerService.ui.activity

internal fun CustomerDeviceCenterActivity.onCloudAudioListError(@Suppress("UNUSED_PARAMETER") throwable: Throwable?) {
    isFinishCloud = true
    if (isFinishRequest()) {
        dismissLoadingDialog()
    }
    if (binding.refreshLayout.isRefreshing) {
        binding.refreshLayout.finishRefresh()
    }
    if (binding.refreshLayout.isLoading) {
        binding.refreshLayout.finishLoadMore()
    }
}
