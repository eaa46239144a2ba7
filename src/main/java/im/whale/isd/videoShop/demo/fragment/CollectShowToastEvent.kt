/*
 * Collects showToastEvent with ShowToastCollector, which is passed without this fragment.
 */
package im.whale.isd.videoShop.demo.fragment

suspend fun PreViewDemoFragment.collectShowToastEvent() {
    mediaPreviewViewModel.showToastEvent.collect(ShowToastCollector)
}
