/*
 * Shows a bottom-sheet dialog that reads a track file, parses each line as a JSON TrackRecord, and
 * lists the records in one RecyclerView, either grouped by event name or as a flat list. init asks
 * the view model to build both lists. The view model pushes each list into a conflated channel
 * exposed as a flow, and two collectors tied to the view lifecycle feed the adapters. A toggle
 * button swaps the attached adapter, and adapterType records which one is shown.
 */
package im.whale.isd.performance.component

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.base.BaseHeightBottomSheetDialogFragment
import im.whale.isd.common.toolbox.AppToolbox
import im.whale.isd.common.toolbox.TrackRecorder
import im.whale.isd.common.toolbox.TrackRecorder.TrackGroup
import im.whale.isd.common.toolbox.TrackRecorder.TrackRecord
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.DialogTrackRecordOverviewBinding

import java.io.File
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Track 记录详情展示弹窗（本地日志文本形式）
 */
class TrackRecordOverview() :
    BaseHeightBottomSheetDialogFragment<DialogTrackRecordOverviewBinding>() {

    /**
     * Stores the file in arguments because the system re-creates fragments through the no-arg
     * constructor, and arguments survive that.
     */
    constructor(trackFile: File) : this() {
        arguments = bundleOf("trackFile" to trackFile)
    }

    /**
     * Lazy, so arguments are read on first use in init; it throws if the fragment was built
     * without the file argument.
     */
    private val trackFile by lazy { requireArguments().getSerializable("trackFile") as File }

    private val viewModel by viewModels<TrackRecordVM>()

    private val groupAdapter: TrackRecordGroupAdapter by lazy {
        TrackRecordGroupAdapter()
    }

    private val listAdapter: TrackRecordListAdapter by lazy {
        TrackRecordListAdapter()
    }

    /**
     * Starts as GROUP to match the adapter attached first in init; the toggle depends on the two
     * staying in step.
     */
    private var adapterType: TrackRecordAdapterType = TrackRecordAdapterType.GROUP

    override fun init() {
        binding.rvTrackRecordList.adapter = groupAdapter
        binding.rvTrackRecordList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Each call reads and parses the file separately. Both lists may be sent before collection
        // starts; the conflated channels hold the latest value until it is collected.
        viewModel.composeTrackRecordList(trackFile)
        viewModel.composeTrackRecordGroup(trackFile)

        // Both adapters are filled whether attached or not, so toggling shows current data without
        // re-reading the file.
        launchAndRepeatWithViewLifecycle(block = {
            viewModel.trackRecordGroup.collect {
                groupAdapter.setList(it)
            }
        })

        launchAndRepeatWithViewLifecycle(block = {
            viewModel.trackRecordList.collect {
                listAdapter.setList(it)
            }
        })

        // Each tap flips the view, e.g. GROUP to LIST on the first tap and back to GROUP on the
        // second.
        binding.ivTrackRecordToggle.setOnClickListener {
            if (adapterType == TrackRecordAdapterType.GROUP) {
                binding.rvTrackRecordList.adapter = listAdapter
                adapterType = TrackRecordAdapterType.LIST
            } else {
                binding.rvTrackRecordList.adapter = groupAdapter
                adapterType = TrackRecordAdapterType.GROUP
            }
        }
    }

    // Repeats the block while the view lifecycle is at least minActiveState; logs if the view lifecycle is unavailable
    private inline fun launchAndRepeatWithViewLifecycle(
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        crossinline block: suspend CoroutineScope.() -> Unit
    ) {
        // viewLifecycleOwner throws IllegalStateException when no view exists, which this catch
        // turns into a log entry.
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
                    block()
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd",
                "BaseFragment",
                "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,
                false,
                toString()
            )
        }
    }

    override fun getHeight(): Int? {
        // Full screen minus the status bar, e.g. 2400 - 80 = 2280 px.
        return ViewUtils.getScreenHeight() - ViewUtils.getStatusBarHeight()
    }

    override fun getPeekHeight(): Int? {
        // Seventy percent of screen height, truncated, e.g. 2400 * 0.7 = 1680 px.
        return (ViewUtils.getScreenHeight() * 0.7).toInt()
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    companion object {

        class TrackRecordVM : ViewModel() {

            private val gson = Gson()

            /**
             * With CONFLATED capacity trySend never fails for lack of space, and a newer list
             * replaces an unread one; receiveAsFlow hands each value to one collector only.
             */
            private val _trackRecordList: Channel<List<TrackRecord>> = Channel(Channel.CONFLATED)
            val trackRecordList = _trackRecordList.receiveAsFlow()

            private val _trackRecordGroup: Channel<List<TrackGroup>> = Channel(Channel.CONFLATED)
            val trackRecordGroup = _trackRecordGroup.receiveAsFlow()

            fun composeTrackRecordList(trackFile: File) {
                _trackRecordList.trySend(getTrackRecordList(trackFile))
            }

            fun composeTrackRecordGroup(trackFile: File) {
                val trackList = getTrackRecordList(trackFile)
                // groupBy keeps first-seen key order and record order, e.g. events A, B, A give
                // groups A with two records and B with one.
                val groupedMap = trackList.groupBy { it.eventName }
                val groupedList = groupedMap.map {
                    TrackGroup(
                        it.key,
                        it.value.toMutableList()
                    )
                }

                _trackRecordGroup.trySend(groupedList)
            }

            private fun getTrackRecordList(trackFile: File): List<TrackRecord> {
                // With a non-debug recorder, the file is never opened and both lists come out
                // empty.
                if (AppToolbox.trackRecorder !is TrackRecorder.TrackRecorderDebugImpl) return emptyList()

                return try {
                    // One JSON record per line, each parsed on its own.
                    trackFile.readLines().map {
                        gson.fromJson(it, TrackRecord::class.java)
                    }
                } catch (e: IOException) {
                    // A read failure yields an empty list, so the dialog shows no records.
                    e.printStackTrace()
                    emptyList()
                }
            }

        }

        enum class TrackRecordAdapterType {
            GROUP, LIST
        }

    }

}
