/*
 * Lets the user pick how a program is edited: tapping imageView12 sets SELECT_MEDIA and tapping
 * imageView13 sets SELECT_H5 on the activity-scoped view model, so the host activity and other
 * fragments sharing that model see the choice.
 */
package im.whale.isd.cms.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import im.whale.isd.cms.viewmodel.CmsProgramEditViewModel
import im.whale.isd.cms.viewmodel.ProgramEditType
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.ViewSelectTypeBinding

class CmsSelectTypeFragment() : BFragment<ViewSelectTypeBinding>(), View.OnClickListener{
    companion object {
        fun getInstance(): CmsSelectTypeFragment {
            return CmsSelectTypeFragment()
        }
    }

    /**
     * Scoped to the activity so changeType reaches the same instance the other edit screens use.
     */
    private val viewModel: CmsProgramEditViewModel by activityViewModels()

    override fun initView() {


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
        }
        initViews()
    }

    private fun initViews() {
        binding.imageView12.setOnClickListener(this)
        binding.imageView13.setOnClickListener(this)
    }

    override fun initData() {

    }

    /**
     * Clicks from any other view are ignored.
     */
    override fun onClick(v: View) {
        if (v == binding.imageView12) {
            viewModel.changeType(ProgramEditType.SELECT_MEDIA)
        } else if (v == binding.imageView13) {
            viewModel.changeType(ProgramEditType.SELECT_H5)
        }
    }
}
