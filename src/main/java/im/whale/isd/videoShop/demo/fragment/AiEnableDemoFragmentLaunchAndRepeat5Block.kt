package im.whale.isd.videoShop.demo.fragment

import kotlinx.coroutines.CoroutineScope

// Collecting a StateFlow never completes normally.
suspend fun CoroutineScope.AiEnableDemoFragmentLaunchAndRepeat5Block(demoFragment: AiEnableDemoFragment) =
    demoFragment.viewModel.setTabOpenEvent.collect(AiEnableDemoFragmentInitViewModel5Collector(demoFragment))
