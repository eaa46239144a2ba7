/*
 * Shows a bottom sheet of up to four task actions: transfer, revoke, close cycle task and open
 * PDF. Each row is visible only if its flag was set true before the view is built, because init
 * reads the four flags once and setters called later do not change visibility. Tapping a row
 * dismisses the sheet first and then calls the matching Callback method, while the close icon only
 * dismisses.
 */
package im.whale.isd.task.widget

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.databinding.DialogTaskCenterRevocationBinding

class TaskCenterRevocationDialog(private val taskActivity: AppCompatActivity? = null) :
    BaseBottomSheetDialogFragment<DialogTaskCenterRevocationBinding>(),
    View.OnClickListener {

    /**
     * All four flags default to false, so a dialog shown without any setter calls hides every
     * action row.
     */
    private var isTransfer: Boolean = false
    private var isRevocation: Boolean = false
    private var isClose: Boolean = false
    private var canOpenPDF: Boolean = false

    private var callBack: Callback? = null

    override fun init() {
        //-- 设置显示隐藏
        if (isTransfer) {
            binding.clTransfer.visibility = View.VISIBLE
        } else {
            binding.clTransfer.visibility = View.GONE
        }
        if (isRevocation) {
            binding.clRevocation.visibility = View.VISIBLE
        } else {
            binding.clRevocation.visibility = View.GONE
        }
        if (isClose) {
            binding.clCloseTask.visibility = View.VISIBLE
        } else {
            binding.clCloseTask.visibility = View.GONE
        }
        if (canOpenPDF) {
            binding.clPdf.visibility = View.VISIBLE
        } else {
            binding.clPdf.visibility = View.GONE
        }
        addListener()
    }

    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.clTransfer.setOnClickListener(this)
        binding.clRevocation.setOnClickListener(this)
        binding.clCloseTask.setOnClickListener(this)
        binding.clPdf.setOnClickListener(this)
    }

    fun setTransfer(isTransfer: Boolean) {
        this.isTransfer = isTransfer
    }

    fun setRevocation(isRevocation: Boolean) {
        this.isRevocation = isRevocation
    }

    fun setCloseCycleTask(isClose: Boolean) {
        this.isClose = isClose
    }

    fun setCanOpenPDF(canOpenPDF: Boolean) {
        this.canOpenPDF = canOpenPDF
    }

    override fun onClick(v: View) {
        when(v.id) {
            binding.ivClose.id -> dismissAllowingStateLoss()
            // The dismissal runs before the callback, and callBack is called null-safely, so
            // without setCallback a tap just closes the sheet.
            binding.clTransfer.id -> {
                dismissAllowingStateLoss()
                callBack?.onTransferClick()
            }
            binding.clRevocation.id -> {
                dismissAllowingStateLoss()
                callBack?.onRevocationClick()
            }
            binding.clCloseTask.id -> {
                dismissAllowingStateLoss()
                callBack?.onCloseCycleTaskClick()
            }
            binding.clPdf.id -> {
                dismissAllowingStateLoss()
                callBack?.onPDF()
            }
        }
    }

    // 暴露点击事件
    fun setCallback(back: Callback) {
        this.callBack = back
    }

    // 点击事件 暴露给外部监听
    interface Callback {
        fun onTransferClick()
        fun onRevocationClick()
        fun onCloseCycleTaskClick()
        fun onPDF()
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }
}
