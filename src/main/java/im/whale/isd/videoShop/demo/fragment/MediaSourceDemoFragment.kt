/*
 * Shows media sources as tabs over a ViewPager2 whose pages change only through tab taps, and
 * keeps the tab set in step with an activity-scoped view model. onViewCreated asks the view model
 * for rule types, then collects its flows for the view's lifetime. A rule list or a device-control
 * value rebuilds the tabs through configTab, and other events update the arrow icon, the event tab
 * or the loading dialog. configTab records in sourceTypeMap which source type each tab position
 * stands for. The tab listener reads that map to point the view model at a source and reload it.
 */
package im.whale.isd.videoShop.demo.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.MarginPageTransformer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentDemoMediaSourceBinding
import im.whale.isd.media.MediaInfoAdapter
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.videoShop.demo.ui.VideoInspectionSingleScreenDemoActivity
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoViewModel
import im.whale.isd.videoShop.demo.viewmodel.MediaUIDemoState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Desc:素材源Fragment
 */
class MediaSourceDemoFragment : BFragment<FragmentDemoMediaSourceBinding>() {

    /**
     * Follows the last expand event and here only decides which arrow icon is shown.
     */
    internal var isExpand = false
    /**
     * False until the first tab selection has been handled; refresh sets it back to false.
     */
    private var isDefaultSelect = false
    /**
     * Whether the last rule type list had entries; configTab is rerun with this value when device
     * control changes.
     */
    internal var isShowAiEnableTab = false
    internal var showDeviceControl = false

    /**
     * Scoped to the host activity, so sibling fragments using activityViewModels share this
     * instance and its source settings.
     */
    internal val viewModel: MediaDemoViewModel by activityViewModels()

