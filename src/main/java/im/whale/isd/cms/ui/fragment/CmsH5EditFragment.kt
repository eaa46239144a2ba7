/*
 * Lets the user enter an H5 URL for a program and hand it to a Flutter detail page. The text is
 * written into a view model shared with the host activity, and the confirm button is enabled only
 * while that URL is non-empty. A flow of type-change events prefills the field from the first
 * media entry whose document_type is 100. Back stops playback and returns to type selection.
 * Confirm opens the detail route with the URL wrapped as a one-item materials list.
 */
package im.whale.isd.cms.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.cms.model.CMSResourceModel
import im.whale.isd.cms.viewmodel.CmsProgramEditUiState
import im.whale.isd.cms.viewmodel.CmsProgramEditViewModel
import im.whale.isd.cms.viewmodel.ProgramEditType
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.FragmentCmsH5Binding
import im.whale.isd.router.Router
import kotlinx.coroutines.launch

class CmsH5EditFragment : BFragment<FragmentCmsH5Binding>(), View.OnClickListener {

    companion object{
        fun getInstance(): CmsH5EditFragment {
           return CmsH5EditFragment()
        }
    }

    /**
     * Scoped to the activity, so h5Url, the media list and the orientation are the same objects
     * other fragments of that activity read and write.
     */
    internal val viewModel:CmsProgramEditViewModel by activityViewModels()

    private val gson: Gson by lazy {
        Gson()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pageType = arguments
        // Sets the button before any typing, since the shared view model may already hold a URL.
        checkConfirmState()
        binding.ivBack.setOnClickListener(this)
        binding.button5.setOnClickListener(this)
        binding.etInputContent.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable leaves h5Url and the button unchanged.
                s ?: return
                // setText in the event handler also passes through here, so a prefilled URL
                // reaches h5Url the same way typed text does.
                viewModel.h5Url = s.toString()
                checkConfirmState()
            }

        })
        // viewLifecycleOwner throws IllegalStateException when the view is not available
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // CREATED keeps collecting while the view is stopped and cancels the collection
                // only when the view is destroyed.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.changeTypeEvent.collect{
                        when(it){
                            is CmsProgramEditUiState.ChangeTypeEvent->{
                                // Only the first matching entry is used. If none matches, the
                                // field keeps its current text.
                                viewModel.cmsMediaModelList.firstOrNull {
                                    it.document_type == 100
                                }?.let {
                                    // A null url is written as an empty string, which through the
                                    // watcher clears h5Url and disables the button.
                                    binding.etInputContent.setText(it.url ?:"")
                                    checkConfirmState()
                                }
                            }
                            else->{}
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

    override fun initView() {

    }

    override fun initData() {
    }

    fun checkConfirmState(){
        // Only emptiness is checked, so text made of spaces still enables confirm.
        binding.button5.isEnabled = viewModel.h5Url.isNotEmpty()
    }

    override fun onClick(v: View) {
        if(v == binding.ivBack){
            WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "H5点击返回", extra = gson.toJson(mapOf("type" to ProgramEditType.SELECT_TYPE)))
            viewModel.stopPlay()
            // Playback is stopped before the type switch, so leaving this screen does not keep
            // media running.
            viewModel.changeType(ProgramEditType.SELECT_TYPE)
        }else if(v == binding.button5){
            WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "H5 点击投放", extra = "")
            Router.getSharedInstance().open(OpenInfo("whale://flutter/appfy_cms_detail",
                mutableMapOf<String,Any>().apply {
                    // The fixed -1 and "CMS_EDITOR" go with the live orientation value read at
                    // click time.
                    put("taskId",-1)
                    put("nodeStyle",viewModel.screenOrientation.value)
                    put("page","CMS_EDITOR")
                    put("program",mutableMapOf<String,Any?>().apply {
                        // materials is a JSON string holding a list with one entry (type 100 plus
                        // the URL), not a nested map.
                        put("materials",gson.toJson(listOf(
                            CMSResourceModel(
                                document_type = 100,
                                url = viewModel.h5Url
                            )
                        )))

                    })
                }
            ))
            // The activity closes only when isCloseSelf is exactly 1. Any other value keeps this
            // screen under the opened page.
            if(viewModel.isCloseSelf == 1){
                activity?.finish()
            }
        }
    }


}
