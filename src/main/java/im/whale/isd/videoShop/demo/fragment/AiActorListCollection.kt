/*
 * Collects viewModel.aiActorList through an AiActorEventCollector bound to this fragment.
 */
package im.whale.isd.videoShop.demo.fragment

internal suspend fun AiEnableDemoFragment.collectAiActorList() {
    viewModel.aiActorList.collect(AiActorEventCollector(this@collectAiActorList))
}
