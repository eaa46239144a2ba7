/*
 * Shows a remote media list grouped by time, with a horizontal type filter, a date picker,
 * pull-to-refresh and load-more. Both view models are scoped to the activity, so the preview
 * fragment opened on an item tap reads the same MediaPreviewViewModel instance that this fragment
 * fills. onViewCreated builds the adapter first and then wires the views. It then starts
 * collectors on the view lifecycle scope that react to view model flows. Type taps, date picks and
 * refresh events all end in autoRefresh on the refresh layout, whose listeners only toggle
 * viewModel.isRefresh.
 */
package im.whale.isd.media

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.ScreenUtils
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.launchAndRepeatWithViewLifecycle
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.FragmentRemoteSourceBinding
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.videoDevice.bean.VideoRecordGroup
import im.whale.isd.videoShop.adapter.RemoteMediaAdapter
import im.whale.isd.videoShop.api.entitys.CapturesGroup
import im.whale.isd.videoShop.api.entitys.MediaGroup
import im.whale.isd.videoShop.engine.response.MediaEntityData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.reflect.full.createInstance
import org.joda.time.LocalDateTime

@WhalePage(hasDataLoad = true, pageName = "album_content")
class RemoteSourceFragment : BFragment<FragmentRemoteSourceBinding>(), View.OnClickListener {

    /**
     * Stays null until onViewCreated creates it, which must happen before initRecyclerView
     * attaches it to rvAll, or the list would get a null adapter.
     */
    var remoteMediaAdapter: RemoteMediaAdapter? = null
    /**
     * activityViewModels returns one instance per activity, so other fragments of the same
     * activity share this state.
     */
    internal val viewModel: MediaViewModel by activityViewModels()
    internal val preViewModel: MediaPreviewViewModel by activityViewModels()

    /**
     * 日期选择相关属性
     */
    private var whaleCalendar: WhaleCalendar? = null
    private val mediaTypeAdapter: MediaTypeAdapter = MediaTypeAdapter()
    /**
     * The date shown as picked when the calendar opens; clearing the filter resets it to the
     * current time.
     */
    private var selectedTime: LocalDateTime = LocalDateTime.now()
    /**
     * Becomes true once a date is confirmed and false after a clear; it is passed to the calendar
     * as isShowDefaultSelectedDate.
     */
    private var isShowDefaultSelectedDate: Boolean = false
    var historyVideoGroup: MutableList<VideoRecordGroup> = mutableListOf()
    var historyCaptureGroup: MutableList<CapturesGroup> = mutableListOf()
    var mediaGroup: MutableList<MediaGroup> = mutableListOf()


