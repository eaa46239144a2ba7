/*
 * Feeds preViewModel's deleteSuccessEvent flow into a DeleteResultCollector for the same fragment,
 * suspending while it collects.
 */
package im.whale.isd.videoShop.demo.fragment

class CollectDeleteSuccessEvent(private val demoFragment: RemoteSourceDemoFragment) {
    suspend fun run() {
        demoFragment.preViewModel.deleteSuccessEvent.collect(
            DeleteResultCollector(demoFragment)
        )
    }
}
