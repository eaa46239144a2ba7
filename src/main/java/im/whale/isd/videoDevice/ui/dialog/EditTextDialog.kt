/*
 * Shows a full-screen, transparent dialog anchored to the bottom that holds one text field. The
 * field starts with `text`, takes focus when opened and is capped at 25 characters. Each accepted
 * change is broadcast through XApp.sendEvent with EVENT_SEND_INPUT_EDIT_VALUE. The dialog closes
 * when the root view is tapped or when the decor view grows taller, which the layout listener
 * treats as the soft keyboard closing. The overridden dismiss hides the keyboard before closing.
 */
package im.whale.isd.videoDevice.ui.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.EditTextInputLayoutBinding

class EditTextDialog : BaseDialogFragment<EditTextInputLayoutBinding>() {

    /**
     * Copied into the field only once, during init, so it has to be assigned before the dialog is
     * shown; later assignments do not reach the field.
     */
    var text: String = ""
    override fun init() {

        // The safe-call chain inside means no keyboard tracking is registered if the dialog or its
        // window does not exist yet at this point.
        inputListener()

        // Goes through the overridden dismiss, so tapping here also hides the keyboard.
        binding.rootView.setOnClickListener {
            this.dismiss()
        }

        binding.etInput.setText(text)
        //获取焦点
        binding.etInput.setFocusable(true)
        binding.etInput.setFocusableInTouchMode(true)
        binding.etInput.requestFocus()
        binding.etInput.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.length>25){
                        ToastUtil.toastMsg(resources.getString(R.string.device_control_toast_max_num_n)+" 25")
                        // Example: pasting 30 characters gives length 30 > 25, so the text is
                        // reset to its first 25. This re-enters the watcher with length 25, which
                        // is not over the limit, so the truncation runs only once. The cursor is
                        // then placed at the end, index 25.
                        binding.etInput.setText(it.subSequence(0,25))
                        binding.etInput.setSelection(25)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Fires after every change, including the truncated text. The over-length pass
                // is skipped, so listeners always receive at most 25 characters.
                if ((s?.length ?: 0) > 25) return
                XApp.sendEvent(EventConst.EVENT_SEND_INPUT_EDIT_VALUE, s.toString())
            }

        })


    }

    override fun onStart() {
        super.onStart()


    }


    /**
     * Last decor view height seen by the layout listener; 0 means no measurement has been taken
     * yet.
     */
    private var decorViewVisibleHeight = 0

    private fun inputListener(){
        dialog?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener {
            dialog?.window?.let { window ->
                val dialogHeight = window.decorView.height
                // The first layout pass only records a baseline height; it never dismisses.
                if (decorViewVisibleHeight == 0) {
                    decorViewVisibleHeight = dialogHeight
                    return@addOnGlobalLayoutListener
                }

                if (dialogHeight == decorViewVisibleHeight) {
                    decorViewVisibleHeight = dialogHeight
                    return@addOnGlobalLayoutListener
                }

                if (dialogHeight < decorViewVisibleHeight) { //软键盘弹出

                    decorViewVisibleHeight = dialogHeight
                    return@addOnGlobalLayoutListener
                }

                // Example: the height is 1200 while the keyboard is up and 2000 after it hides;
                // 2000 > 1200, so the dialog is dismissed and the new height becomes the baseline.
                if (dialogHeight > decorViewVisibleHeight) { //软键盘关闭
                    try {
                        dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    decorViewVisibleHeight = dialogHeight
                }
            }

        }
    }

    override fun dismiss() {
        try {
            // If context is null, the cast of null throws, and the catch below absorbs it. The
            // keyboard is hidden before super.dismiss, while the field is still attached to a
            // window.
            val manager:InputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(binding.etInput.windowToken,0)
        }catch (e: Exception){
            e.printStackTrace()
        }
        super.dismiss()

    }



    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_FullEditDialog
    }

    override fun getWindowBackground(): Drawable? {
        return ResourceUtil.getDrawable(R.color.transparent)
    }

    /**
     * Full width and height, so the root view's click area covers the screen.
     */
    override fun getSize(): IntArray {
        return intArrayOf(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    override fun canCancelable(): Boolean {
        return true
    }

}
