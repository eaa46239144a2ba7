/*
 * Centered confirm dialog with an optional title, a body (plain text or a TextView supplied by the
 * caller), one or two buttons and a toggling check box. Each setter writes straight to the bound
 * views once the binding exists. Before that, it stores its values in fields that init applies
 * when the views are built, so setters may be called before or after the dialog is shown. Tapping
 * the check box flips isChecked, swaps its image through Glide, then forwards the click. Dismissal
 * calls super first and then the dismiss listener.
 */
package im.whale.isd.gimbalMachine.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.bumptech.glide.Glide

import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.databinding.DialogCommonWithNoRemindeBinding
import im.whale.isd.common.utils.ResourceUtil

class CommonDialogWithNoRemind : BaseDialogFragment<DialogCommonWithNoRemindeBinding>() {

    private var title = ""
    private var contentStr = ""
    /**
     * TextView placed in flContent: either the caller's own view (isAddContentView true) or one
     * built by addContentView.
     */
    private var content: TextView? = null
    private var leftText = ""
    private var leftTextColor = Color.parseColor("#73000000")
    private var rightText = ""
    private var rightTextColor = Color.parseColor("#006BD6")
    private var isTitleCenter = false
    private var isTitleStyleBold = false
    private var isContentCenter = false
    /**
     * Chooses the body source in init: true uses the caller's TextView, false builds one from
     * contentStr.
     */
    private var isAddContentView = false
    private var leftClickListener: View.OnClickListener? = null
    private var rightClickListener: View.OnClickListener? = null
    private var dismissListener: DialogDismissListener? = null
    /**
     * Starts unchecked; only the check box click handler in init flips it.
     */
    private var isChecked = false
    private var checkBoxStateListener: View.OnClickListener? = null
    /**
     * Set by setSingleButton and applied in init, so a single-button request made before showing
     * is kept.
     */
    private var isSingle = false

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return 0
    }

    override fun getWindowBackground(): Drawable? {
        return ResourceUtil.getDrawable(R.drawable.shape_white_12radius)
    }

    override fun getSize(): IntArray {
        return intArrayOf(ResourceUtil.getDimen(R.dimen.dp_279), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.CENTER, 0, 0)
    }

    override fun init() {

        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = title
            if (isTitleCenter) {
                binding.tvTitle.gravity = Gravity.CENTER
            }
            binding.tvTitle.paint.isFakeBoldText = isTitleStyleBold
        } else {
            binding.tvTitle.visibility = View.GONE
        }
        // Local copy so the null check holds for the mutable property.
        val currentContent = content
        if (isAddContentView && currentContent != null) {
            binding.flContent.removeAllViews()
            binding.flContent.addView(currentContent)
            binding.flContent.visibility = View.VISIBLE
        } else if (!TextUtils.isEmpty(contentStr)) {
            if (isAddContentView) {
                return
            }

            // Builds a new TextView and replaces whatever flContent held, then styles it from the
            // stored flags.
            addContentView(binding.root.context)
            val signalTV = content
            if (isContentCenter) {
                signalTV?.gravity = Gravity.CENTER
            } else {
                signalTV?.gravity = Gravity.START
            }
            signalTV?.text = contentStr
            binding.flContent.visibility = View.VISIBLE
        } else {
            binding.flContent.visibility = View.GONE
        }
        // Buttons come from the stored fields; if no setter was called, the labels are empty
        // strings and the click listeners are null.
        binding.twoButton.binding.btnLeft.text = leftText
        binding.twoButton.binding.btnLeft.setTextColor(leftTextColor)

        binding.twoButton.binding.btnRight.text = rightText
        binding.twoButton.binding.btnRight.setTextColor(rightTextColor)
        binding.twoButton.setOnClick(leftClickListener, rightClickListener)
        binding.twoButton.setSingleButton(isSingle)


        // Each tap reverses the state: unchecked loads ic_check_multi and sets true, checked loads
        // ic_uncheck_multi and sets false. The listener runs after the update.
        binding.ivCheckBox.setOnClickListener {
            isChecked = if (isChecked) {
                Glide.with(this).load(R.drawable.ic_uncheck_multi).into(binding.ivCheckBox)
                false
            } else {
                Glide.with(this).load(R.drawable.ic_check_multi).into(binding.ivCheckBox)
                true
            }
            checkBoxStateListener?.onClick(it)

        }

    }

    /**
     * isCenter only ever sets centered gravity, so passing false later does not undo an earlier
     * centering. An empty title hides the view.
     */
    fun setTitle(title: String, isCenter: Boolean = false, isBold: Boolean = false) {
        if (isBindingInitialized()) {
            if (TextUtils.isEmpty(title)) {
                binding.tvTitle.visibility = View.GONE
            } else {
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.text = title
                if (isCenter) {
                    binding.tvTitle.gravity = Gravity.CENTER
                }
                binding.tvTitle.paint.isFakeBoldText = isBold
            }
        } else {
            this.title = title
            isTitleCenter = isCenter
            isTitleStyleBold = isBold
        }

    }

    /**
     * Clears isAddContentView so the text path wins over a caller's TextView. After binding, every
     * call builds a new TextView and replaces the old one, and empty text hides flContent.
     */
    fun setContent(content: String, isCenter: Boolean = false) {
        isAddContentView = false
        if (isBindingInitialized()) {
            addContentView(binding.root.context)

            if (isCenter) {
                this.content?.gravity = Gravity.CENTER
            } else {
                this.content?.gravity = Gravity.START
            }

            this.content?.text = content
            contentStr = content
            if (TextUtils.isEmpty(content)) {
                binding.flContent.visibility = View.GONE
            } else {
                binding.flContent.visibility = View.VISIBLE
            }
        } else {
            contentStr = content
            isContentCenter = isCenter
        }

    }

    /**
     * Only stored; it takes effect in init, so calling this after the views exist does not change
     * the dialog.
     */
    fun setContent(view: TextView) {
        isAddContentView = true
        this.content = view
    }

    /**
     * Needs the binding to exist, since it clears and refills flContent. The new TextView is grey,
     * 14sp, full width.
     */
    private fun addContentView(context: Context) {
        this.content = TextView(context)
        this.content?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        this.content?.setTextColor(Color.parseColor("#73000000"))
        this.content?.textSize = 14f
        binding.flContent.removeAllViews()
        binding.flContent.addView(this.content)

    }


    /**
     * The listener is stored either way. Once bound, both listeners are passed to setOnClick again
     * so the right one is kept.
     */
    fun setLeftText(
        text: String,
        textColor: Int = Color.parseColor("#73000000"),
        leftClickListener: View.OnClickListener? = null
    ) {
        if (isBindingInitialized()) {
            binding.twoButton.binding.btnLeft.text = text
            binding.twoButton.binding.btnLeft.setTextColor(textColor)
        } else {
            leftText = text
            leftTextColor = textColor
        }
        this.leftClickListener = leftClickListener
        if (isBindingInitialized()) {
            binding.twoButton.setOnClick(this.leftClickListener, this.rightClickListener)
        }

    }


    fun setRightText(
        text: String,
        textColor: Int = Color.parseColor("#006BD6"),
        rightClickListener: View.OnClickListener? = null
    ) {
        if (isBindingInitialized()) {
            binding.twoButton.binding.btnRight.text = text
            binding.twoButton.binding.btnRight.setTextColor(textColor)
        } else {
            rightText = text
            rightTextColor = textColor
        }
        this.rightClickListener = rightClickListener
        if (isBindingInitialized()) {
            binding.twoButton.setOnClick(this.leftClickListener, this.rightClickListener)
        }
    }

    /**
     * Uses the right button for the single action. Before binding, the text and color go to the
     * right-button fields and init switches to single mode through isSingle.
     */
    fun setSingleButton(
        text: String,
        textColor: Int = Color.parseColor("#006BD6"),
        clickListener: View.OnClickListener? = null
    ) {
        if (isBindingInitialized()) {
            binding.twoButton.setSingleButton(true)
            binding.twoButton.binding.btnRight.text = text
            binding.twoButton.binding.btnRight.setTextColor(textColor)
        } else {
            rightText = text
            rightTextColor = textColor
        }
        this.rightClickListener = clickListener
        if (isBindingInitialized()) {
            binding.twoButton.setOnClick(this.leftClickListener, this.rightClickListener)
        }
        isSingle = true
    }

    /**
     * The listener is told after super has run, and receives this dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(this)
    }

    fun setDismissListener(dismissListener: DialogDismissListener?) {
        this.dismissListener = dismissListener
    }

    fun setCheckBoxStateListener(checkBoxStateListener: View.OnClickListener?) {
        this.checkBoxStateListener = checkBoxStateListener
    }

    // 监听
    interface DialogDismissListener {
        fun onDismiss(dialog: CommonDialogWithNoRemind)
    }


}
