/*
 * Shows the media held by the shared program-edit view model as a horizontal thumbnail strip and
 * lets the user select, delete, add, clear and confirm them. Taps call view-model methods, and the
 * view model answers through four event flows. The fragment collects those flows for the life of
 * its view and uses them to refresh the title, the selection highlight and the list. After a
 * delete, changeSelectState updates the adapter's own data directly. Confirming turns the list
 * into JSON with Gson and opens a Flutter detail route.
 */
package im.whale.isd.cms.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.cms.CmsThumbnailAdapter
import im.whale.isd.cms.viewmodel.CmsProgramEditUiState
import im.whale.isd.cms.viewmodel.CmsProgramEditViewModel
import im.whale.isd.cms.viewmodel.ProgramEditType
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentCmsThumbBinding
import im.whale.isd.router.Router
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CmsThumbnailFragment : BFragment<FragmentCmsThumbBinding>(), View.OnClickListener {
    companion object {
        fun getInstance(): CmsThumbnailFragment {
            return CmsThumbnailFragment()
        }
    }

    /**
     * The view model is scoped to the host activity, so its media list and events are shared with
     * that activity's other fragments and outlive this fragment's view.
     */
    private val viewModel by activityViewModels<CmsProgramEditViewModel>()
    /**
     * Created on the first back press that needs confirmation and reused on later ones.
     */
    private var exitDialog: CommonDialog? = null

    override fun initData() {

    }

    override fun initView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {

        }
        initList()
        initUiState()
        binding.ivBack.setOnClickListener(this)
        binding.clAdd.setOnClickListener(this)
        binding.button5.setOnClickListener(this)
        // Seeds the title with the current count; the title and button states change only when
        // thumbnailCountEvent delivers a ThumbnailCountEvent.
        viewModel.setThumbnailTitle(viewModel.cmsMediaModelList.size)
    }

    private fun initList() {
        val rvMaterial = binding.rvMaterial

        // A tap only reports the position; the highlight moves later, when changePositionEvent
        // comes back.
        adapter.onItemClick = { _, position ->
            viewModel.setCurPosition(position)
        }
        // The view model removes the item first, then changeSelectState updates the adapter's rows
        // and selection.
        adapter.onDelete = { _, position ->
            viewModel.deleteMaterial(position)
            changeSelectState(position)
        }
        rvMaterial.adapter = adapter
        rvMaterial.layoutManager = LinearLayoutManager(
            rvMaterial.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )


        WhaleLogUtils.i(tag = "Event", msg = "素材资源变更,缩略图刷新", extra = gson.toJson(
                mapOf(
                    "event" to "MaterialDataChangeEvent"
                )
            ))
        adapter.setList(viewModel.cmsMediaModelList)
    }

    /**
     * If the deleted row was the selected one, it is removed from the adapter data and the
     * selection moves to a neighbour. Otherwise, including when nothing is selected (index -1),
     * only that row is removed and the current selection stays.
     */
    private fun changeSelectState(position: Int) {
        val data = adapter.data
        val index =
            adapter.data.indexOfFirst { it.isSelected == true }
        if (index == position) {
            data.removeAt(index)
            // Example: with four items and the last (3) deleted, size becomes 3 and selection
            // moves to 2; with item 1 deleted, selection stays at 1, the item that slid into its
            // place. If the list becomes empty, index 0 equals size 0, so the result is -1 and
            // nothing is selected.
            val selectIndex = when (index) {
                data.size ->
                    data.size - 1
                0 ->
                    0
                else ->
                    index
            }
            // The lambda's index shadows the outer one; it is the loop position compared against
            // selectIndex.
            data.forEachIndexed { index, cmsResourceModel ->
                cmsResourceModel.isSelected = selectIndex == index
            }
            adapter.setList(data)
        } else {
            adapter.removeAt(position)
        }
    }

    private val adapter by lazy { CmsThumbnailAdapter() }
    private val gson by lazy { Gson() }

    /**
     * Collects [block] on the view lifecycle while it is at least [minActiveState];
     * logs instead of crashing when the view lifecycle is not available.
     */
    private inline fun Fragment.launchAndRepeatWithViewLifecycle(
        minActiveState: Lifecycle.State = Lifecycle.State.CREATED,
        crossinline block: suspend CoroutineScope.() -> Unit
    ) {
        // Reading viewLifecycleOwner throws IllegalStateException when there is no view. The catch
        // only covers starting the coroutine, not errors thrown later inside block.
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle cancels block when the view drops below minActiveState and
                // restarts it on return. With the default CREATED, each collector runs until the
                // view is destroyed.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
                    block()
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd",
                "BaseFragment",
                "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,
                false,
                this.toString()
            )
        }
    }

    private fun initUiState() {
        launchAndRepeatWithViewLifecycle {
            viewModel.thumbnailCountEvent.collect { uiState ->
                if (uiState is CmsProgramEditUiState.ThumbnailCountEvent) {
                    WhaleLogUtils.i(tag = "Event", msg = "更新Title", extra = gson.toJson(
                            mapOf(
                                "event" to "ThumbnailCountEvent",
                            )
                        ))
                    // The count is filled into the resource's format string as text.
                    binding.tvTitle.text =
                        String.format(
                            getString(R.string.already_selected_image_video),
                            uiState.count.toString()
                        )
                    // The add and confirm controls are refreshed only here, so they follow the
                    // count events.
                    checkConfirmState()
                }

            }
        }

        launchAndRepeatWithViewLifecycle {
            viewModel.changePositionEvent.collect { uiState ->
                if (uiState is CmsProgramEditUiState.ChangePositionEvent) {
                    WhaleLogUtils.i(tag = "Event", msg = "选中位置更新,缩略图状态更新", extra = gson.toJson(
                            mapOf(
                                "event" to "ChangePositionEvent",
                                "index" to uiState.position
                            )
                        ))
                    // selectedPosition holds the previous selection. Example: with 2 selected and
                    // 0 tapped, item 2 is unflagged, item 0 is flagged, both rows are redrawn and
                    // selectedPosition becomes 0. getOrNull skips positions that are out of range.
                    adapter.apply {
                        viewModel.cmsMediaModelList.getOrNull(selectedPosition)?.isSelected = false
                        notifyItemChanged(selectedPosition)
                        viewModel.cmsMediaModelList.getOrNull(uiState.position)?.isSelected = true
                        notifyItemChanged(uiState.position)
                        selectedPosition = uiState.position
                    }
                }
            }
        }

        launchAndRepeatWithViewLifecycle {
            viewModel.addEvent.collect { uiState ->
                if (uiState is CmsProgramEditUiState.AddEvent) {
                    WhaleLogUtils.i(tag = "Event", msg = "添加素材", extra = gson.toJson(
                            mapOf(
                                "event" to "addEvent"
                            )
                        ))
                    // Rebinds the whole list from the view model instead of inserting a single
                    // row.
                    adapter.setList(viewModel.cmsMediaModelList)
                }
            }
        }

        launchAndRepeatWithViewLifecycle {
            viewModel.removeAllEvent.collect { uiState ->
                if (uiState is CmsProgramEditUiState.RemoveAllEvent) {
                    adapter.setList(viewModel.cmsMediaModelList)
                }
            }
        }
    }

    private fun checkConfirmState() {
        with(binding) {
            // The add tile is hidden once 12 items are held; confirm is enabled while at least one
            // item exists.
            clAdd.setVisibility(viewModel.cmsMediaModelList.size < 12)
            button5.isEnabled = viewModel.cmsMediaModelList.isNotEmpty()
        }
    }

    private fun showExitDialog() {
        activity?.let { activity ->
            if (null == exitDialog) {
                exitDialog = CommonDialog().apply {
                    setTitle(activity.getString(R.string.nav_tip_title), true, true)
                    setContent(activity.getString(R.string.cms_program_edit_clear_tip), true)
                    setRightText(
                        activity.getString(R.string.mine_switch_company_confirm),
                        ContextCompat.getColor(activity, R.color.colorPrimary)
                    ) {
                        // Confirming clears every material, returns to the select type and stops
                        // playback before closing the dialog.
                        viewModel.removeAllMaterial()
                        viewModel.changeType(ProgramEditType.SELECT_TYPE)
                        viewModel.stopPlay()

                        dismissAllowingStateLoss()
                    }
                    setLeftText(
                        activity.getString(R.string.task_share_cancel),
                        ContextCompat.getColor(activity, R.color.black_a_45)
                    ) {
                        dismissAllowingStateLoss()
                    }
                }
            }
            // The dialog is shown through the child fragment manager under a fixed tag.
            exitDialog?.show(childFragmentManager, "exit_comparison")
        }
    }

    override fun onClick(v: View) {
        when (v) {
            binding.ivBack -> {
                // Leaving with items clears them, so the user is asked first; with an empty list
                // the fragment switches back at once.
                if (viewModel.cmsMediaModelList
                        .isNotEmpty()
                ) {
                    showExitDialog()
                } else {
                    viewModel.stopPlay()
                    viewModel.changeType(ProgramEditType.SELECT_TYPE)
                }
            }
            binding.clAdd -> {
                viewModel.addMaterial()
            }
            binding.button5 -> {
                // Runs in the fragment's lifecycleScope rather than the view's, so the check after
                // open happens only once that call returns.
                lifecycleScope.launch {
                    Router.getSharedInstance().open(
                        OpenInfo(
                            "whale://flutter/appfy_cms_detail?flutter=true",
                            mutableMapOf<String, Any?>().apply {
                                put("taskId", -1)
                                put("page", "CMS_EDITOR")
                                // The current value of screenOrientation is passed as the node
                                // style.
                                put("nodeStyle", viewModel.screenOrientation.value)
                                // The materials travel as one JSON string nested inside the
                                // program map.
                                put(
                                    "program",
                                    mutableMapOf(
                                        "materials" to gson.toJson(
                                            viewModel.cmsMediaModelList
                                        )
                                    )
                                )
                            }
                        )
                    )
                    // Only when isCloseSelf is 1 is the host activity finished after the route
                    // opens.
                    if (viewModel.isCloseSelf == 1) {
                        activity?.finish()
                    }
                }
            }
        }
    }
}
