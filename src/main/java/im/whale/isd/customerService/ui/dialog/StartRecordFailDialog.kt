/*
 * Shows a bottom sheet with a failure message and one action button whose role depends on
 * reasonType: retry through the host's startRecord with serverScene, hidden, or open the host's
 * device search dialog. reason, reasonType and serverScene are read once in init, so they must be
 * set before the sheet is shown. Each action calls the host activity first and then dismisses the
 * sheet.
 */
package im.whale.isd.customerService.ui.dialog

import android.content.DialogInterface
import android.view.View
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.customerService.bean.ServerScene
import im.whale.isd.customerService.ui.activity.CustomerReceptionServiceActivity
import im.whale.isd.databinding.DialogStartRecordFailBinding

class StartRecordFailDialog : BaseBottomSheetDialogFragment<DialogStartRecordFailBinding>() {

    var reason = ""
    /**
     * Values other than 1, 2 or 3 match no branch, which leaves the button as the layout defines
     * it, with no click handler.
     */
    var reasonType = 1 // 1可再次开启 2隐藏按钮 3请绑定设备
    var serverScene = ServerScene()

    private var mBActivity: BActivity<*>? = null

    override fun init() {
        // The host is kept so that the button handlers can cast it to
        // CustomerReceptionServiceActivity.
        mBActivity = activity as BActivity<*>
        initView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun initView() {

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.tvRecordFailReason.text = reason

        when (reasonType) {
            1 -> {
                binding.tvRecordFailRetry.visibility = View.VISIBLE
                binding.tvRecordFailRetry.text = getString(R.string.customer_service_record_fail_retry)
                binding.tvRecordFailRetry.setOnClickListener {
                    // If no host was stored, the tap does nothing and the sheet stays open.
                    mBActivity?.let {
                        (it as CustomerReceptionServiceActivity).startRecord(serverScene)
                        dismiss()
                    }
                }
            }
            2 -> {
                // INVISIBLE keeps the button's space in the layout, unlike GONE.
                binding.tvRecordFailRetry.visibility = View.INVISIBLE
            }
            3 -> {
                binding.tvRecordFailRetry.visibility = View.VISIBLE
                binding.tvRecordFailRetry.text = getString(R.string.customer_service_record_fail_bind)
                binding.tvRecordFailRetry.setOnClickListener {
                    (mBActivity as CustomerReceptionServiceActivity).showSearchDevicesDialog()
                    dismiss()
                }
            }
        }
    }

    override fun canCancelable(): Boolean {
        return true
    }


    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }
}
