/*
 * Shows recorded track files in a bottom-sheet dialog and passes a tapped file to the caller's
 * callback. On init it attaches the adapter to a vertical list and asks the nested view model to
 * publish the file list. It then collects that flow while the view lifecycle is at least STARTED
 * and replaces the adapter's data with each list. Because the view model's channel holds the
 * latest unreceived list, a list sent before collection starts is still delivered.
 */
package im.whale.isd.performance.component

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.base.BaseHeightBottomSheetDialogFragment
import im.whale.isd.common.toolbox.AppToolbox
import im.whale.isd.common.toolbox.TrackRecorder
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.DialogTrackRecordHistoryBinding

import java.io.File

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class TrackRecordHistory(onItemClick: (file: File) -> Unit = {}): BaseHeightBottomSheetDialogFragment<DialogTrackRecordHistoryBinding>() {

    companion object {
        class TrackRecordHistoryVM : ViewModel() {
            private val _trackRecordHistory =
                Channel<List<File>>(Channel.CONFLATED)
            val trackRecordHistory: Flow<List<File>> = _trackRecordHistory.receiveAsFlow()

            fun composeTrackRecordHistoryList() {
                val recorder = AppToolbox.trackRecorder
                // Only the debug recorder exposes history files; any other recorder sends an empty
                // list, so the list shows no rows.
                if (recorder is TrackRecorder.TrackRecorderDebugImpl) {
                    _trackRecordHistory.trySend(recorder.getHistoryTrackFiles())
                } else {
                    _trackRecordHistory.trySend(listOf<File>())
                }
            }
        }
    }

    private val viewModel: TrackRecordHistoryVM by viewModels()
    private val adapter by lazy { TrackRecordHistoryAdapter(onItemClick) }

    override fun getStyle(): Int = R.style.CommonBottomSheetDialogTheme

    // Peek height is 70% of the screen; for example, a 2000 px screen peeks at 1400 px.
    override fun getPeekHeight(): Int? = (ViewUtils.getScreenHeight() * 0.7).toInt()

    // Full height is the screen minus the status bar; for example, 2000 - 80 = 1920 px.
    override fun getHeight(): Int? = (ViewUtils.getScreenHeight() - ViewUtils.getStatusBarHeight())

    override fun init() {
        binding.rvTrackRecordHistoryList.adapter = adapter
        binding.rvTrackRecordHistoryList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewModel.composeTrackRecordHistoryList()
        // Getting the view lifecycle owner throws when the view is not available
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // receiveAsFlow consumes each list, so after a stop and restart the adapter keeps
                // its old rows until another list is sent.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.trackRecordHistory.collect {
                        adapter.setList(it)
                    }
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
                this.toString()
            )
        }
    }

    override fun canCancelable(): Boolean = true
}
