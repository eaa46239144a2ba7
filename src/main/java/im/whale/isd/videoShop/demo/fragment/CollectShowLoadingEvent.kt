/*
 * Collects showLoadingEvent through a LoadingCollector given this fragment, suspending while
 * collecting.
 */
package im.whale.isd.videoShop.demo.fragment

suspend fun PreViewDemoFragment.collectShowLoadingEvent() {
    mediaPreviewViewModel.showLoadingEvent.collect(LoadingCollector(this))
}
