/*
 * Shows a floating dialog with a text field for editing doodle text, and hands the final text back
 * through Listener when it closes. Either showDialog, which pins the window's top-left corner at
 * the given x and y, or showDialogCenter inflates the layout, stores the listener and field in
 * shared state, shows the window and raises the soft keyboard. Every close path goes through the
 * overridden dismiss, so the listener receives the field's text; the close icon clears the field
 * first, so that path reports an empty string.
 */
package im.whale.isd.task.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import im.whale.isd.R

class TaskDoodleTextDialog(context: Context) : Dialog(context) {
    private var window: Window? = null
    private var listener: Listener? = null
    private var etText: EditText? = null

    fun showDialog(
        text: String,
        x: Int,
        y: Int,
        listener: Listener
    ) {
        this.listener = listener

        setContentView(R.layout.layout_dialog_task_doodle_text)

        val etText = findViewById<EditText>(R.id.et_doodle_text)
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            this.etText?.setText("")
            dismiss()
        }

        this.etText = etText
        etText.setText(text)

        // Also assigns the window field, which the setSoftInputMode call below reads, so this call
        // must run before it.
        windowDeploy(x, y) // 设置窗口初始位置

        setCanceledOnTouchOutside(true) // 设置窗口可以触摸外部取消

        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        show()

        // Focus and the keyboard request come after show(), so the field is attached to a visible
        // window when the input method is asked.
        etText.requestFocus()
        val imm = etText.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(etText, 0)
    }
    fun showDialogCenter(
        text: String,
        listener: Listener
    ) {
        this.listener = listener

        setContentView(R.layout.layout_dialog_task_doodle_text)

        val etText = findViewById<EditText>(R.id.et_doodle_text)
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            this.etText?.setText("")
            dismiss()
        }

        this.etText = etText
        etText.setText(text)

        window = getWindow() // 获得窗体的句柄
        window?.setBackgroundDrawableResource(R.color.transparent) // 设置Dialog窗口背景色

        // 获取Window参数
        val wl = window?.attributes
        // 设置dialog的位置
        wl?.gravity = Gravity.CENTER
        window?.attributes = wl

        setCanceledOnTouchOutside(true) // 设置窗口可以触摸外部取消

        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        show()

        etText.requestFocus()
        val imm = etText.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(etText, 0)
    }

    private fun windowDeploy(x: Int, y: Int) {
        window = getWindow() // 获得窗体的句柄
        window?.setBackgroundDrawableResource(R.color.transparent) // 设置Dialog窗口背景色

        // 获取Window参数
        val wl = window?.attributes
        // 设置dialog的位置
        wl?.gravity = Gravity.START or Gravity.TOP
        // 设置位置
        wl?.x = x
        wl?.y = y

        window?.attributes = wl
    }

    interface Listener {
        fun onDismiss(text: String)
    }

    /**
     * Touch-outside cancel also ends here, so the listener fires after the window is gone, with
     * whatever text the field holds.
     */
    override fun dismiss() {
        super.dismiss()

        listener?.onDismiss(etText?.text.toString())
    }
}
