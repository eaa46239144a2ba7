/*
 * Shows an action sheet for one preset point of a device, offering edit and delete. The caller
 * sets type, sn and item before showing it, because init, getStyle and getWindowBackground all
 * read type. Type 0 gives a bottom sheet with title, divider and close button. Any other value
 * hides those and uses a ConstraintSet to place the two actions side by side. The edit tap only
 * broadcasts an XApp event carrying the layout type, sn and item, while delete opens
 * DevicePointDeleteConfirmDialog with the same sn and item.
 */
package im.whale.isd.videoDevice.ui.dialog

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.tellalor.XApp
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DevicePointEditLayoutBinding
import im.whale.isd.videoDevice.R
import im.whale.isd.videoDevice.bean.DevicePointBean

class DevicePointEditDialog : BaseDialogFragment<DevicePointEditLayoutBinding>() {
    /**
     * Layout selector: 0 means portrait, and any other value, including the default -1, takes the
     * landscape branch.
     */
    var type: Int = -1
    var sn: String = ""
    /**
     * Default empty point used if the caller assigns none; whatever is held here is what edit and
     * delete forward.
     */
    var item: DevicePointBean = DevicePointBean("", "", 0, false)

    /**
     * Payload of the edit event; layoutType is 0 from the portrait branch and 1 from the landscape
     * one, so the two origins can be told apart.
     */
    data class DevicePointEDitBean(var layoutType: Int, var sn: String, var item: DevicePointBean?)

    override fun init() {
        if (type == 0) {
            initPortrait()
        } else {
            //landscape layout
            initLandScape()
        }
    }

    private fun initPortrait() {
        binding.clEdit.setOnClickListener {
            //编辑回调
            XApp.sendEvent(EventConst.EVENT_SEND_EDIT_POINT_ON_CLICK, DevicePointEDitBean(0, sn, item))
            // Dismissed right after sending, so the sheet closes no matter who handles the event.
            dismiss()
        }
        binding.clDel.setOnClickListener {
            //弹出删除确认弹窗
            showDeleteConfirmDialog(item)
            // The confirm dialog lives on the activity's fragment manager rather than this
            // dialog's child manager, so dismissing this sheet does not take it down.
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun initLandScape() {
        binding.clEdit.setOnClickListener {
            //编辑回调
            XApp.sendEvent(EventConst.EVENT_SEND_EDIT_POINT_ON_CLICK, DevicePointEDitBean(1, sn, item))
            dismiss()
        }
        binding.clDel.setOnClickListener {
            showDeleteConfirmDialog(item)
            dismiss()
        }
        // Landscape hides the header pieces, leaving only the two action blocks for layoutChange
        // to rearrange.
        binding.line.visibility = View.GONE
        binding.ivClose.visibility = View.GONE
        binding.tvTitle.visibility = View.GONE
        layoutChange()
    }

    /**
     * Hands sn and item to a new confirm dialog; when activity is null (fragment detached),
     * nothing is shown.
     */
    private fun showDeleteConfirmDialog(item: DevicePointBean) {
        val dialog = DevicePointDeleteConfirmDialog()
        dialog.sn = sn
        dialog.item = item

        activity?.supportFragmentManager?.apply {
            dialog.show(this, "delete_device_point_dialog")
        }
    }

    /**
     * Copies the current constraints, then makes clDel and clEdit a packed horizontal chain
     * centred in the parent. Each is wrap-content wide and 45dp tall, with 16dp between them, and
     * sits between the parent top and a 36dp bottom margin.
     */
    private fun layoutChange() {
        val clSet = ConstraintSet()
        clSet.clone(binding.root)
        clSet.clear(binding.root.id)
        clSet.setHorizontalChainStyle(binding.clDel.id, ConstraintSet.CHAIN_PACKED)

        clSet.constrainWidth(binding.clDel.id, ViewGroup.LayoutParams.WRAP_CONTENT)
        clSet.constrainHeight(binding.clDel.id, dp2px(45f))
        clSet.connect(binding.clDel.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        clSet.connect(binding.clDel.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dp2px(36f))
        clSet.connect(binding.clDel.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        clSet.connect(binding.clDel.id, ConstraintSet.END, binding.clEdit.id, ConstraintSet.START)

        clSet.constrainWidth(binding.clEdit.id, ViewGroup.LayoutParams.WRAP_CONTENT)
        clSet.constrainHeight(binding.clEdit.id, dp2px(45f))
        clSet.connect(binding.clEdit.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        clSet.connect(binding.clEdit.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dp2px(36f))
        clSet.connect(binding.clEdit.id, ConstraintSet.START, binding.clDel.id, ConstraintSet.END, dp2px(16f))
        clSet.connect(binding.clEdit.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        clSet.applyTo(binding.root)
    }

    /**
     * Converts dp to pixels and truncates to Int; e.g. 45dp at density 1.5 is 67.5, giving 67.
     */
    private fun dp2px(value: Float): Int {
        val r = resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value, r.displayMetrics
        ).toInt()
    }

    override fun getStyle(): Int {
        return if (type == 0)
            R.style.AppTheme_Dialog_BottomDialog
        else
            R.style.AppTheme_Dialog_Landscape
    }

    override fun getWindowBackground(): Drawable? =
        if (type == 0)
            ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)
        else
            ResourceUtil.getDrawable(R.drawable.shape_tra_4radius)


    /**
     * The values of MATCH_PARENT (-1) and WRAP_CONTENT (-2).
     */
    override fun getSize(): IntArray = intArrayOf(-1, -2)

    override fun getPosition(): IntArray = intArrayOf(Gravity.BOTTOM, 0, 0)

    override fun canCancelable() = true
}
