/*
 * Runs a program editor that swaps pairs of fragments between two containers according to the edit
 * mode held in CmsProgramEditViewModel. On start it reads an optional "materials" bundle, parses a
 * JSON resource list with Gson, hands it to the view model and jumps straight to media or H5
 * editing, and maps a node style to a screen orientation. A lifecycle-bound collector of the view
 * model's change-type events does every fragment swap, so screens change only through changeType.
 * Back navigation first returns to type selection before finishing, and playback stops on pause
 * and when leaving an editing mode.
 */
package im.whale.isd.cms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.whale.isd.cms.model.CMSResourceModel
import im.whale.isd.cms.ui.fragment.CmsH5EditFragment
import im.whale.isd.cms.ui.fragment.CmsPreFragment
import im.whale.isd.cms.ui.fragment.CmsSelectTypeFragment
import im.whale.isd.cms.ui.fragment.CmsThumbnailFragment
import im.whale.isd.cms.ui.fragment.ScreenOrientationFragment
import im.whale.isd.cms.viewmodel.CmsProgramEditViewModel
import im.whale.isd.cms.viewmodel.CmsProgramEditUiState
import im.whale.isd.cms.viewmodel.ProgramEditType
import im.whale.isd.cms.viewmodel.ScreenOrientation
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.replaceFragment
import im.whale.isd.common.utils.ActivityUtils
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.ActivityCmsProgramEditorBinding
import im.whale.isd.main.ui.activity.MainActivity
import im.whale.isd.R
import kotlinx.coroutines.launch

class CmsProgramEditorActivity : BActivity<ActivityCmsProgramEditorBinding>(), View.OnClickListener {

    /**
     * Created lazily and shared by the JSON parsing in init and the keyboard log payload.
     */
    private val gson by lazy { Gson() }

    val viewModel: CmsProgramEditViewModel by viewModels()

    override fun init(savedInstanceState: Bundle?) {
        initViews(savedInstanceState)
        // Without this bundle nothing below runs, so the view model keeps its default mode and
        // orientation.
        val args = intent.getBundleExtra("materials")
        if (args != null) {
            // The as? casts fall back rather than throw: a missing or non-Int nodeStyle becomes
            // -1, meaning leave orientation alone, and isCloseSelf defaults to 0.
            val nodeStyle: Int = args["nodeStyle"] as? Int ?: -1
            val mediaJson: String = args["materials"] as? String ?: ""
            viewModel.isCloseSelf = args["isCloseSelf"] as? Int ?: 0
            // An empty string skips both parsing and the mode change.
            if (mediaJson.isNotEmpty()) {
                // The anonymous TypeToken subclass keeps the generic element type, which erasure
                // would otherwise lose; a malformed string makes fromJson throw here.
                val list: List<CMSResourceModel> =
                    gson.fromJson(mediaJson, object : TypeToken<List<CMSResourceModel>>() {}.type)
                viewModel.setMediaList(list)

                // 直接进入编辑界面
                viewModel.changeType(
                    if (list.size == 1 && list.first().document_type == 100) {
                        // Example: one item with document_type 100 opens H5 editing; two items, or
                        // one item of any other type, open media editing.
                        ProgramEditType.SELECT_H5
                    } else {
                        ProgramEditType.SELECT_MEDIA
                    }
                )
            }
            // nodeStyle 1 gives landscape; any other value except -1, such as 0 or 2, gives
            // portrait.
            if (nodeStyle != -1) {
                viewModel.screenOrientation =
                    if (nodeStyle == 1) ScreenOrientation.LANDSCAPE else ScreenOrientation.PORTRAIT
            }
        }
    }

