/*
 * Shows a swipeable preview of the media list held in a view model shared with the host activity,
 * or a placeholder for the current screen orientation when that list is empty. onViewCreated
 * builds the pager adapter, then starts collecting the view model's event flows, then sets
 * placeholder visibility. Each event re-runs showOrientation, pushes the list into the adapter, or
 * moves the pager. Page swipes flow back through setCurPosition. The view model's
 * cmsMediaModelList is the shared state every path reads, so the view model must update it before
 * emitting an event.
 */
package im.whale.isd.cms.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import im.whale.isd.cms.CmsMediaPreAdapter
import im.whale.isd.cms.viewmodel.CmsProgramEditUiState
import im.whale.isd.cms.viewmodel.CmsProgramEditViewModel
import im.whale.isd.cms.viewmodel.ScreenOrientation
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.FragmentCmsPreBinding
import im.whale.isd.common.ext.setVisibility
import kotlinx.coroutines.launch

class CmsPreFragment : BFragment<FragmentCmsPreBinding>() {

    companion object {
        fun getInstance(): CmsPreFragment {
            return CmsPreFragment()
        }
    }

    /**
     * Stays null until initViewPage runs with an attached activity; every use goes through ?., so
     * events that arrive while it is null leave the pager unchanged.
     */
    var adapter: CmsMediaPreAdapter? = null
    /**
     * activityViewModels returns the activity-scoped instance, so events emitted by sibling
     * screens on the same activity reach this fragment.
     */
    private val viewModel by activityViewModels<CmsProgramEditViewModel>()
    private val gson: Gson by lazy {
        Gson()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is assigned here first, so the collectors started next can already use it.
        initViewPage()
        initUiState()
        initViews()
    }

    private fun initViews() {
        showOrientation()
    }


    /**
     * Visibility depends only on whether the list is empty and on the orientation. For example, an
     * empty list in LANDSCAPE shows clLandscape and hides clProt and the pager. A list with any
     * items hides both placeholders and shows the pager.
     */
    fun showOrientation() {
        if (viewModel.cmsMediaModelList.isEmpty()) {
            binding.clLandscape.setVisibility(viewModel.screenOrientation == ScreenOrientation.LANDSCAPE)
            binding.clProt.setVisibility(viewModel.screenOrientation == ScreenOrientation.PORTRAIT)
            binding.viewpager.setVisibility(false)
        } else {
            binding.clLandscape.setVisibility(false)
            binding.clProt.setVisibility(false)
            binding.viewpager.setVisibility(true)
        }
    }

    private fun initUiState() {
        try {
            // repeatOnLifecycle(CREATED) collects while the view lifecycle is at least CREATED and
            // cancels when the view is destroyed. The catch only covers this synchronous launch
            // call, including the viewLifecycleOwner getter, because the launched block runs later
            // outside the try.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.changeOrientationEvent.collect {
                        // The flow's element type is the broader CmsProgramEditUiState, so other
                        // states are ignored here.
                        if (it is CmsProgramEditUiState.ChangeOrientationEvent) {
                            WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "横竖屏切换", extra = gson.toJson(mapOf("screen" to "CmsPreFragment")))
                            showOrientation()
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e("isd", "BaseFragment", "Fragment 协程生命周期异常", "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false, this.toString())
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.changePositionEvent.collect {
                        if (it is CmsProgramEditUiState.ChangePositionEvent) {
                            WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "预览选中位置改变", extra = gson.toJson(mapOf("event" to "ChangePositionEvent","index" to it.position)))
                            // Scrolls with animation; the resulting onPageSelected callback then
                            // reports the same position back through setCurPosition.
                            binding.viewpager.setCurrentItem(it.position, true)
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e("isd", "BaseFragment", "Fragment 协程生命周期异常", "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false, this.toString())
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.deleteEvent.collect {
                        if (it is CmsProgramEditUiState.DeleteEvent) {
                            // Visibility is recomputed from the view model's list before the
                            // adapter drops the page. The newIndex logged below is read after
                            // removeItem, so it shows where the pager landed after the removal.
                            showOrientation()
                            adapter?.removeItem(it.position)
                            WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "预览图删除", extra = gson.toJson(mapOf("event" to "DeleteEvent", "index" to it.position,"newIndex" to binding.viewpager.currentItem)))
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e("isd", "BaseFragment", "Fragment 协程生命周期异常", "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false, this.toString())
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.addEvent.collect {
                        if (it is CmsProgramEditUiState.AddEvent) {
                            WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "添加素材", extra = gson.toJson(mapOf("event" to "addEvent")))
                            showOrientation()
                            // Sends the whole current list rather than only the added item.
                            adapter?.setDataAndRefresh(viewModel.cmsMediaModelList)
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e("isd", "BaseFragment", "Fragment 协程生命周期异常", "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false, this.toString())
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.removeAllEvent.collect {
                        // Same refresh as for an add; if the list is now empty, showOrientation
                        // has already swapped the pager for the orientation placeholder.
                        if (it is CmsProgramEditUiState.RemoveAllEvent) {
                            showOrientation()
                            adapter?.setDataAndRefresh(viewModel.cmsMediaModelList)
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e("isd", "BaseFragment", "Fragment 协程生命周期异常", "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false, this.toString())
        }

    }

    private fun initViewPage() {
        // When the fragment has no activity, nothing is wired and adapter stays null.
        activity?.let {
            adapter = CmsMediaPreAdapter(it)
            binding.viewpager.adapter = adapter
            // Starts on the first page with no scroll animation.
            binding.viewpager.setCurrentItem(0, false)
            binding.viewpager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "viewpage 翻页监听", extra = gson.toJson(mapOf("index" to position)))
                    // Keeps the view model's current position in step with user swipes and
                    // programmatic page changes.
                    viewModel.setCurPosition(position)
                }
            })
            WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "素材资源变更,刷新UI", extra = gson.toJson(mapOf("event" to "MaterialDataChangeEvent")))
            // With an empty list the pager stays hidden and the adapter gets no data; later
            // AddEvent handling fills it.
            if (viewModel.cmsMediaModelList.isEmpty()) {
                binding.viewpager.setVisibility(false)
            } else {
                binding.viewpager.setVisibility(true)
                adapter?.setDataAndRefresh(viewModel.cmsMediaModelList)
            }
        }
    }

    /**
     * Both base-class hooks are left empty because all setup runs from onViewCreated.
     */
    override fun initView() {
    }

    override fun initData() {
    }
}
