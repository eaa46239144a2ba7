/*
 * Builds a centred dialog whose width comes from the dp_279 dimension, with an optional title, a
 * content area and a bar of one or two buttons. Every setter either writes to the bound views or
 * stores its values in fields that init applies when the view is created, so it can be called
 * before or after showing. The content area holds either a caller's TextView or one made by
 * addContentView, and isAddContentView picks which of these init uses. Button listeners are stored
 * in every case, so each later button setter passes both current listeners to
 * twoButton.setOnClick. onDismiss hands this dialog to the DialogDismissListener.
 */
package im.whale.isd.common.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import im.whale.isd.common.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.databinding.DialogCommonBinding
import im.whale.isd.common.utils.ResourceUtil

class CommonDialog : BaseDialogFragment<DialogCommonBinding>() {

    private var title = ""
    private var contentStr = ""
    /**
     * True when flContent should show a TextView passed in by the caller rather than one built
     * from contentStr.
     */
    private var isAddContentView = false
    private var leftText = ""
    private var leftTextColor = Color.parseColor("#73000000")
    private var rightText = ""
    private var rightTextColor = Color.parseColor("#006BD6")
    private var leftClickListener: View.OnClickListener? = null
    private var rightClickListener: View.OnClickListener? = null
    /**
     * Points at whichever TextView is in flContent now, either the caller's view or the last one
     * addContentView created.
     */
    private var content: TextView? = null     //对话框支持自定义，只需把内容当做参数传入即可
    private var isTitleStyleBold = false
    private var isTitleCenter = false
    private var isContentCenter = false
    /**
     * Set by setSingleButton so that init can switch the bar to one button.
     */
    private var isSingle = false
    private var dismissListener: DialogDismissListener? = null

    override fun init() {
        // An empty title hides the title view completely instead of leaving a blank line.
        if (title.isNotEmpty()) {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = title
            if (isTitleCenter) {
                binding.tvTitle.gravity = Gravity.CENTER
            }
            binding.tvTitle.paint.isFakeBoldText = isTitleStyleBold     //设置标题是否为粗体字
        } else {
            binding.tvTitle.visibility = View.GONE
        }
        // A custom view takes priority over contentStr when both are set.
        if (isAddContentView && content != null) {      //设置自定义View
            binding.flContent.removeAllViews()
            binding.flContent.addView(content)
            binding.flContent.visibility = View.VISIBLE
        } else if (contentStr.isNotEmpty()) {     //设置content
            if (isAddContentView) {
                return
            }
            val context = binding.root.context
            // This creates a fresh TextView and replaces whatever flContent held before the text
            // and gravity below are applied to it.
            addContentView(context)
            if (isContentCenter) {
                content?.gravity = Gravity.CENTER
            } else {
                content?.gravity = Gravity.START
            }
            content?.text = contentStr
            binding.flContent.visibility = View.VISIBLE
        } else {
            binding.flContent.visibility = View.GONE
        }
        // Button texts stay empty strings unless a button setter ran before init.
        binding.twoButton.binding.btnLeft.text = leftText
        binding.twoButton.binding.btnLeft.setTextColor(leftTextColor)
        binding.twoButton.binding.btnRight.text = rightText
        binding.twoButton.binding.btnRight.setTextColor(rightTextColor)
        // setOnClick takes both listeners together, which is why each button setter also stores
        // the other side's listener.
        binding.twoButton.setOnClick(leftClickListener, rightClickListener)
        binding.twoButton.setSingleButton(isSingle)
    }

    override fun getWindowBackground(): Drawable? = ResourceUtil.getDrawable(R.drawable.shape_white_12radius)

