/*
 * Bottom-anchored dialog that previews an image from a file path and offers edit, save and cancel.
 * Save starts a storage permission request whose two callbacks either dismiss the dialog or pass
 * the path to OnListener.onSavePhoto. If storage access was missing at creation, the dialog also
 * listens for event 10530 and saves when the result list names READ_EXTERNAL_STORAGE. Call
 * setImgPath before init so that the preview and the save both use the path.
 */
package im.whale.isd.task.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ScreenUtils

import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogTaskOnlineInspectionCheckItemCaptureBinding

class TaskOnlineInspectionCheckItemCaptureDialog : BaseDialogFragment<DialogTaskOnlineInspectionCheckItemCaptureBinding>(),
    UIEventListener {

    /**
     * Holds a file path, not image data; it stays null until setImgPath is called, and Glide and
     * onSavePhoto both receive it as it stands.
     */
    private var bitmap: String? = null
    /**
     * When null, the edit tap does nothing, and the save flow still runs the permission request
     * but saves nothing.
     */
    var mListener: OnListener? = null


    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_Bottom
    }


    override fun canCancelable(): Boolean {
        return true
    }

    override fun init() {
        binding.tvImgEdit.setOnClickListener { mListener?.onImgEdit() }
        binding.tvSave.setOnClickListener {
            requestStoragePermissions()
        }
        binding.tvCancel.setOnClickListener { dismiss() }
        // Glide.with(view) ties the load to the ImageView's lifecycle. The image is center-cropped
        // to fill the view, and DiskCacheStrategy.ALL caches both the source and the transformed
        // result.
        Glide.with(binding.ivImg)
            .load(bitmap)
            .transform(CenterCrop())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.ivImg)

    }

    fun setImgPath(filePath:String){
        this.bitmap = filePath
    }

    override fun getWindowBackground(): Drawable {
        return ColorDrawable(Color.TRANSPARENT)
    }

    /**
     * Width is the real screen width minus dp_24, which leaves a margin; height matches the
     * parent.
     */
    override fun getSize(): IntArray {
        return intArrayOf(
            ScreenUtils.getRealScreenWidth(context) - ResourceUtil.getDimen(R.dimen.dp_24),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Gravity.BOTTOM followed by two zero values, which the base class consumes.
     */
    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listens for permission event 10530 only when storage access is missing at creation. The
        // listener is removed in handleUIEvent once READ_EXTERNAL_STORAGE appears in the results,
        // or in onDestroy.
        if (!Android13Permissions.hasStoragePermissions(requireContext())){
            // 10530: storage permission result event
            XApp.self().eventController.addUIEventListener(10530, this)
        }

    }

    override fun onDestroy() {
        // Runs unconditionally, whether or not onCreate registered the listener or handleUIEvent
        // already removed it.
        XApp.self().eventController.removeUIEvent(this, 10530)
        super.onDestroy()
    }

    private fun requestStoragePermissions() {
        // Passes the rationale text and two lambdas: the first dismisses the dialog, and the
        // second passes the current path to onSavePhoto.
        Android13Permissions.requestStoragePermissions(context,
            getString(R.string.permission_storage),{
                dismiss()
            }){
            mListener?.onSavePhoto(bitmap)
        }
    }

    override fun handleUIEvent(msg: Message) {
        val eventId: Int = msg.what
        when (eventId) {
            10530 -> {
                // Expects msg.obj to be a list of permission name strings.
                val results = msg.obj as List<String>
                // A result list without this permission keeps the listener registered, so a later
                // 10530 event can still trigger the save.
                if (results.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                    mListener?.onSavePhoto(bitmap)
                    XApp.self().eventController.removeUIEvent(this, 10530)
                }

            }

        }
    }


    /**
     * Implemented by the host: onImgEdit handles the edit tap, and onSavePhoto receives the stored
     * path, which may be null.
     */
    interface OnListener {
        fun onImgEdit()
        fun onSavePhoto(filePath: String?)
    }

}
