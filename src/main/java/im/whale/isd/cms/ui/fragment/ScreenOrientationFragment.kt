/*
 * Shows either a landscape or a portrait layout container, first from a "mode" argument and then
 * from orientation events sent by the edit view model shared with the activity. On view creation
 * it reads the argument and sets visibility. It then starts a collection bound to the view
 * lifecycle. Each orientation event is logged with a small JSON payload before the two containers
 * are toggled.
 */
package im.whale.isd.cms.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import im.whale.isd.cms.viewmodel.CmsProgramEditUiState
import im.whale.isd.cms.viewmodel.CmsProgramEditViewModel
import im.whale.isd.cms.viewmodel.ScreenOrientation
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.FragmentScreenOrientationBinding
import im.whale.isd.common.ext.setVisibility
import kotlinx.coroutines.launch

class ScreenOrientationFragment : BFragment<FragmentScreenOrientationBinding>() {
    /**
     * activityViewModels gives this fragment the activity's instance, so events emitted by the
     * activity or sibling fragments reach this collector.
     */
    private val viewModel: CmsProgramEditViewModel by activityViewModels()

    /**
     * Stays 1 only when there is no arguments bundle; getInt returns 0 for a missing "mode" key,
     * which selects portrait.
     */
    private var mode: Int? = 1  // 1 横屏，其他竖屏

    private val gson by lazy { Gson() }

    override fun initData() {

    }

    override fun initView() {

    }

    companion object {
        fun getInstance() = ScreenOrientationFragment()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            mode = it.getInt("mode")
        }

        binding.clLandscape.setVisibility(mode == 1)
        // Exactly one container is visible at start: mode 0 hides clLandscape and shows clProt.
        binding.clProt.setVisibility(mode == null || mode != 1)

        initUiState()
    }


    private fun initUiState() {
        try {
            // Collect orientation changes while the view lifecycle is at least CREATED
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Events other than ChangeOrientationEvent fall to the empty else branch and
                    // change nothing.
                    viewModel.changeOrientationEvent.collect { uiState ->
                        when (uiState) {
                            is CmsProgramEditUiState.ChangeOrientationEvent -> {
                                val content = gson.toJson(
                                    mapOf("screen" to "ScreenOrientationFragment")
                                )
                                WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "横竖切换", extra = content)
                                binding.clLandscape.setVisibility(uiState.orientation == ScreenOrientation.LANDSCAPE)
                                binding.clProt.setVisibility(uiState.orientation == ScreenOrientation.PORTRAIT)
                            }
                            else -> {}
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            // Only a synchronous IllegalStateException during setup is caught here, such as
            // reading viewLifecycleOwner when no view exists; the fragment's toString is logged
            // with it.
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true, false, toString()
            )
        }
    }
}
