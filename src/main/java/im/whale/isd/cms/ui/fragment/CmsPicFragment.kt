/*
 * Shows one image whose address comes from the "url" argument, inside either a landscape or a
 * portrait container chosen from the activity-scoped view model's screenOrientation. On
 * onViewCreated, initViews converts and stores the address and loads it once, then initUiState
 * collects the view model's orientation events and reloads the stored address after each one. The
 * url field and viewModel.screenOrientation are the shared state between these paths, so loadImage
 * always reads the current orientation at call time. Each step logs a small JSON map built with
 * Gson.
 */
package im.whale.isd.cms.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.google.gson.Gson
import im.whale.isd.cms.viewmodel.CmsProgramEditUiState
import im.whale.isd.cms.viewmodel.CmsProgramEditViewModel
import im.whale.isd.cms.viewmodel.ScreenOrientation
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.asUrl
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.FragmentCmsImagePreBinding
import im.whale.isd.common.ext.setVisibility
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.launch

class CmsPicFragment() : BFragment<FragmentCmsImagePreBinding>() {
    companion object {
        fun getInstance(): CmsPicFragment {
            return CmsPicFragment()
        }
    }

    private val viewModel: CmsProgramEditViewModel by activityViewModels()
    /**
     * Set only by initViews; orientation reloads reuse this value instead of reading the arguments
     * again.
     */
    var url = ""
    private val gson by lazy { Gson() }
    override fun initView() {


    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gson.toJson(mapOf("event" to "onViewCreated")).also {
            WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "CmsPicFragment创建完成", extra = it)
        }
        initViews()
        initUiState()
    }

    /**
     * 监听横竖屏切换事件, 切换后重新加载图片
     */
    private fun initUiState() {
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection starts when the view lifecycle reaches CREATED and is cancelled when
                // the view is destroyed, so loadImage never runs against a torn-down binding.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.changeOrientationEvent.collect { state ->
                        if (state is CmsProgramEditUiState.ChangeOrientationEvent) {


                            gson.toJson(
                                mapOf(
                                    "screen" to "CmsPicFragment",
                                    "orientation" to viewModel.screenOrientation.toString()
                                )
                            )
                                .also {
                                    WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "横竖屏切换", extra = it)

                                }
                            // Reloads so the image moves into the container that matches the new
                            // orientation.
                            loadImage(url)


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
                this.toString()
            )
        }
    }

    private fun initViews() {
        // Without a "url" argument nothing loads initially and url keeps its initial value.
        arguments?.getString("url")?.let {
            url = it.asUrl
            loadImage(url)
        }
    }

    fun loadImage(url: String) {

        gson.toJson(
            mapOf(
                "screen" to "CmsPicFragment",
                "url" to url
            )
        ).also {
            WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "加载图片", extra = it)
        }


        // Exactly one container is visible: any orientation other than LANDSCAPE is treated as
        // portrait.
        binding.clLandscape.setVisibility(viewModel.screenOrientation == ScreenOrientation.LANDSCAPE)
        binding.clProt.setVisibility(viewModel.screenOrientation != ScreenOrientation.LANDSCAPE)
        // Skips the load when the fragment has no context, for example after detaching.
        context?.let { ctx ->
            val iv =
                if (viewModel.screenOrientation == ScreenOrientation.LANDSCAPE) binding.imageView15 else binding.imageView16
            Glide.with(ctx)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv)

        }
    }

    override fun initData() {
    }

}
