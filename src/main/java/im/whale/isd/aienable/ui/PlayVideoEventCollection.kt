/*
 * Forwards the view model's play-video events to a collector bound to the fragment, suspending
 * while collection runs.
 */
package im.whale.isd.aienable.ui

import kotlinx.coroutines.CoroutineScope

/**
 * 收集播放视频事件。
 */
internal suspend fun CoroutineScope.collectPlayVideoEvents(fragment: AiEnableFragment) {
    fragment.viewModel.playVideoEvent.collect(AiEnableCurrentPlayingCollector(fragment))
}
