/*
 * Shows a bottom-anchored action sheet for a message event and passes each tapped row to a
 * host-supplied CallBack. The host must set hasFeedback before init reads it, and must call
 * setCallBack before any tap. init shows or hides the task-creation row based on a permission
 * check, picks the invalid-report label, and sends every row's clicks to onClick. Forwarded taps
 * leave the dialog open, so closing it is up to the host, while the cancel row and any dismiss
 * call also notify the callback.
 */
package im.whale.isd.task.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.tellalor.base.utils.ScreenUtils

import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogMsgEventSelectBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission

import kotlin.LazyThreadSafetyMode

class MsgEventSelectDialog : BaseDialogFragment<DialogMsgEventSelectBinding>(), View.OnClickListener {
    /**
     * Read only once, in init, so changing it after the view is built does not update the label.
     */
    var hasFeedback: Boolean = false
    private var callBack: CallBack? = null

    /**
     * Resolved from the bean factory on first use, which is the permission check during init, and
     * reused after that.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }

    override fun init() {
        addRectificationPermission()
        if (hasFeedback) {
            binding.tvInvalidReport.text = getText(R.string.event_invalid_reported)
            binding.tvInvalidReport.setTextColor(0x40000000)
            binding.tvInvalidReport.text = resources.getString(R.string.event_invalid_reported)
        } else {
            binding.tvInvalidReport.text = getText(R.string.event_invalid_report)
        }

        addListener()
    }

    // The "create task" entry is only shown to users allowed to create rectification tasks
    private fun addRectificationPermission() {
        if (bizPermission.checkPermission(BizPermEnum.TaskCenterRectification)) {
            binding.tvCreateTask.visibility = View.VISIBLE
            binding.vLine2.visibility = View.VISIBLE
        } else {
            binding.tvCreateTask.visibility = View.GONE
            binding.vLine2.visibility = View.GONE
        }
    }

    /**
     * Every row uses this dialog as its listener, and onClick tells the rows apart by view id.
     */
    private fun addListener() {
        binding.tvCreateTask.setOnClickListener(this)
        binding.tvSeeMore.setOnClickListener(this)
        binding.tvCancel.setOnClickListener(this)
        binding.tvPreviewBigPhoto.setOnClickListener(this)
        binding.tvInvalidReport.setOnClickListener(this)
    }

    /**
     * For the create-task, preview and see-more rows, a missing callback makes the tap do nothing
     * and the dialog stays open. The invalid-report row returns whether or not a callback is set.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.tvCreateTask.id -> {
                if (null != callBack) {
                    callBack!!.onCreateTaskClickListener()
                    return
                }
            }
            binding.tvPreviewBigPhoto.id -> {
                if (null != callBack) {
                    callBack!!.onPreviewBigPhotoListener()
                    return
                }
            }
            binding.tvSeeMore.id -> {
                if (null != callBack) {
                    callBack!!.onCheckMoreClickListener()
                    return
                }
            }
            binding.tvCancel.id -> {
                // Goes through the overridden dismiss below, so the callback's dismiss also runs.
                dismiss()
                return
            }
            binding.tvInvalidReport.id -> {
                if (null != callBack) {
                    callBack!!.onInvalidReport()
                }
                return
            }
            else -> {
            }
        }
    }

    override fun getWindowBackground(): Drawable {
        return ColorDrawable(Color.TRANSPARENT)
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    /**
     * Anchors the sheet to the bottom of the window and passes the two zero values unchanged to
     * the base class.
     */
    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    override fun canCancelable(): Boolean {
        return true
    }

    /**
     * Width is the real screen width minus the dp_24 dimension, e.g. 1080 px minus 72 px gives
     * 1008 px. Height wraps the content.
     */
    override fun getSize(): IntArray {
        return intArrayOf(ScreenUtils.getRealScreenWidth(context) - ResourceUtil.getDimen(R.dimen.dp_24), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setCallBack(listener: CallBack) {
        this.callBack = listener
    }

    interface CallBack {
        fun onCreateTaskClickListener()

        fun onPreviewBigPhotoListener()

        fun onCheckMoreClickListener()

        fun onFrequentlyClickListener()

        fun onInvalidReport()

        fun dismiss()
    }

    /**
     * Notifies the callback after the fragment is dismissed, whether the cancel row or the host
     * started the dismissal.
     */
    override fun dismiss() {
        super.dismiss()
        callBack?.dismiss()
    }
}