    override fun getSize() = intArrayOf(ResourceUtil.getDimen(R.dimen.dp_279), ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun getPosition(): IntArray = intArrayOf(Gravity.CENTER, 0, 0)

    override fun canCancelable(): Boolean = true

    override fun getStyle(): Int = STYLE_NORMAL

    /**
     * 设置标题
     */
    fun setTitle(title: String, isCenter: Boolean = false, isBold: Boolean = false) {
        // In the bound case the gravity is set only when isCenter is true, so a later call with
        // false leaves a centred title centred.
        if (isBindingInitialized()) {
            if (title.isNotEmpty()) {
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.text = title
                if (isCenter) {
                    binding.tvTitle.gravity = Gravity.CENTER
                }
                binding.tvTitle.paint.isFakeBoldText = isBold     //设置标题是否为粗体字
            } else {
                binding.tvTitle.visibility = View.GONE
            }
        } else {
            this.title = title
            isTitleCenter = isCenter
            isTitleStyleBold = isBold
        }
    }

    /**
     * 设置内容
     */
    fun setContent(content: String, isCenter: Boolean = true) {
        // Clearing the flag makes a later init build a text view from contentStr instead of
        // reusing a custom view.
        isAddContentView = false
        if (isBindingInitialized()) {
            val context = binding.root.context
            // Each bound call builds a new TextView, so a custom view set earlier is replaced.
            addContentView(context)
            if (isCenter) {
                this.content?.gravity = Gravity.CENTER
            } else {
                this.content?.gravity = Gravity.START
            }
            this.content?.text = content
            this.contentStr = content
            // An empty string hides the area, while the empty TextView stays attached inside it.
            if (content.isEmpty()) {
                binding.flContent.visibility = View.GONE
            } else {
                binding.flContent.visibility = View.VISIBLE
            }
        } else {
            this.contentStr = content
            this.isContentCenter = isCenter
        }
    }

    /**
     * 对内容进行自定义，只需把View传进来即可
     */
    fun setContent(view: TextView) {
        // If the views are not bound yet, init adds this view later, because the flag is set and
        // content is non-null.
        this.isAddContentView = true
        this.content = view
        if (isBindingInitialized()) {
            binding.flContent.removeAllViews()
            binding.flContent.addView(view)
            binding.flContent.visibility = View.VISIBLE
        }
    }

    /**
     * 添加View
     */
    private fun addContentView(context: Context) {
        val tv = TextView(context)
        // content is updated before the view is added, so the gravity and text that callers set
        // afterwards go to this view.
        this.content = tv
        tv.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tv.setTextColor(Color.parseColor("#80000022"))
        tv.textSize = 15f

        // Clearing first keeps at most one child in flContent.
        binding.flContent.removeAllViews()
        binding.flContent.addView(this.content)
    }

    /**
     * 设置dialog左边按钮
     */
    fun setLeftText(
        text: String,
        textColor: Int = Color.parseColor("#73000000"),
        leftClickListener: View.OnClickListener? = null
    ) {
        if (isBindingInitialized()) {
            binding.twoButton.binding.btnLeft.text = text
            binding.twoButton.binding.btnLeft.setTextColor(textColor)
            // The new left listener is pushed together with the stored right one, so the right
            // button keeps its action.
            binding.twoButton.setOnClick(leftClickListener, rightClickListener)
        } else {
            this.leftText = text
            this.leftTextColor = textColor
        }
        // Stored in both cases, so a later setRightText or setSingleButton call keeps passing this
        // listener.
        this.leftClickListener = leftClickListener
    }

    /**
     * 设置dialog右边按钮
     */
    fun setRightText(
        text: String,
        textColor: Int = Color.parseColor("#006BD6"),
        rightClickListener: View.OnClickListener? = null
    ) {
        if (isBindingInitialized()) {
            binding.twoButton.binding.btnRight.text = text
            binding.twoButton.binding.btnRight.setTextColor(textColor)
            // The left side uses the stored field, while the right side uses the new parameter.
            binding.twoButton.setOnClick(this.leftClickListener, rightClickListener)
        } else {
            this.rightText = text
            this.rightTextColor = textColor
        }
        this.rightClickListener = rightClickListener
    }

    /**
     * 设置dialog单一按钮
     */
    fun setSingleButton(
        text: String,
        textColor: Int = Color.parseColor("#006BD6"),
        clickListener: View.OnClickListener? = null
    ) {
        if (isBindingInitialized()) {
            // Single mode reuses the right button slot, and the stored left listener is still
            // passed along.
            binding.twoButton.setSingleButton(true)
            binding.twoButton.binding.btnRight.text = text
            binding.twoButton.binding.btnRight.setTextColor(textColor)
            binding.twoButton.setOnClick(this.leftClickListener, clickListener)
        } else {
            this.rightText = text
            this.rightTextColor = textColor
        }
        this.rightClickListener = clickListener
        // The flag is kept so that init applies single mode too if the view is created after this
        // call.
        this.isSingle = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Passing the dialog itself lets one listener tell apart several dialogs.
        dismissListener?.onDismiss(this)
    }

    /**
     * 设置dismiss监听
     */
    fun setDismissListener(dismissListener: DialogDismissListener?) {
        this.dismissListener = dismissListener
    }

    interface DialogDismissListener {
        fun onDismiss(dialog: CommonDialog)
    }
}
