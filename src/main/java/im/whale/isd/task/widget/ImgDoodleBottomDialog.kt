/*
 * Shows a bottom sheet with three actions for an edited doodle image: create a task, save the
 * photo, or cancel. On init the create-task button is shown or removed according to a business
 * permission check. Save goes through a storage permission request first and reports onSavePhoto
 * to the listener only when permission is granted. A denial just closes the dialog. The host must
 * set mListener before the buttons are tapped, because with a null listener create and save do
 * nothing.
 */
package im.whale.isd.task.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.tellalor.base.utils.ScreenUtils
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogImgDoodleBottomBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission

/**
 * @description : 编辑涂鸦图片
 */
class ImgDoodleBottomDialog : BaseDialogFragment<DialogImgDoodleBottomBinding>() {


    /**
     * Resolved from the Beans factory on first access, which happens in init via addPermission, so
     * the factory must be ready by then.
     */
    private val bizPermission: IBizPermission
            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Beans.factory().get(IBizPermission::class.java) }

    var mListener: OnListener? = null

    override fun init() {
        addPermission()
        binding.tvCreateTask.setOnClickListener {
            //创建任务按钮

            mListener?.onCreateTask()
        }
        binding.tvSave.setOnClickListener {
            requestStoragePermissions()
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * GONE rather than INVISIBLE, so without the permission the button takes no space and the
     * sheet shrinks to the remaining actions.
     */
    private fun addPermission() {
        if (bizPermission.checkPermission(BizPermEnum.TaskCenterRectification)) {
            //创建任务按钮
            binding.tvCreateTask.visibility = View.VISIBLE
        } else {
            binding.tvCreateTask.visibility = View.GONE
        }
    }

    override fun getWindowBackground(): Drawable = ColorDrawable(Color.TRANSPARENT)
    /**
     * The width is the real screen width less the dp_24 dimension, and the height wraps the
     * content.
     */
    override fun getSize() = intArrayOf(
        ScreenUtils.getRealScreenWidth(context) - ResourceUtil.getDimen(R.dimen.dp_24),
        WindowManager.LayoutParams.WRAP_CONTENT
    )

    override fun getPosition() = intArrayOf(Gravity.BOTTOM, 0, 0)
    override fun canCancelable() = true
    override fun getStyle() = R.style.AppTheme_Dialog_BottomDialog

    private fun requestStoragePermissions() {
        Android13Permissions.requestStoragePermissions(
            context,
            getString(R.string.permission_storage),
            onDenied = { dismiss() }) {
            mListener?.onSavePhoto()
        }
    }

    interface OnListener {
        fun onCreateTask()
        fun onSavePhoto()
    }

}
