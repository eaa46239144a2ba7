/*
 * Shows the H5 preview area of the program editor and keeps it in step with the shared edit view
 * model. Once its view exists, it starts two collectors tied to the view lifecycle. One logs each
 * H5 preview click event, and the other logs orientation change events and shows the landscape or
 * portrait container to match. Because the view model belongs to the hosting activity, events sent
 * by sibling screens reach this fragment.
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
import im.whale.isd.databinding.FragmentCmsH5PreBinding
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.web.WhaleWeb
import im.whale.isd.web.api.web.IWebFragmentHolder
import im.whale.isd.web.api.web.WebInitConfig
import kotlinx.coroutines.launch

class CmsH5Fragment :
    BFragment<FragmentCmsH5PreBinding>(),
    View.OnClickListener {

    /**
     * Taken from the activity's ViewModelStore, so each fragment in that activity asking for this
     * type gets the same instance and the same event streams.
     */
    val viewModel: CmsProgramEditViewModel by activityViewModels()

    companion object {
        fun getInstance(): CmsH5Fragment {
            return CmsH5Fragment()
        }
    }

    // WebFragment 持有器
    private val webFragmentHolder: IWebFragmentHolder by lazy {
        WhaleWeb.getInstance().createFragmentHolder()
    }

    private val webConfig = WebInitConfig.getDefault("", "CmsH5Fragment")

    val gson: Gson by lazy { Gson() }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // Runs here because viewLifecycleOwner is valid only between onCreateView and
        // onDestroyView.
        initUiState()
    }

    private fun initUiState() {

        // Collect while the view lifecycle is at least CREATED; getting the view lifecycle owner
        // throws IllegalStateException when the view is not available
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // With CREATED, collection goes on while the fragment is stopped, so events that
                // arrive in the background are still handled. It is cancelled when the view is
                // destroyed and starts again when a new view reaches CREATED.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.h5PreClickEvent.collect {
                        val eventParams = mapOf("event" to "h5PreClickEvent")
                        val eventParamsStr = gson.toJson(eventParams)
                        // Every emission is logged, whatever its type, before the type check
                        // below.
                        WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "点击H5预览", extra = eventParamsStr)

                        if (it is CmsProgramEditUiState.H5PreViewEvent) {
                        }
                    }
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
                this.toString(),
            )
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.changeOrientationEvent.collect {
                        // The return leaves only this lambda, so an event of another type is
                        // skipped and collection carries on with the next emission.
                        if (it !is CmsProgramEditUiState.ChangeOrientationEvent) {
                            return@collect
                        }

                        val eventParams = mapOf("screen" to "CmsH5Fragment")
                        val eventParamsStr = gson.toJson(eventParams)
                        WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "横竖屏切换", extra = eventParamsStr)

                        // Both containers are set from the same value. With LANDSCAPE only
                        // clLandscape is set visible, with PORTRAIT only clProt, and with any
                        // other orientation neither is.
                        binding.clLandscape.setVisibility(it.orientation == ScreenOrientation.LANDSCAPE)
                        binding.clProt.setVisibility(it.orientation == ScreenOrientation.PORTRAIT)
                    }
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
                this.toString(),
            )
        }
    }

    override fun onClick(v: View?) {

    }

}