    private val bizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }

    override fun initView() {
    }

    override fun initData() {
    }

    /**
     * Maps tab position to source type. configTab fills it and every tab selection reads it.
     * Entries are overwritten on each rebuild, not cleared.
     */
    private val sourceTypeMap = mutableMapOf<Int, Int>()

    /**
     * Kept so the previous mediator can be detached before a new one links the same TabLayout and
     * ViewPager2.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pages change only through the tabs, never by swiping.
        binding.vpMediaContent.isUserInputEnabled = false
        // The answer comes back through ruleTypeList, collected below, which builds the tabs.
        viewModel.requestRuleType()

        // CREATED keeps this collector running while the view exists, even while the fragment is
        // stopped.
        launchAndRepeatWithViewLifecycle(minActiveState = Lifecycle.State.CREATED) {
            viewModel.expandEvent.collect {
                // Only ExpandEvent values act here.
                if (it is MediaUIDemoState.ExpandEvent) {
                    if (it.isExpand) {
                        isExpand = true
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow_2)
                    } else {
                        isExpand = false
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow)
                    }
                }
            }
        }

        launchAndRepeatWithViewLifecycle {
            viewModel.refreshEvent.collect {
                viewModel.updateEventTab()
            }
        }

        binding.vTop.setOnClickListener {
            (requireActivity() as? VideoInspectionSingleScreenDemoActivity)?.let {
                it.bottomSheetBehavior?.state
            }
        }

        launchAndRepeatWithViewLifecycle(minActiveState = Lifecycle.State.CREATED) {
            viewModel.showLoadingEvent.collect {
                // Only LoadingEvent values act, and they close the loading dialog when the host is
                // a BActivity.
                if (it is MediaUIDemoState.LoadingEvent) {
                    if (requireActivity() is BActivity<*>) {
                        val activity = requireActivity() as BActivity<*>
                        activity.dismissLoadingDialog()
                    }
                }
            }
        }

        launchAndRepeatWithViewLifecycle(minActiveState = Lifecycle.State.CREATED) {
            viewModel.ruleTypeList.collect {
                if (it is MediaUIDemoState.AiEnableRuleTypeList) {
                    // A null or empty list hides the event tab. For example, an empty list gives
                    // two tabs, and a list with one rule gives three with Event first.
                    isShowAiEnableTab = !it.list.isNullOrEmpty()
                    configTab(isShowAiEnableTab)
                }
            }
        }

        launchAndRepeatWithViewLifecycle(minActiveState = Lifecycle.State.CREATED) {
            // Each value rebuilds the tabs with the last known event-tab choice.
            viewModel.showDeviceControl.collect {
                showDeviceControl = it
                configTab(isShowAiEnableTab)
            }
        }
    }

    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Positions with no map entry skip the reload.
            sourceTypeMap[tab.position]?.let {
                XLog.d("onTabSelected===$it")
                when (it) {
                    MediaDemoViewModel.SourceTypeEnum.Cloud.type,
                    MediaDemoViewModel.SourceTypeEnum.Local.type,
                    MediaDemoViewModel.SourceTypeEnum.Event.type -> {
                        // The reload starts only after the params are reset and the new source
                        // type and a remote media type of 0 are set.
                        viewModel.resetRequestParams()
                        viewModel.sourceType = it
                        viewModel.remoteMediaType = 0
                        viewModel.refreshMediaSource()
                    }
                    else -> {}
                }
            }

            // The first selection while isDefaultSelect is false is only recorded. Later
            // selections of an Event tab send the click_event_tab analytics event.
            if (isDefaultSelect) {
                if (sourceTypeMap[tab.position] == MediaDemoViewModel.SourceTypeEnum.Event.type) {
                    AnalyticsHelper.trackEvent("click_event_tab")
                }
            } else {
                isDefaultSelect = true
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * Rebuilds pages, titles and sourceTypeMap on each call. Each map key is the list size before
     * the add, so it equals the position the next page gets. With the event tab, positions 0, 1, 2
     * map to Event, Cloud, Cloud; without it, 0 and 1 both map to Cloud.
     */
    internal fun configTab(isShowAiEnableTab: Boolean) {
        val tabStringList = mutableListOf<String>()
        val fragmentList = mutableListOf<Fragment>()

        if (isShowAiEnableTab) {
            sourceTypeMap[fragmentList.size] = MediaDemoViewModel.SourceTypeEnum.Event.type
            if (fragmentList.isEmpty()) {
                sourceTypeMap[fragmentList.size] = MediaDemoViewModel.SourceTypeEnum.Event.type
            }
            fragmentList.add(AiEnableDemoFragment())
            tabStringList.add(resources.getString(R.string.media_source_event))
        }

        // When this is the first page, the view model starts on the Cloud source.
        sourceTypeMap[fragmentList.size] = MediaDemoViewModel.SourceTypeEnum.Cloud.type
        if (fragmentList.isEmpty()) {
            viewModel.sourceType = MediaDemoViewModel.SourceTypeEnum.Cloud.type
        }
        fragmentList.add(RemoteSourceDemoFragment())
        tabStringList.add(resources.getString(R.string.media_source_cloud))

        sourceTypeMap[fragmentList.size] = MediaDemoViewModel.SourceTypeEnum.Cloud.type
        if (fragmentList.isEmpty()) {
            viewModel.sourceType = MediaDemoViewModel.SourceTypeEnum.Cloud.type
        }
        fragmentList.add(RemoteSourceDemoFragment())
        tabStringList.add(resources.getString(R.string.media_source_local))

        binding.vpMediaContent.setPageTransformer(MarginPageTransformer(0))
        // A new adapter on each call replaces the whole page list.
        binding.vpMediaContent.adapter = MediaInfoAdapter(requireActivity(), fragmentList)
        // Detaching first stops the old mediator from syncing tabs with the pager before the new
        // one attaches.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(binding.tlType, binding.vpMediaContent) { tab, position ->
            tab.text = if (position in 0..tabStringList.lastIndex) {
                tabStringList[position]
            } else {
                ""
            }

        }.apply { attach() }
        // Removing before adding keeps the listener registered once, however often configTab runs.
        binding.tlType.removeOnTabSelectedListener(onTabSelectedListener)
        binding.tlType.addOnTabSelectedListener(onTabSelectedListener)
    }

    private fun refresh() {
        // Makes the next tab selection count as the default one, so it is not tracked.
        isDefaultSelect = false
        viewModel.resetStatus()
    }
}

/**
 * Launches [block] in the view lifecycle scope and repeats it whenever the view lifecycle
 * reaches at least [minActiveState]; a missing view lifecycle is logged instead of thrown.
 */
private inline fun Fragment.launchAndRepeatWithViewLifecycle(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    crossinline block: suspend CoroutineScope.() -> Unit
) {
    // viewLifecycleOwner throws IllegalStateException when the fragment has no view. That case is
    // logged, and nothing is launched.
    try {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels block when the lifecycle drops below minActiveState and
            // starts it again when the lifecycle returns to that state.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
                block()
            }
        }
    } catch (e: IllegalStateException) {
        e.printStackTrace()
        // The error log entry carries the fragment's toString for context.
        WhaleLogUtils.e(
            "isd",
            "BaseFragment",
            "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
            "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
            true,
            false,
            this.toString()
        )
    }
}
