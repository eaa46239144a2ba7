/*
 * Collects a name and a default flag for a camera preset position, then either adds a new preset
 * or edits an existing one through CameraEngine. The caller sets bean, screenShotBitmap and
 * dialogType before the dialog starts. Those values choose the layout (portrait bottom sheet or
 * landscape side panel), the title, the initial name and the initial default state. After an add
 * or edit call, the dialog broadcasts EVENT_SEND_PRESET_LIST_CHANGE with the device sn. It listens
 * on the event bus for three events: the typed name, add failure and add success.
 */
package im.whale.isd.videoDevice.ui.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.AddDeviceControlPointLayoutBinding
import im.whale.isd.videoDevice.engine.CameraEngine

/**
 * Reads bean.layoutType everywhere: 0 means portrait, and any other value, including a null bean,
 * means landscape.
 */
class DeviceControlPointDialog :
    BaseDialogFragment<AddDeviceControlPointLayoutBinding>(), UIEventListener {
    var bean: DevicePointEditDialog.DevicePointEDitBean? = null
    var screenShotBitmap: Bitmap? = null
    var dialogType: Int = 0 // 0 新增 1编辑
    /**
     * Holds the working default flag, which starts from the edited item in setDialogType and is
     * flipped by ivSelect; the confirm handler compares it against item.isDefault.
     */
    var isDefault: Boolean = false
    var inputDialog: EditTextDialog? = null

    /**
     * Builds the layout first and wires the keyboard afterwards, because the landscape branch
     * reads etPointName's text after setDialogType may have filled it.
     */
    override fun init() {
        if (bean?.layoutType ==0) {
            initPortrait()
        } else {
            initLandScape()
        }
        keyboardListener()
    }

    override fun onStart() {
        super.onStart()
        // Pairs with removeEvent in onDestroy, so the three listeners stay registered from the
        // first start until the fragment is destroyed.
        addEvent()
    }

    private fun addEvent() {
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SEND_INPUT_EDIT_VALUE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_CAMERA_ADD_PRESET_FAIL, this)
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_CAMERA_ADD_PRESET_OK,
            this
        )
    }

    private fun removeEvent() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_SEND_INPUT_EDIT_VALUE)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_CAMERA_ADD_PRESET_FAIL)
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_CAMERA_ADD_PRESET_OK
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        removeEvent()
    }


    /**
     * Portrait edits the name inline with keyboard focus. Landscape makes the field unfocusable
     * and opens an EditTextDialog at once and on every tap. The field is then updated from
     * EVENT_SEND_INPUT_EDIT_VALUE in handleUIEvent.
     */
    private fun keyboardListener() {
        if (bean?.layoutType ==0) {
            binding.etPointName.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            binding.etPointName.isFocusable = true
            binding.etPointName.isFocusableInTouchMode = true
            binding.etPointName.requestFocus()
        } else {
            showEditDialog(binding.etPointName.text.toString())
            binding.etPointName.isFocusable = false
            binding.etPointName.isFocusableInTouchMode = false
            binding.etPointName.setOnClickListener {
                showEditDialog(binding.etPointName.text.toString())
            }
        }
    }

    private fun showEditDialog(text: String) {
        val dialog = EditTextDialog()
        dialog.text = (text)
        inputDialog = dialog
        // The dialog is shown only when the fragment is attached to an activity; otherwise
        // inputDialog is still replaced but nothing appears.
        activity?.supportFragmentManager?.let {
            inputDialog?.show(
                it, "edit_text_dialog"
            )
        }
    }

    private fun initPortrait() {
        setDialogType()
        initClick()
        // With no screenshot, the image view keeps whatever the layout declares and Glide is not
        // invoked.
        if (screenShotBitmap != null) {
            Glide.with(binding.ivPointImage)
                .load(screenShotBitmap)
                .placeholder(R.drawable.ic_video_device_defalut)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(dp2px(12f))))
                .into(binding.ivPointImage)
        }
        binding.etPointName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // 监听输入超过长度时改变光标位置，执行动作
                    if (it.length > 25) {
                        ToastUtil.toastMsg(resources.getString(R.string.device_control_toast_max_num_n) + " 25")
                        binding.etPointName.setText(it.subSequence(0, 25))
                        binding.etPointName.setSelection(25)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun initClick() {
        binding.root.setOnClickListener {
            hideDefaultInfo()
        }
        binding.ivDescribe.setOnClickListener {
            showDefaultInfo()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            // A null Editable ends the click silently, while an empty one shows the no-name toast.
            val name: Editable = binding.etPointName.text ?: return@setOnClickListener
            if (name.isEmpty()) {
                ToastUtil.toastMsg(resources.getString(R.string.device_control_toast_no_name))
                return@setOnClickListener
            }
            // In add mode the dialog is not dismissed here; it closes only when
            // EVENT_CAMERA_ADD_PRESET_OK arrives, so on failure it stays open for another try.
            if (dialogType == 0) { //add
                CameraEngine.getInstance().AddPresetList(bean?.sn, name.toString(), isDefault)
                XApp.sendEvent(EventConst.EVENT_SEND_PRESET_LIST_CHANGE, bean?.sn)
            } else {
                bean?.item?.let { item ->
                    val type = if (isDefault != item.isDefault) {
                        if (isDefault) { //set default
                            1
                        } else { //cancel default
                            2
                        }
                    } else { //keep
                        0
                    }
                    CameraEngine.getInstance().ModifyPresetList(bean?.sn, item.id, name.toString(), type)
                    XApp.sendEvent(EventConst.EVENT_SEND_PRESET_LIST_CHANGE, bean?.sn)
                }
                // The edit path dismisses even when bean.item is null and no modify call was made.
                dismiss()
            }
        }
        // Keeps the icon and the tvImgDefault label in step with isDefault on each toggle.
        binding.ivSelect.setOnClickListener {
            if (isDefault) {
                isDefault = false
                binding.ivSelect.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.ic_not_selected_fill_alpha_00,
                        null
                    )
                )
                binding.tvImgDefault.visibility = View.GONE
            } else {
                isDefault = true
                binding.ivSelect.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.ic_selected,
                        null
                    )
                )
                binding.tvImgDefault.visibility = View.VISIBLE
            }
        }
    }

    private fun showDefaultInfo() {
        binding.cdInfo.visibility = View.VISIBLE
    }

    private fun hideDefaultInfo() {
        binding.cdInfo.visibility = View.GONE
    }

    /**
     * Applies white and translucent-white styling to the shared layout for the dark landscape
     * background. setDialogType runs first so that isDefault is already known before the icons are
     * tinted.
     */
    private fun initLandScape() {
        setDialogType()
        initClick()
        changeImageSVGColor(binding.ivClose, im.whale.isd.videoDevice.R.drawable.ic_close_2, R.color.white)
        // This tints the not-selected icon only when setDialogType has not chosen the selected one.
        if (!isDefault) {
            changeImageSVGColor(binding.ivSelect, R.drawable.ic_not_selected_fill_alpha_00, R.color.white)
        }
        changeImageSVGColor(binding.ivDescribe, R.drawable.icon_detail, R.color.white)
        changeTextColor(binding.tvTitle,R.color.white)
        changeTextColor(binding.tvName,R.color.white)
        changeTextColor(binding.tvDefault,R.color.white)
        changeTextColor(binding.tvDescribe,im.whale.isd.videoDevice.R.color.white_a_50)
        changeEditStyle(binding.etPointName)
        changeVisibility(binding.line,View.INVISIBLE)
        changeVisibility(binding.ivStart,View.VISIBLE)
        changeViewBackgroundColor(binding.line3,im.whale.isd.videoDevice.R.color.white_a_10)
        if (screenShotBitmap != null) {
            Glide.with(binding.ivPointImage)
                .load(screenShotBitmap)
                .placeholder(R.drawable.ic_video_device_defalut)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(dp2px(12f))))
                .into(binding.ivPointImage)
        }
    }

    /**
     * Only dialogType 1 loads state from bean.item. Any other value leaves the add defaults:
     * isDefault false, the layout's title and an empty name.
     */
    private fun setDialogType() {
        if (dialogType == 1) { //edit
            binding.tvTitle.text = resources.getString(R.string.task_img_edit)
            bean?.item?.let { item ->
                isDefault = item.isDefault
                if (isDefault) {
                    binding.ivSelect.setImageDrawable(
                        resources.getDrawable(
                            R.drawable.ic_selected,
                            null
                        )
                    )
                    binding.tvImgDefault.visibility = View.VISIBLE
                } else {
                    binding.ivSelect.setImageDrawable(
                        resources.getDrawable(
                            R.drawable.ic_not_selected_fill_alpha_00,
                            null
                        )
                    )
                    binding.tvImgDefault.visibility = View.GONE
                }
                // In portrait this runs before the length watcher is attached, so an existing name
                // is not truncated at this point.
                binding.etPointName.setText(item.name)
            }
        }
    }

    /**
     * Converts density-independent pixels using the screen density and truncates toward zero. For
     * example, 12dp at density 3.0 gives 36px.
     */
    private fun dp2px(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()
    }

    /**
     * Does nothing while bean is null; since getStyle, getSize, getPosition and init all read
     * layoutType, it must be set before the dialog is shown.
     */
    fun setType(type: Int) {
        this.bean?.layoutType = type
    }

    override fun getStyle(): Int {
        return if (bean?.layoutType ==0) im.whale.isd.videoDevice.R.style.AppTheme_Dialog_EditDialog else R.style.AppTheme_Dialog_EditLandscape
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getWindowBackground(): Drawable {
        return if (bean?.layoutType ==0) ResourceUtil.getDrawable(im.whale.isd.videoDevice.R.drawable.bg_fff_top_8) else ResourceUtil.getDrawable(
            R.drawable.shape_e5_313131
        )
    }

    /**
     * Portrait spans the full width with content height; landscape spans the full height with
     * content width.
     */
    override fun getSize(): IntArray {
        return if (bean?.layoutType ==0) intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) else intArrayOf(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun getPosition(): IntArray {
        // Portrait anchors to the bottom, and landscape anchors to the right edge, with zero
        // offsets in both cases.
        return if (bean?.layoutType ==0) intArrayOf(Gravity.BOTTOM, 0, 0) else intArrayOf(
            Gravity.RIGHT,
            0,
            0
        )
    }

    private fun changeImageSVGColor(
        view: ImageView, resDrawable: Int,
        resColor: Int, alpha: Int = 255
    ) {
        // Inflates a fresh vector instance so the tint does not touch other users of the resource.
        // If create returns null, the view's image is cleared.
        val drawable = VectorDrawableCompat.create(resources, resDrawable, null)
        drawable?.alpha = alpha
        drawable?.setTint(resources.getColor(resColor, null))
        view.setImageDrawable(drawable)
    }

    private fun changeTextColor(view: TextView, resColor:Int) {
        view.setTextColor(resources.getColor(resColor, null))
    }

    private fun changeEditStyle(view: AppCompatEditText) {
        view.setBackgroundColor(resources.getColor(R.color.transparent, null))
        view.setHintTextColor(resources.getColor(im.whale.isd.videoDevice.R.color.white_a_40, null))
        view.setTextColor(resources.getColor(R.color.white, null))
    }

    private fun changeVisibility(view:View,visibility: Int) {
        view.visibility = visibility
    }

    private fun changeViewBackgroundColor(view:View,colorId:Int) {
        view.setBackgroundColor(resources.getColor(colorId, null))
    }

    override fun handleUIEvent(msg: Message) {
        Log.d("xwlTs", "${msg.what} ${msg.obj}")
        when (msg.what) {
            EventConst.EVENT_SEND_INPUT_EDIT_VALUE -> {
                // Replaces the name field with the text sent on the bus.
                binding.etPointName.setText(msg.obj.toString())
            }
            EventConst.EVENT_CAMERA_ADD_PRESET_FAIL -> {
                // A String payload is shown as is. Only the Int 140007 produces the max-count
                // toast, with %d filled by 8; other Int values show nothing.
                msg.obj.let {
                    if (it is String) {
                        ToastUtil.toastMsg(it)
                    } else if (it is Int) {
                        if (it == 140007) {
                            ToastUtil.toastMsg(
                                resources.getString(R.string.device_control_toast_set_max_n)
                                    .replace("%d", "8")
                            )
                        }
                    }
                }
            }
            EventConst.EVENT_CAMERA_ADD_PRESET_OK -> {
                ToastUtil.toastMsg(resources.getString(R.string.device_control_new_preset_position_success))
                dismiss()
            }
        }
    }
}
