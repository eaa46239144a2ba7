/*
 * Forwards each aiActorList value from the fragment's view model to an ActorEventListCollector.
 */
package im.whale.isd.aienable.ui

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectAiActorList(aiEnableFragment: AiEnableFragment) {
    aiEnableFragment.viewModel.aiActorList.collect(
        ActorEventListCollector(aiEnableFragment)
    )
}
