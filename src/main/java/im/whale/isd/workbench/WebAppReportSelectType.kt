/*
 * Presents a bottom sheet with two report categories, showing a check icon on the preselected one,
 * and passes a tapped category to the listener before closing. The preselection is stored in the
 * arguments bundle, while the listener lives only in a field. Built with the empty constructor and
 * no arguments, requireArguments throws on the first read in init.
 */
package im.whale.isd.workbench

import android.view.View
import androidx.core.os.bundleOf
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.databinding.DialogWebAppReportSelectTypeBinding

class WebAppReportSelectType() : BaseBottomSheetDialogFragment<DialogWebAppReportSelectTypeBinding>() {

    constructor(preSelect: ReportType, callback: ReportTypeSelectedListener) : this() {
        // ReportType is an enum and therefore Serializable, so bundleOf stores it with
        // putSerializable.
        arguments = bundleOf("preSelect" to preSelect)
        this.callback = callback
    }

    /**
     * Read lazily on its first use in init, after the arguments have been attached.
     */
    private val preSelect by lazy { requireArguments().getSerializable("preSelect") as ReportType }

    // None on a sheet the system makes anew (rotation, process restore): a choice there only closes it.
    var callback: ReportTypeSelectedListener? = null

    override fun getStyle() = R.style.CommonBottomSheetDialogTheme

    override fun canCancelable() = true

    override fun init() {
        when (preSelect) {
            ReportType.SYSTEM_ERROR -> {
                binding.ivReportTypeSystemErrorSelected.visibility = View.VISIBLE
                binding.ivReportTypeOptimizationSuggestionSelected.visibility = View.GONE
            }

            ReportType.OPTIMIZATION_SUGGESTION -> {
                binding.ivReportTypeSystemErrorSelected.visibility = View.GONE
                binding.ivReportTypeOptimizationSuggestionSelected.visibility = View.VISIBLE
            }

            ReportType.NONE -> {
                binding.ivReportTypeSystemErrorSelected.visibility = View.GONE
                binding.ivReportTypeOptimizationSuggestionSelected.visibility = View.GONE
            }

            else -> {}
        }

        binding.llReportTypeSystemError.setOnClickListener {
            // The callback fires before dismiss, so the choice is delivered as the sheet closes;
            // the close icon delivers nothing.
            callback?.onReportTypeSelected(ReportType.SYSTEM_ERROR)
            dismiss()
        }

        binding.llReportTypeOptimizationSuggestion.setOnClickListener {
            callback?.onReportTypeSelected(ReportType.OPTIMIZATION_SUGGESTION)
            dismiss()
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    interface ReportTypeSelectedListener {
        fun onReportTypeSelected(type: ReportType)
    }
}
