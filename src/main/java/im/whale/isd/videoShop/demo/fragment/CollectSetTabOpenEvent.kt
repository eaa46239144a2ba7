package im.whale.isd.videoShop.demo.fragment

import kotlinx.coroutines.CoroutineScope

// Collecting a StateFlow never completes normally.
suspend fun CoroutineScope.collectSetTabOpenEvent(demoFragment: AiEnableDemoFragment): Nothing =
    demoFragment.viewModel.setTabOpenEvent.collect(TabOpenCollector(demoFragment))