    override fun initView() {
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        renderTrack.onPageVisible()
        remoteMediaAdapter = RemoteMediaAdapter()
        remoteMediaAdapter?.setOnItemClickListener { _, item ->
            viewModel.stopPlay()
            val adapter = remoteMediaAdapter ?: return@setOnItemClickListener
            val data: List<MediaGroup> = adapter.data

            // All groups are flattened in adapter order so one index addresses the whole list. For
            // example, groups [a, b] and [c] give [a, b, c], and tapping c yields index 2.
            val list: MutableList<MediaEntityData> = mutableListOf()
            data.forEach { timeGroup ->
                list.addAll(timeGroup.list)

            }
            var newPosition = list.indexOf(item)

            // indexOf returns -1 when the item is not in the flattened list, and that case falls
            // back to the first entry.
            if (newPosition < 0) {
                newPosition = 0
            }
            // The mapping keeps the order, so key_index still points at the tapped item in the
            // preview data.
            preViewModel.setData(list.map { bean ->
                bean.asMediaInfoBean()
            })

            val manager = requireActivity().supportFragmentManager
            val bundle = bundleOf(
                "key_index" to newPosition
            )



            // The tag lets a second tap reuse the preview fragment already in the manager instead
            // of adding another.
            val _tag = "MediaPreViewFragment"
            val existingFragment: Fragment? = manager.findFragmentByTag(_tag)
            var preViewFragment =
                existingFragment ?: PreViewFragment::class.createInstance()
            val fragmentTransaction = manager.beginTransaction()
            // A fragment that already exists is only shown. A new one is added into pre_content
            // and pushed to the back stack under the same tag, so back navigation removes it.
            if (existingFragment != null) {
                fragmentTransaction.show(preViewFragment)
            } else {
                fragmentTransaction.add(R.id.pre_content, preViewFragment, _tag)
                fragmentTransaction.addToBackStack(_tag)
            }
            // The bundle carries the start index for the preview under key_index.
            preViewFragment.arguments = bundle

            fragmentTransaction.setReorderingAllowed(false)
            fragmentTransaction.commit()
        }

        // Clicks on the date icon are routed to onClick.
        binding.ivSelectDate.setOnClickListener(this)
        // Runs after the adapter is created above, because it reads remoteMediaAdapter.
        initRecyclerView()
        initType()
        initRefreshView()
        // Each collector runs while the view lifecycle is at least CREATED, which includes while
        // the fragment is in the background.
        val state = Lifecycle.State.CREATED
        // The fragment is passed as both the receiver and the lifecycle owner to the helpers
        // below. Every coroutine here runs in the view lifecycle scope, so it is cancelled when
        // the view is destroyed.
        val fragment = this
        viewLifecycleOwner.lifecycleScope.launch { remoteMediaListRepeat(fragment, state, fragment) }
        viewLifecycleOwner.lifecycleScope.launch { remoteShowNoDataRepeat(fragment, state, fragment) }
        viewLifecycleOwner.lifecycleScope.launch { remoteMediaChangeRepeat(fragment, state, fragment) }
        viewLifecycleOwner.lifecycleScope.launch { RemoteSourceLaunchBlock(fragment, state, fragment)() }
        viewLifecycleOwner.lifecycleScope.launch { finishRemoteRefreshRepeat(fragment, state) }
        viewLifecycleOwner.lifecycleScope.launch { loadRemoteMoreRepeat(fragment, state) }
        viewLifecycleOwner.lifecycleScope.launch { remoteScreenShotRepeat(fragment, state) }
        launchAndRepeatWithViewLifecycle(state) { remoteVideoRecordCollect() }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Each emission triggers autoRefresh, which calls the refresh listener and so
                    // sets isRefresh to true.
                    viewModel.refreshEvent.collectLatest {
                        binding.refreshLayout.autoRefresh()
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
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.selectDate.collectLatest {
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
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.resultMessage.collectLatest { message ->
                        if (message.isNullOrEmpty()) return@collectLatest
                        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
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
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.denySelect.collectLatest {
                        // Every emission shows the same toast; the emitted value is ignored.
                        Toast.makeText(requireContext(), R.string.str_unbind_sd, Toast.LENGTH_SHORT).show()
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
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.isEdit.collectLatest { status ->
                        if (status == null) return@collectLatest
                        // Writing null back marks the value as consumed. If the flow drops equal
                        // consecutive values, this lets a later identical true or false still
                        // reach this collector.
                        viewModel.isEdit.emit(null)
                        // Edit mode shows the edit bar in place of the title bar; leaving it swaps
                        // them back.
                        if (status) {
                            binding.rlEditBar.visibility = View.VISIBLE
                            binding.rlTitle.visibility = View.GONE
                        } else {
                            binding.rlEditBar.visibility = View.GONE
                            binding.rlTitle.visibility = View.VISIBLE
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
        // Only in portrait does the view model get isRefresh set to true when the view is created.
        if (ScreenUtils.isScreenOriatationPortrait(requireActivity())) {
            viewModel.isRefresh = true
        }
    }

    private fun initRecyclerView() {
        binding.rvAll.apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = remoteMediaAdapter
        }
    }

    private fun initRefreshView() {
        // Pull-to-refresh sets isRefresh to true and load-more sets it to false. These listeners
        // do nothing beyond setting that flag.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.isRefresh = true
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.isRefresh = false
        }
    }

    private fun initType() {
        binding.rvType.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = mediaTypeAdapter
        }
        // A tap receives the tapped index. Tapping the item that is already selected does nothing,
        // which avoids a redundant reload.
        mediaTypeAdapter.onItemClickCallBack = {
            when (it) {
                mediaTypeAdapter.selectedIndex -> {
                    //选中该项，不执行点击逻辑
                }
                else -> {
                    mediaTypeAdapter.changeSelected(it)
                    // The filter is stored as the position in media_type_array, so it depends on
                    // the order of that resource.
                    viewModel.remoteMediaType = it
                    binding.refreshLayout.autoRefresh()
                }
            }
        }

        // One entry per string in the array, with only index 0 marked selected at first. An empty
        // array leaves the type list empty.
        val data = resources.getStringArray(R.array.media_type_array).mapIndexed { index, content ->
            MediaTypeEntity(
                type = content,
                isSelected = index == 0
            )
        }
        mediaTypeAdapter.setList(data)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivSelectDate.id -> {
                // The callbacks reach the dialog through the whaleCalendar field. It is assigned
                // from this call's return value before the user can tap anything, so dismiss has a
                // target.
                whaleCalendar = WhaleCalendarManager.showCalendar(
                    requireActivity(),
                    "date",
                    1,
                    selectedTime,
                    null,
                    null,
                    LocalDateTime.now(),
                    {
                        // On confirm, the picked time is stored, passed to the view model, and a
                        // refresh is started before the dialog closes. Clearing works the same way
                        // but passes null and resets selectedTime to the current time.
                        isShowDefaultSelectedDate = true
                        selectedTime = it
                        viewModel.setSelectLocalTime(selectedTime)
                        binding.refreshLayout.autoRefresh()
                        whaleCalendar?.dismiss()
                    },
                    null,
                    {
                        // Cancel only closes the dialog and leaves the date filter unchanged.
                        whaleCalendar?.dismiss()
                    },
                    null,
                    null,
                    onClearClickCallback = {
                        isShowDefaultSelectedDate = false
                        selectedTime = LocalDateTime.now()
                        viewModel.setSelectLocalTime(null)
                        binding.refreshLayout.autoRefresh()
                        whaleCalendar?.dismiss()
                    },
                    isShowDefaultSelectedDate = isShowDefaultSelectedDate,
                    isShowClear = true,
                    isShowTimeScope = true
                )
            }
        }
    }

}
