/*
 * Shows a camera's media sources (events, preset points, cloud and local files) as tabs over a
 * pager that cannot be swiped, below a handle that moves the host activity's bottom sheet. On view
 * creation it asks the activity-shared MediaViewModel for AI rule types, then collects several of
 * its flows from CREATED or STARTED. A config event runs configTab, which rebuilds the pages and
 * the position-to-type map from the rule flag, the device-control flag and the permission checks.
 * The tab listener reads that map to push the chosen source type back into the view model, so taps
 * only mean something after configTab has run.
 */
package im.whale.isd.media

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.MarginPageTransformer
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import im.whale.isd.R
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.aienable.ui.AiEnableFragment
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentMediaSourceBinding
import im.whale.isd.media.MediaViewModel.SourceTypeEnum
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import im.whale.isd.videoDevice.ui.fragment.DevicePointListFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

@WhalePage(pageName = "album_content")
class MediaSourceFragment : BFragment<FragmentMediaSourceBinding>() {

    /**
     * Stays false until the first onTabSelected after creation or refresh(); that first selection
     * is only recorded, and later selections of the Event tab send the click_event_tab analytics
     * event.
     */
    private var isDefaultSelect = false

    /**
     * True when the last rule list was non-empty; configTab puts the Event tab first when this
     * holds and the permission check passes.
     */
    internal var isShowAiEnableTab = false

    /**
     * Copy of viewModel.showDeviceControl, kept by the STARTED collector and re-read on each
     * config event; configTab adds the preset-point tab only when it is true.
     */
    internal var showDeviceControl = false

    /**
     * Scoped to the activity, so the device bean, source type and events are shared with the host
     * and with sibling fragments.
     */
    internal val viewModel: MediaViewModel by activityViewModels()

    /**
     * One instance is reused across every configTab rebuild, so expand events reach the page the
     * pager shows; the expand collector creates it even when no Event tab exists.
     */
    internal val aiEnableFragment: AiEnableFragment by lazy { AiEnableFragment() }

    /**
     * Resolved by Koin on first use.
     */
    private val bizPermission: IBizPermission by inject()

    /**
     * Latest value from expandEvent, passed to the Event page on each change.
     */
    internal var isExpand: Boolean = false

    // tab position -> source type
    private val sourceTypeMap = mutableMapOf<Int, Int>()

