/*
 * Shows local media grouped by creation day, fed by flows on an activity-scoped
 * MediaDemoViewModel, with a horizontal type filter above the list and a refresh/load-more layout
 * around it. onViewCreated wires the date button, the list, the type filter and the refresh
 * layout. It then starts collectors for the refresh-finished, load-more-enabled, list-page,
 * preview-change and no-data events, and finally shows loading and sets isRefresh to true. Each
 * list page either replaces or extends the day groups in data, and showData then hands data to the
 * adapter or shows the empty view. Tapping an item flattens every group into one list for the
 * shared MediaPreviewViewModel and shows or adds the preview fragment.
 */
package im.whale.isd.videoShop.demo.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.FragmentDemoLocalSourceBinding
import im.whale.isd.media.MediaPreViewUiState
import im.whale.isd.media.MediaPreviewViewModel
import im.whale.isd.media.MediaSourceAdapter
import im.whale.isd.media.MediaSourceBean
import im.whale.isd.media.MediaTypeAdapter
import im.whale.isd.media.MediaTypeEntity
import im.whale.isd.media.PreViewFragment
import im.whale.isd.media.asMediaInfoBean
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoViewModel
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime
import kotlin.reflect.full.createInstance

class LocalSourceDemoFragment : BFragment<FragmentDemoLocalSourceBinding>(),
    View.OnClickListener {

    /**
     * Scoped to the host activity by activityViewModels, so state such as isRefresh and
     * remoteMediaType is shared with other fragments of that activity and outlives this fragment's
     * view.
     */
    val viewModel: MediaDemoViewModel by activityViewModels()
    /**
     * Also activity-scoped: an item click writes the flattened media list into it, and its
     * mediaChangeEvent makes this fragment reload.
     */
    val preViewModel: MediaPreviewViewModel by activityViewModels()
    private val mediaTypeAdapter = MediaTypeAdapter()

    /**
     * Day groups in display order. A refresh page rebuilds them and later pages extend them;
     * showData passes this same list to mAdapter.
     */
    val data = mutableListOf<MediaSourceBean>()

    private var whaleCalendar: WhaleCalendar? = null

    private var isShowDefaultSelectedDate = false

    private var mAdapter = MediaSourceAdapter()

    private var selectedTime: LocalDateTime = LocalDateTime.now()

    override fun initData() {
    }

    override fun initView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivSelectDate.setOnClickListener(this)
        initRecyclerView()
        initType()
        initRefreshView()
        // The try covers only the launch call; an exception thrown later inside the launched
        // collector is not caught by this block.
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // With CREATED, this collector keeps running while the view is stopped, is
                // cancelled when the view is destroyed, and restarts if the lifecycle moves back
                // up.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.finishLocalRefreshAndLoadEvent.collect {
                        // Both spinners are stopped on every event, whichever gesture started the
                        // request.
                        binding.refreshLayout.finishRefresh()
                        binding.refreshLayout.finishLoadMore()
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.loadLocalMoreEnableEvent.collect { event ->
                        binding.refreshLayout.setEnableLoadMore(event.isEnable)
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // Unlike the other collectors, which run from CREATED, this one runs only while
                // the view is at least STARTED.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.localAllList.collect {
                        // A refresh page replaces data. groupBy keeps days in the order they first
                        // appear, so source days [A, A, B] give group A with 2 items, then B with
                        // 1.
                        if (it.isRefresh) {
                            data.clear()
                            it.source.groupBy { source ->
                                source.createDay
                            }.forEach { (t, u) ->
                                val bean = MediaSourceBean(
                                    t,
                                    u.toMutableList()
                                )
                                data.add(bean)
                            }
                            showData()
                        } else {
                            // A later page is appended. For example, if data ends with day B and
                            // the page has days [B, C], B's items join the last group and C
                            // becomes a new one. Only index 0 needs the check, since groupBy
                            // yields distinct days within one page.
                            it.source.groupBy { source ->
                                source.createDay
                            }.entries.forEachIndexed { index, (t, u) ->
                                if (index == 0) {
                                    // the first day of a new page may continue the last shown day
                                    val last = data.lastOrNull()
                                    if (last != null && last.date == t) {
                                        last.source.addAll(u)
                                    } else {
                                        val bean = MediaSourceBean(
                                            t,
                                            u.toMutableList()
                                        )
                                        data.add(bean)
                                    }
                                } else {
                                    val bean = MediaSourceBean(
                                        t,
                                        u.toMutableList()
                                    )
                                    data.add(bean)
                                }
                            }
                            showData()
                        }
                        // Loading is hidden after every page, whether it was a refresh or not, and
                        // only after showData has run.
                        viewModel.showLoading(false)
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Any MediaChangeEvent from the preview triggers the same reload calls as the
                    // initial load; other states are ignored.
                    preViewModel.mediaChangeEvent.collect {
                        when (it) {
                            is MediaPreViewUiState.MediaChangeEvent -> {
                                viewModel.showLoading(true, R.string.data_loading)
                                viewModel.isRefresh = (true)
                            }
                            else -> {}
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Shows the empty view without clearing data or the adapter's list.
                    viewModel.showNoDataEvent.collect {
                        showEmpty(true)
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }
        // Starts the first load once per view creation, using the same pair of calls as the
        // mediaChangeEvent collector.
        viewModel.showLoading(true, R.string.data_loading)
        viewModel.isRefresh = (true)
    }

    /**
     * When data is empty, the empty view is shown and the adapter is not given a new list, so it
     * keeps whatever it held before.
     */
    fun showData() {
        if (data.isNotEmpty()) {
            showEmpty(false)
            mAdapter.setList(data)
        } else {
            showEmpty(true)
        }
    }

    /**
     * llEmpty follows the flag and rvVideo follows its negation.
     */
    fun showEmpty(isShowEmpty: Boolean) {
        binding.llEmpty.setVisibility(isShowEmpty)
        binding.rvVideo.setVisibility(!isShowEmpty)
    }

    private fun initRecyclerView() {
        binding.rvVideo.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
            // position is passed unchanged as key_index, together with the flattened list of every
            // day's items. For example, groups of 2 and 3 items give a 5-item list.
            mAdapter.onItemClickListener = { position, entity ->
                viewModel.stopPlay()
                val allList = data.flatMap { bean ->
                    bean.source.map {
                        it.asMediaInfoBean()
                    }
                }
                preViewModel.setData(allList)
                val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
                val argument = bundleOf("key_index" to position)
                var fragmentInstance =
                    fragmentManager.findFragmentByTag("MediaPreViewFragment")
                val transaction = fragmentManager.beginTransaction()
                if (fragmentInstance != null) {
                    // An existing preview fragment is shown again without a new back-stack entry.
                    // Either way, it receives the new key_index arguments before the commit.
                    transaction.show(fragmentInstance)
                } else {
                    // createInstance calls the no-argument constructor through reflection and
                    // throws if PreViewFragment has none. The new fragment is added to
                    // R.id.pre_content under the tag and pushed on the back stack, so Back removes
                    // it.
                    fragmentInstance = PreViewFragment::class.createInstance()
                    transaction.add(
                        R.id.pre_content, fragmentInstance,
                        "MediaPreViewFragment"
                    )
                    transaction.addToBackStack("MediaPreViewFragment")
                }
                fragmentInstance.arguments = argument
                transaction.setReorderingAllowed(false)
                transaction.commit()
                entity?.sourceType
            }
        }
    }


    /**
     * Refresh resets the request parameters and reloads; load-more fetches the next page. The
     * spinners are stopped by finishLocalRefreshAndLoadEvent.
     */
    private fun initRefreshView() {
        binding.refreshLayout.apply {
            setOnRefreshListener {
                viewModel.resetRequestParams()
                viewModel.refreshMediaSource()
            }
            setOnLoadMoreListener {
                // Fetches the next page; its result reaches the non-refresh branch of the
                // localAllList collector, which merges it into data.
                viewModel.loadMoreMediaSource()
            }
        }
    }

    private fun initType() {
        binding.rvType.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mediaTypeAdapter
            // Tapping the type that is already selected does nothing. A different index is
            // selected, stored as remoteMediaType and followed by a refresh.
            mediaTypeAdapter.onItemClickCallBack = {
                if (mediaTypeAdapter.selectedIndex != it) {
                    mediaTypeAdapter.changeSelected(it)
                    viewModel.remoteMediaType = (it)
                    viewModel.refreshMediaSource()
                }
            }
            // One entry per string in media_type_array, kept in order; only index 0 starts
            // selected, so the first type is the default.
            mediaTypeAdapter.setList(this@LocalSourceDemoFragment.resources.getStringArray(R.array.media_type_array).toList().mapIndexed { index,text->
                MediaTypeEntity(text,index == 0)
            })
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The date button only shows a toast message and does not open a calendar.
            binding.ivSelectDate.id -> {
                ToastUtil.toastMsg(getString(R.string.video_demo_equipment_inoperable))
            }
        }
    }

}
