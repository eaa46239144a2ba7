/*
 * Shows a demo screen listing remote media in groups, where tapping an item opens a full-screen
 * preview. The item list, the type tabs and the pull-to-refresh layout feed user actions into the
 * activity-scoped MediaDemoViewModel, mostly by calling refreshMediaSource. Nine coroutines
 * started in onViewCreated collect view model events and lists while the view lifecycle is at
 * least CREATED, and each is handed this fragment. The public mediaGroup, historyVideoGroup and
 * historyCaptureGroup lists, and the adapters, are open to code outside this class.
 */
package im.whale.isd.videoShop.demo.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.launchAndRepeatWithViewLifecycle
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentDemoRemoteSourceBinding
import im.whale.isd.media.MediaTypeAdapter
import im.whale.isd.media.MediaTypeEntity
import im.whale.isd.media.asMediaInfoBean
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.videoDevice.bean.VideoRecordGroup
import im.whale.isd.videoShop.adapter.RemoteMediaAdapter
import im.whale.isd.videoShop.api.entitys.CapturesGroup
import im.whale.isd.videoShop.api.entitys.MediaGroup
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoViewModel
import im.whale.isd.videoShop.demo.viewmodel.MediaPreviewDemoViewModel
import im.whale.isd.videoShop.engine.response.MediaEntityData
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime

/**
 * @description: 相册数据源现实界面
 */
class RemoteSourceDemoFragment : BFragment<FragmentDemoRemoteSourceBinding>(), View.OnClickListener {
    /**
     * Scoped to the host activity, so other fragments in the same activity share these instances;
     * preViewModel passes the tapped list to PreViewDemoFragment.
     */
    internal val viewModel: MediaDemoViewModel by activityViewModels()
    internal val preViewModel: MediaPreviewDemoViewModel by activityViewModels()

    internal val mediaTypeAdapter: MediaTypeAdapter = MediaTypeAdapter()
    /**
     * Stays null until onViewCreated, so initRecyclerView must run after it is assigned.
     */
    var remoteMediaAdapter: RemoteMediaAdapter? = null
    private var whaleCalendar: WhaleCalendar? = null
    private var isShowDefaultSelectedDate = false

    /**
     * The demo keeps the current time: its date picker only shows a toast.
     */
    private var selectedTime: LocalDateTime = LocalDateTime.now()

    override fun initView() {

    }


    override fun initData() {

    }

    /**
     * 当前显示的数据列表
     */
    var mediaGroup: MutableList<MediaGroup> = arrayListOf()
    /**
     * 录像文件列表
     */
    var historyVideoGroup: MutableList<VideoRecordGroup> = arrayListOf()
    /**
     * 抓拍文件列表
     */
    var historyCaptureGroup: MutableList<CapturesGroup> = arrayListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        renderTrack.onPageVisible()