    private fun initViews(savedInstanceState: Bundle?) {
        // Only in H5 mode does the bottom container's margin follow the keyboard height, keeping
        // the H5 controls above the keyboard; other modes ignore the change.
        KeyboardUtils.registerSoftInputChangedListener(this@CmsProgramEditorActivity) { height: Int ->
            val s =
                gson.toJson(hashMapOf("height" to height))
            WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "键盘高度改变", extra = s)
            when (viewModel.type) {
                ProgramEditType.SELECT_H5 -> {
                    (binding.fragmentContainerBottom.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        bottomMargin = height
                        // Reassigning the params is what makes the view lay out again with the new
                        // margin.
                        binding.fragmentContainerBottom.layoutParams = this
                    }
                }

                else -> {}
            }
        }

        binding.orientationLayout.setOnClickListener(this)
        binding.appfyTitle.apply {
            setTitle(getString(R.string.program_editor))
            onLeftClick = {
                goBack()
            }
            // The top activity is force-unwrapped, so this throws if the activity stack is empty.
            onMenuClose = {
                MainActivity.openMainActivityWithTab(
                    ActivityUtils.getInstance().topActivity!!,
                    MainActivity.MainTabEnum.WorkbenchTab
                )
                finish()
            }
        }
        // initState runs inside initViews, before init reads the bundle, so the collector is
        // launched before init first calls changeType.
        initState()
    }

    private fun initState() {
        lifecycleScope.launch {
            // Collection lasts while the lifecycle is at least CREATED, so mode events are handled
            // even when the screen is not visible.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.changeTypeEvent.collect {
                    when (it) {
                        is CmsProgramEditUiState.ChangeTypeEvent -> {
                            when (it.type) {
                                ProgramEditType.SELECT_TYPE -> {
                                    // Each mode replaces both containers: the upper one with a
                                    // preview or orientation view, the lower one with that mode's
                                    // controls, under fixed tags.
                                    supportFragmentManager.replaceFragment(
                                        ScreenOrientationFragment.getInstance(),
                                        R.id.fragment_container_view,
                                        "ScreenOrientationFragment",
                                        false,
                                        false,
                                        true
                                    )
                                    supportFragmentManager.replaceFragment(
                                        CmsSelectTypeFragment.getInstance(),
                                        R.id.fragment_container_bottom,
                                        "CmsSelectTypeFragment",
                                        false,
                                        false,
                                        true
                                    )

                                }

                                ProgramEditType.SELECT_MEDIA -> {
                                    supportFragmentManager.replaceFragment(
                                        CmsPreFragment.getInstance(),
                                        R.id.fragment_container_view,
                                        "CmsPreFragment",
                                        false,
                                        false,
                                        true
                                    )
                                    supportFragmentManager.replaceFragment(
                                        CmsThumbnailFragment.getInstance(),
                                        R.id.fragment_container_bottom,
                                        "CmsThumbnailFragment",
                                        false,
                                        false,
                                        true
                                    )
                                }

                                ProgramEditType.SELECT_H5 -> {
                                    supportFragmentManager.replaceFragment(
                                        ScreenOrientationFragment.getInstance(),
                                        R.id.fragment_container_view,
                                        "ScreenOrientationFragment",
                                        false,
                                        false,
                                        true
                                    )
                                    supportFragmentManager.replaceFragment(
                                        CmsH5EditFragment.getInstance(),
                                        R.id.fragment_container_bottom,
                                        "CmsH5Fragment",
                                        false,
                                        false,
                                        true
                                    )
                                }

                                else -> {}
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Stops any preview playback as soon as the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        viewModel.stopPlay()
    }

    /**
     * Example: back from media editing shows orientation and type selection again and stops
     * playback; a second back finishes the activity.
     */
    private fun goBack() {
        if (viewModel.type == ProgramEditType.SELECT_TYPE) {
            finish()
        } else {
            viewModel.changeType(ProgramEditType.SELECT_TYPE)
            viewModel.stopPlay()
        }
    }

    /**
     * Only the orientation layout is registered with this listener, and a tap asks the view model
     * to switch orientation.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.orientationLayout -> {
                viewModel.changeScreenOrientation()
            }
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, intent: Intent) {
            context.startActivity(intent)
        }
    }
}
