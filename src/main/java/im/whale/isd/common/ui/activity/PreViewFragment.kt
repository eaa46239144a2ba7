/*
 * Shows the captured items passed in as the "list" argument in a horizontal strip and keeps that
 * strip in step with an ImgBrowserViewModel shared with the host activity. A tap on a thumbnail
 * only reports its position to the view model. The selection comes back through the curImgIndex
 * flow, so the selected position is held both there and in the local index field. Delete, count
 * and update events from the view model edit the local list and tell the adapter which rows
 * changed. Confirm sends the final list out through XApp events and closes the activity.
 */
package im.whale.isd.common.ui.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellalor.XApp
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.adapter.PreViewAdapter
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.FragmentPreviewBinding
import im.whale.isd.task.ui.activity.ImgDoodleActivity
import java.util.Locale
import kotlinx.coroutines.launch

class PreViewFragment : BFragment<FragmentPreviewBinding>(), View.OnClickListener {

    /**
     * The single backing list: the adapter receives it through setList, and every collector and
     * click handler reads or changes it by position.
     */
    private val list: MutableList<CaptureBean> = mutableListOf()
    private val adapter = PreViewAdapter()
    /**
     * Scoped to the host activity, so every fragment of that activity shares this instance and its
     * flows.
     */
    private val viewModel by activityViewModels<ImgBrowserViewModel>()
    /**
     * Position of the selected item, or -1 when nothing is selected; it is shifted when items
     * before it are deleted.
     */
    private var index: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing or is not an ArrayList, the list simply stays empty.
        val serializable = arguments?.getSerializable("list")
        val newList = if (serializable is ArrayList<*>) {
            serializable as ArrayList<CaptureBean>
        } else {
            null
        }
        newList?.let {
            list.clear()
            list.addAll(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvImg.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // The item is not selected here; the view model echoes the position through curImgIndex,
        // and that collector calls changeSelectedImg.
        adapter.onItemClick = { _, position ->
            viewModel.setCurImgIndex(position)
        }
        binding.rvImg.adapter = adapter
        // The list is set before the collectors start, so the first render matches the arguments.
        adapter.setList(list)

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs while the view lifecycle is at least CREATED, which means until
                // the view is destroyed.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.deleteEvent.collect { status ->
                        if (status is ImgBrowserUiStatus.ImgDeleteEvent) {
                            // Items are matched by url, and only the first match is removed; the
                            // break stops the loop right after the list changes. Example with
                            // selection 3: deleting 1 moves the selection to 2, deleting 3 clears
                            // it and hides edit, deleting 5 leaves it unchanged.
                            for ((index, captureBean) in list.withIndex()) {
                                if (captureBean.url == status.url) {
                                    list.removeAt(index)
                                    adapter.notifyItemRemoved(index)
                                    val selected = this@PreViewFragment.index
                                    if (index == selected) {
                                        this@PreViewFragment.index = -1
                                        binding.tvEdit.setVisibility(false)
                                    } else if (index < selected) {
                                        this@PreViewFragment.index = selected - 1
                                    }
                                    break
                                }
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
                this.toString()
            )
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.imgCount.collect { status ->
                        if (status is ImgBrowserUiStatus.ImgCount) {
                            // The count comes from the view model event, not from list.size.
                            binding.tvConfirm.text =
                                String.format(Locale.getDefault(), getString(R.string.button_confirm_count, status.count.toString()))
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
                    viewModel.curImgIndex.collect { status ->
                        if (status is ImgBrowserUiStatus.CurImgIndex) {
                            changeSelectedImg(status.index)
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
                    viewModel.updateImgEvent.collect { status ->
                        if (status is ImgBrowserUiStatus.UpdateImgEvent) {
                            // Replaces the url of the entry at the event's position in place, then
                            // redraws only that row.
                            list[status.index].apply {
                                this.url = status.filePath
                            }
                            adapter.notifyItemChanged(status.index)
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
        binding.tvEdit.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        // Initial label from the current list size, shown until the first count event arrives.
        binding.tvConfirm.text = String.format(Locale.getDefault(), getString(R.string.button_confirm_count, list.size.toString()))
    }

    override fun initView() {

    }

    override fun initData() {

    }

    /**
     * Clears the old selection and sets the new one, notifying both rows. If the position is
     * already selected, only the edit button is refreshed. Edit is visible only for items whose
     * type is "image".
     */
    private fun changeSelectedImg(clickIndex: Int) {
        if (index != clickIndex) {
            if (index != -1) {
                list[index].apply {
                    this.isSelected = false
                }
                adapter.notifyItemChanged(index)
            }
            index = clickIndex
            list[index].apply {
                this.isSelected = true
            }
            adapter.notifyItemChanged(index)
        }
        binding.tvEdit.setVisibility(list[index].type == "image")
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.tvEdit.id -> {
                activity?.let {
                    // Opens the doodle editor on the url of the selected item;
                    // overridePendingTransition(0, 0) switches off the transition animation.
                    ImgDoodleActivity.startActivity(it, list[index].url, "ImgDoodleActivity_OFFLINE_INSPECTION_IMG")
                    it.overridePendingTransition(0, 0)
                }
            }

            binding.tvConfirm.id -> {
                // Clicks that come within 500 ms of the previous one on this view are ignored, so
                // a double tap cannot send the events twice.
                if (ClickUtil.isFastDoubleClick(v, 500)) {
                    return
                }
                // First sends the finish event tagged with TAG, then the whole list, and then
                // finishes this fragment's own activity.
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, TAG)
                XApp.sendEvent(EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST, list)
                activity?.finish()
            }
        }
    }

    companion object {
        const val TAG = "PreViewFragment"
    }
}
