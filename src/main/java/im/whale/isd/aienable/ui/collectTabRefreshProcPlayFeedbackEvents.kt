package im.whale.isd.aienable.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Collects the tab-open, refresh, process-change, playing and feedback-result events, each in its
 * own coroutine of the scope.
 */
internal fun CoroutineScope.collectTabRefreshProcPlayFeedbackEvents(fragment: AiEnableFragment) {
    launch { collectTabOpenEvents(fragment) }
    launch { collectRefreshEvents(fragment) }
    launch { collectProcChangeEvents(fragment) }
    launch { collectPlayVideoEvents(fragment) }
    launch { fragment.collectFeedbackResult() }
}
