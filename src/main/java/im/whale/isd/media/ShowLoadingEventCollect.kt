/*
 * Collects viewModel.showLoadingEvent into a LoadingStateCollector built around this fragment.
 */
package im.whale.isd.media

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun MediaSourceFragment.showLoadingEventCollect() = viewModel.showLoadingEvent
  .collect(LoadingStateCollector(this))