        remoteMediaAdapter = RemoteMediaAdapter().apply {
            setOnItemClickListener { _, item ->
                viewModel.stopPlay()
                // The listener reads the adapter through the property because it is written inside
                // apply, before the assignment finishes; a null adapter ends the click.
                val adapter = remoteMediaAdapter ?: return@setOnItemClickListener
                // The groups are flattened into one list, so the preview can page across group
                // boundaries. With groups of 3 and 2 items, tapping the second item of the second
                // group gives index 4.
                val list: List<MediaEntityData> =
                    adapter.data.map { it.list }.flatMap { it }
                // indexOf returns -1 for an item not in the flattened list, and that case falls
                // back to the first item.
                val index = list.indexOf(item).takeIf { it >= 0 } ?: 0

                val sourceList = list.map { it.asMediaInfoBean() }
                preViewModel.setData(sourceList)

                val fm = requireActivity().supportFragmentManager
                val fragment: Fragment =
                    (fm.findFragmentByTag("PreViewDemoFragment") ?: PreViewDemoFragment())
                fm.beginTransaction().apply {
                    // A found fragment is only shown; a new one is added into pre_content and put
                    // on the back stack under the same tag.
                    if (fm.findFragmentByTag("PreViewDemoFragment") != null) {
                        show(fragment)
                    } else {
                        add(R.id.pre_content, fragment, "PreViewDemoFragment")
                        addToBackStack("PreViewDemoFragment")
                    }
                    // The start position reaches the preview under "key_index", whether the
                    // fragment was just made or reused.
                    fragment.arguments = bundleOf(
                        "key_index" to index
                    )
                    setReorderingAllowed(false)
                    commit()
                }
            }
        }
        binding.apply {
            ivSelectDate.setOnClickListener(this@RemoteSourceDemoFragment)
        }
        // Runs after the adapter exists, because it sets rvAll.adapter from remoteMediaAdapter.
        initRecyclerView()
        initType()
        initRefreshView()
        viewModel.mContext = context
        // Each collector runs while the view lifecycle is at least CREATED
        val state = Lifecycle.State.CREATED
        // Each collector gets the fragment as both a lifecycle owner and the receiver of its
        // updates.
        val fragment = this
        viewLifecycleOwner.lifecycleScope.launch { repeatRemoteMediaList(fragment, state, fragment) }
        viewLifecycleOwner.lifecycleScope.launch { repeatShowNoDataEvent(fragment, state, fragment) }
        viewLifecycleOwner.lifecycleScope.launch { repeatUpdateSelectEvent(fragment, state, fragment) }
        viewLifecycleOwner.lifecycleScope.launch { RepeatMediaChangeEvent(fragment, state, fragment).run() }
        viewLifecycleOwner.lifecycleScope.launch { RepeatDeleteSuccessEvent(fragment, state, fragment).run() }
        // Unlike the five launches above, these four use the shared extension, which repeats
        // collection with the view lifecycle at the given state.
        launchAndRepeatWithViewLifecycle(state) { viewModel.finishRemoteRefreshAndLoadEvent.collect(FinishRefreshCollector(fragment)) }
        launchAndRepeatWithViewLifecycle(state) { viewModel.loadRemoteMoreEnableEvent.collect(LoadMoreEnableCollector(fragment)) }
        launchAndRepeatWithViewLifecycle(state) { viewModel.remoteScreenShotList.collect(HistoryCaptureCollector(fragment)) }
        launchAndRepeatWithViewLifecycle(state) { viewModel.remoteVideoRecordList.collect(HistoryVideoCollector(fragment)) }
        // The loading state is shown at once, before the first list arrives.
        viewModel.showLoading(true,R.string.data_loading)
        // The refresh flag is set only in portrait; in landscape it stays at whatever value the
        // view model already holds.
        if (ScreenUtils.isScreenOriatationPortrait(requireActivity())){
            viewModel.isRefresh = true
        }
    }


    private fun initRecyclerView() {
        binding.apply {
            rvAll.layoutManager = LinearLayoutManager(rvAll.context, RecyclerView.VERTICAL, false)
            rvAll.adapter = remoteMediaAdapter
        }
    }

    private fun initRefreshView() {
        // Pull-to-refresh and load-more both reset the request parameters and reload the media
        // source.
        binding.refreshLayout.apply {
            setOnRefreshListener {
                viewModel.resetRequestParams()
                viewModel.refreshMediaSource()
            }
            setOnLoadMoreListener {
                viewModel.resetRequestParams()
                viewModel.refreshMediaSource()
            }
        }
    }


    private fun initType() {
        binding.rvType.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = mediaTypeAdapter
        }
        // The callback gets the tapped index. Tapping the tab that is already selected does
        // nothing; any other tab becomes the remote media type and starts a reload.
        mediaTypeAdapter.onItemClickCallBack = {
            if (mediaTypeAdapter.selectedIndex != it) {
                mediaTypeAdapter.changeSelected(it)
                viewModel.remoteMediaType = it
                XLog.d("selectDevicePosition==${viewModel.selectDevicePosition}==sourceType==${viewModel.sourceType}===remoteMediaType==${viewModel.remoteMediaType}")
                viewModel.refreshMediaSource()
            }
        }
        // One entity is built per string in the array, and only index 0 starts selected. A
        // three-name array gives selected flags true, false, false.
        mediaTypeAdapter.setList(
            (getResources().getStringArray(R.array.media_type_array)
                .mapIndexed { index, s ->
                    MediaTypeEntity(
                        s,
                        index == 0
                    )
                })
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            // In this demo the date icon never opens a calendar and only shows a toast.
            binding.ivSelectDate.id -> {
                ToastUtil.toastMsg(getString(R.string.video_demo_equipment_inoperable))

            }
        }
    }
}
