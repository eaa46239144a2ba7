/*
 * Feeds preViewModel's mediaChangeEvent flow into a PreviewStateCollector for the same fragment,
 * suspending while it collects.
 */
package im.whale.isd.videoShop.demo.fragment

class CollectMediaChangeEvent(private val demoFragment: RemoteSourceDemoFragment) {
    suspend fun run() {
        demoFragment.preViewModel.mediaChangeEvent.collect(
            PreviewStateCollector(demoFragment)
        )
    }
}