    /**
     * Held so the next configTab can detach the old mediator before a new one binds the same tab
     * layout and pager.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Left empty: all setup happens in onViewCreated, where the view lifecycle owner exists.
     */
    override fun initView() {

    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pages change only through tab selection, which the mediator forwards to the pager.
        binding.vpMediaContent.isUserInputEnabled = false
        // A missing device or serial still sends the rule request, with an empty serial.
        val sn = viewModel.deviceBean?.sn.orEmpty()
        viewModel.requestRuleType(AiEnableRequest.RuleList(listOf(sn)))
        // viewLifecycleOwner throws IllegalStateException when the view is not available
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.expandEvent.collect {
                        // Any other state on this flow is ignored.
                        if (it !is MediaUIState.ExpandEvent) return@collect
                        isExpand = it.isExpand
                        aiEnableFragment.notifyUpdateUi(isExpand)
                    }
                }
            }
        } catch (e: IllegalStateException) {
            // Each collector has its own try, so a failure is logged here and the next collector
            // is still tried.
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // From STARTED, each rule list sets the Event tab's flag, rebuilds the tabs and
                // tells the screen (event 19007) whether the camera has AI rules.
                ruleTypeListRepeat(Lifecycle.State.STARTED, this@MediaSourceFragment)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Collected only from STARTED, so changes made while stopped arrive when the
                    // view starts again.
                    viewModel.showDeviceControl.collect { devices ->
                        showDeviceControl = devices
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Only the last tab's icon changes; with Event, Cloud and Local tabs, tabCount
                    // 3 gives index 2, the Local tab. An empty tab layout gives index -1, getTabAt
                    // returns null and nothing happens.
                    viewModel.collectUpdate.collect { isCollection ->
                        binding.tlType.getTabAt(binding.tlType.tabCount - 1)?.let { tab ->
                            if (isCollection) {
                                tab.setIcon(R.drawable.bg_media_source_type_collection)
                            } else {
                                tab.setIcon(R.drawable.bg_media_source_type)
                            }
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
        // Works only when the host is VideoInspectionSingleScreenActivity with a bottom sheet
        // behavior; any other host ignores the tap.
        binding.vTop.setOnClickListener {
            (requireActivity() as? VideoInspectionSingleScreenActivity)?.run {
                // A null behavior ends the handler; dragging, settling and hidden states match no
                // branch and leave the sheet alone.
                when (bottomSheetBehavior?.state ?: return@setOnClickListener) {
                    STATE_EXPANDED -> {
                        // With control ability and a peek type other than 3, a tap from expanded
                        // stops at half-expanded; otherwise it collapses fully.
                        if (this.hasDeviceControlAbility && this.bottomSheetBehaviorPeekType != 3) {
                            bottomSheetBehavior?.state = STATE_HALF_EXPANDED
                        } else {
                            bottomSheetBehavior?.state = STATE_COLLAPSED
                        }
                    }

                    // From collapsed the same test picks half-expanded or fully expanded, so
                    // without control ability the sheet toggles between collapsed and expanded.
                    STATE_COLLAPSED -> {
                        if (this.hasDeviceControlAbility && this.bottomSheetBehaviorPeekType != 3) {
                            bottomSheetBehavior?.state = STATE_HALF_EXPANDED
                        } else {
                            bottomSheetBehavior?.state = STATE_EXPANDED
                        }
                    }

                    // Half-expanded always goes to expanded; the next tap then goes back to
                    // half-expanded or collapsed.
                    STATE_HALF_EXPANDED -> {
                        bottomSheetBehavior?.state = STATE_EXPANDED
                    }
                }
            }
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.configTabEvent.collect {
                        // The rule list and the control ability are set before this event is
                        // sent: the tabs follow their values, whichever collector runs first.
                        isShowAiEnableTab = (viewModel.ruleTypeList.value as? MediaUIState.AiEnableRuleTypeList)?.list?.isNotEmpty() == true
                        showDeviceControl = viewModel.showDeviceControl.value
                        // Passes the value just read, which also updates the field.
                        configTab(isShowAiEnableTab)
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // Refresh, config and select events are handled from CREATED, so they still apply
                // while the view is stopped. A refresh asks for the rule types again, whose answer
                // rebuilds the tabs and sets the source type that refresh() clears.
                RefreshEventRepeat(this@MediaSourceFragment, Lifecycle.State.CREATED, this@MediaSourceFragment).start()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // A position outside the current tabs gives null from getTabAt and is ignored.
                    viewModel.selectTabEvent.collect { position ->
                        binding.tlType.getTabAt(position)?.select()
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
    }

    /**
     * Adds tabs in the fixed order Event, Point, Cloud, Local; each one records its index in
     * sourceTypeMap, and the first one added sets viewModel.sourceType. Example: no rules, no
     * device control, cloud and local allowed gives {0: Cloud, 1: Local} and sourceType Cloud.
     */
    internal fun configTab(isShowAiEnableTab: Boolean) {
        val tabItem = ArrayList<String>()
        val fragment = ArrayList<Fragment>()
        XLog.d("isShowAiEnableTab=============" + isShowAiEnableTab)
        // The Event tab needs both a non-empty rule list and a passing permission check.
        if (isShowAiEnableTab && bizPermission.checkAndPermissions(BizPermEnum.VITabEvents, BizPermEnum.MainTabVideoInspection)) {
            sourceTypeMap[fragment.size] = SourceTypeEnum.Event.type
            if (fragment.size == 0) {
                viewModel.sourceType = (SourceTypeEnum.Event.type)
            }
            fragment.add(aiEnableFragment)
            tabItem.add(resources.getString(R.string.media_source_event))
        }
        if (showDeviceControl && bizPermission.checkPermission(BizPermEnum.DevicePTZControl)) {
            sourceTypeMap[fragment.size] = SourceTypeEnum.Point.type
            if (fragment.size == 0) {
                viewModel.sourceType = (SourceTypeEnum.Point.type)
            }
            // Point pages are rebuilt on every call and get the device serial only when one
            // exists.
            fragment.add(DevicePointListFragment().apply {
                viewModel.deviceBean?.sn?.let {
                    sn = (it)
                }
            })
            tabItem.add(resources.getString(R.string.device_control_preset_position))
        }
        // The Cloud entry is added from inside the callback; fragment.size read there gives its
        // index after any Event and Point tabs.
        bizPermission.checkPermission(BizPermEnum.VITabCloudStorage) {
            sourceTypeMap[fragment.size] = SourceTypeEnum.Cloud.type
            if (fragment.size == 0) {
                viewModel.sourceType = (SourceTypeEnum.Cloud.type)
            }
            fragment.add(RemoteSourceFragment())
            tabItem.add(resources.getString(R.string.media_source_cloud))

        }
        if (bizPermission.checkOrPermissions(BizPermEnum.VIActionRecording, BizPermEnum.VIActionScreenshots, BizPermEnum.VIActionVideoDownload)) {
            // Setting sourceType before the map entry is harmless: both read fragment.size before
            // the add.
            if (fragment.size == 0) {
                viewModel.sourceType = (SourceTypeEnum.Local.type)
            }
            sourceTypeMap[fragment.size] = SourceTypeEnum.Local.type
            fragment.add(LocalSourceFragment())
            tabItem.add(resources.getString(R.string.media_source_local))
        }

        // A zero margin leaves no gap between pages.
        binding.vpMediaContent.setPageTransformer(MarginPageTransformer(0))
        // A new adapter on every call, with fresh Point, Cloud and Local pages; only the Event
        // page is reused.
        binding.vpMediaContent.adapter = MediaInfoAdapter(requireActivity(), fragment)
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(binding.tlType, binding.vpMediaContent) { tab, position ->
            tab.text = if (position in 0..tabItem.lastIndex) {
                tabItem[position]
            } else {
                ""
            }
        }.apply { attach() }
        // Removing first keeps exactly one listener after repeated configTab calls; removing a
        // listener that was never added does nothing.
        binding.tlType.removeOnTabSelectedListener(onTabSelectedListener)
        binding.tlType.addOnTabSelectedListener(onTabSelectedListener)

    }

    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Only Cloud and Local write sourceType and ask for a refresh; Event and Point tabs
            // leave the type as it was.
            sourceTypeMap[tab.position]?.let {
                if (it == SourceTypeEnum.Cloud.type || it == SourceTypeEnum.Local.type) {
                    viewModel.sourceType = (it)
                    viewModel.isRefresh = (true)
                }
            }
            // The first selection after creation or refresh is the default one made while tabs are
            // built, so it is not tracked.
            if(isDefaultSelect) {
                if (sourceTypeMap[tab.position] == SourceTypeEnum.Event.type) {
                    AnalyticsHelper.trackEvent("click_event_tab")
                }
            } else {
                isDefaultSelect = true
            }
            // Selecting any mapped tab other than Local calls showLocal(true); a position missing
            // from the map skips this and the type update.
            sourceTypeMap[tab.position]?.let {
                if (it != SourceTypeEnum.Local.type) {
                    viewModel.showLocal(true)
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }

    }

    /**
     * Clearing the flag lets the next default selection pass untracked, as on first load.
     */
    internal fun refresh() {
        this.isDefaultSelect = false
        viewModel.resetStatus()
    }
}
