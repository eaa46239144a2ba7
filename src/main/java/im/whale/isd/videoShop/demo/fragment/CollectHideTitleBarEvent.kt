/*
 * Collects hideTitleBarEvent through a HideTitleBarCollector given this fragment, suspending while
 * collecting.
 */
package im.whale.isd.videoShop.demo.fragment

suspend fun PreViewDemoFragment.collectHideTitleBarEvent() {
    mediaPreviewViewModel.hideTitleBarEvent.collect(HideTitleBarCollector(this))
}
