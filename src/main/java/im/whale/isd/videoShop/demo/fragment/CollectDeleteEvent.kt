package im.whale.isd.videoShop.demo.fragment

// deleteEvent is a StateFlow, so collecting it never completes normally
suspend fun PreViewDemoFragment.collectDeleteEvent() {
    // Each call builds a new collector that holds this fragment.
    mediaPreviewViewModel.deleteEvent.collect(DeleteEventCollector(this))
}
