/*
 * A dialog with an optional title, a body that is either text or a caller-supplied TextView, and
 * one or two buttons held in twoButton. Each setter checks isBindingInitialized. Before the view
 * exists it stores values in fields that init applies after onCreateView, and afterwards it
 * updates the views directly. Button listeners are always stored, because twoButton.setOnClick
 * takes both at once and each button setter re-passes the other side's stored listener. The window
 * is centered at a fixed width with wrapped height, and dismissal is forwarded to an optional
 * listener.
 */
package im.whale.isd.login.base

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.TextView
import im.whale.isd.login.R
import im.whale.isd.login.databinding.WlDialogCommonBinding

/**
 * 默认 Dialog
 */
class CommonDialog : BaseDialogFragment<WlDialogCommonBinding>() {

    /**
     * 是否使用自定义内容视图
     */
    private var isAddContentView = false

    /**
     * 内容视图
     */
    private var content: TextView? = null

    /**
     * 是否仅仅只有一个按钮
     */
    private var isSingle = false

    /**
     * 标题
     */
    private var title = ""

    /**
     * 标题是否居中
     */
    private var isTitleCenter = false

    /**
     * 标题的字体样式是否为加粗
     */
    private var isTitleStyleBold = false

    /**
     * 内容
     */
    private var contentStr = ""

    /**
     * 内容是否居中
     */
    private var isContentCenter = false

    /**
     * 左侧按钮文本
     */
    private var leftText = ""

    /**
     * 左侧按钮文本颜色
     */
    private var leftTextColor = Color.parseColor("#73000000")

    /**
     * 左侧按钮点击监听器
     */
    private var leftClickListener: View.OnClickListener? = null

    /**
     * 右侧按钮文本
     */
    private var rightText = ""

    /**
     * 右侧按钮文本颜色
     */
    private var rightTextColor = Color.parseColor("#006BD6")

    /**
     * 右侧按钮点击监听器
     */
    private var rightClickListener: View.OnClickListener? = null

    /**
     * Dialog 消失监听器
     */
    private var dismissListener: DialogDismissListener? = null

    override fun init() {
        // The title is shown only when non-empty. Gravity is changed only when centering is
        // requested; otherwise the layout's own gravity stays.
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

        // A caller-supplied TextView takes priority over contentStr and replaces whatever
        // flContent holds. With neither, the content area is hidden.
        if (isAddContentView && content != null) {
            binding.flContent.removeAllViews()
            binding.flContent.addView(content)
            binding.flContent.visibility = View.VISIBLE
        } else if (!TextUtils.isEmpty(contentStr)) {
            if (isAddContentView) {
                return
            }

            // A fresh TextView is built for the text, and gravity is set in both branches, START
            // when not centered.
            addContentView(binding.root.context)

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

        // Button listeners stored before binding exists are applied here. A listener passed to a
        // setter after binding exists is applied by that setter directly.
        binding.twoButton.binding.btnLeft.text = leftText
        binding.twoButton.binding.btnLeft.setTextColor(leftTextColor)
        binding.twoButton.binding.btnRight.text = rightText
        binding.twoButton.binding.btnRight.setTextColor(rightTextColor)
        binding.twoButton.setOnClick(leftClickListener, rightClickListener)
        // isSingle is true only after a setSingleButton call; otherwise false is passed here.
        binding.twoButton.setSingleButton(isSingle)
    }

    override val style: Int
        get() = 0
    /**
     * Returns null while the fragment has no context, and adjustWindow passes that to
     * setBackgroundDrawable.
     */
    override val windowBackground: Drawable?
        get() = context?.resources?.getDrawable(R.drawable.shape_white_12radius)
    /**
     * Width is the dimension truncated to an int, for example 836.9f becomes 836, or 100 without a
     * context. -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
     */
    override val size: IntArray
        get() = intArrayOf(context?.resources?.getDimension(R.dimen.dp_279)?.toInt() ?: 100, -2)
    /**
     * Read by adjustWindow as gravity, x offset and y offset.
     */
    override val position: IntArray
        get() = intArrayOf(Gravity.CENTER, 0, 0)

    override fun canCancelable(): Boolean = true

    /**
     * 显示标题
     *
     * @param title 标题
     * @param isCenter 标题是否居中
     * @param isBold 标题是否加粗
     */
    fun setTitle(title: String, isCenter: Boolean = false, isBold: Boolean = false) {
        // Before onCreateView the values are only stored for init; after it the view changes at
        // once. In both cases isCenter false leaves any earlier centering in place.
        if (!isBindingInitialized()) {
            this.title = title
            this.isTitleCenter = isCenter
            this.isTitleStyleBold = isBold
            return
        }

        with(binding) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = title
                if (isCenter) {
                    tvTitle.gravity = Gravity.CENTER
                }
                tvTitle.paint.isFakeBoldText = isBold
            } else {
                tvTitle.visibility = View.GONE
            }

        }
    }

    /**
     * 设置内容
     *
     * @param content 内容
     * @param isCenter 是否居中
     */
    fun setContent(content: String, isCenter: Boolean = false) {
        // Clearing isAddContentView makes this text win over a TextView given earlier.
        isAddContentView = false
        if (!isBindingInitialized()) {
            contentStr = content
            this.isContentCenter = isCenter
            return
        }

        with(binding) {
            // Each call after creation builds a new TextView that replaces the previous body, and
            // contentStr is kept in step with what is shown.
            addContentView(root.context)
            if (isCenter) {
                this@CommonDialog.content?.gravity = Gravity.CENTER
            } else {
                this@CommonDialog.content?.gravity = Gravity.START
            }
            this@CommonDialog.content?.text = content
            contentStr = content

            if (TextUtils.isEmpty(content)) {
                flContent.visibility = View.GONE
            } else {
                flContent.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 添加自定义content视图
     *
     * @param view 需要添加的视图
     */
    fun setContent(view: TextView) {
        // Only stored, with no views touched, so the TextView takes effect only through init, that
        // is, when set before the dialog's view is created.
        isAddContentView = true
        content = view
    }

    /**
     * 增加内容视图
     *
     * @param context 上下文
     */
    private fun addContentView(context: Context) {
        // Removing all children of flContent keeps exactly one body view. The text style is fixed
        // here, and callers set the alignment.
        content = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            setTextColor(Color.parseColor("#73000000"))
            textSize = 14f
        }
        binding.flContent.removeAllViews()
        binding.flContent.addView(content)
    }

    /**
     * 设置左侧按钮
     *
     * @param text 文本
     * @param textColor 文本颜色
     * @param leftClickListener 左侧按钮点击监听器
     */
    fun setLeftText(
        text: String,
        textColor: Int = Color.parseColor("#73000000"),
        leftClickListener: View.OnClickListener? = null
    ) {
        // When the view exists, the stored right listener is passed again because setOnClick sets
        // both buttons together. The left listener is stored in both cases so that later setters
        // and init keep it.
        if (!isBindingInitialized()) {
            leftText = text
            leftTextColor = textColor
        } else {
            binding.twoButton.binding.btnLeft.text = text
            binding.twoButton.binding.btnLeft.setTextColor(textColor)
            binding.twoButton.setOnClick(leftClickListener, rightClickListener)
        }

        this.leftClickListener = leftClickListener
    }

    /**
     * 设置右侧按钮
     *
     * @param text 文本
     * @param textColor 文本颜色
     * @param rightClickListener 右侧按钮点击监听器
     */
    fun setRightText(
        text: String,
        textColor: Int = Color.parseColor("#006BD6"),
        rightClickListener: View.OnClickListener? = null
    ) {
        // Mirrors setLeftText for the right button.
        if (!isBindingInitialized()) {
            rightText = text
            rightTextColor = textColor
        } else {
            binding.twoButton.binding.btnRight.text = text
            binding.twoButton.binding.btnRight.setTextColor(textColor)
            binding.twoButton.setOnClick(this.leftClickListener, rightClickListener)
        }

        this.rightClickListener = rightClickListener
    }

    /**
     * 设置仅仅只有一个按钮
     *
     * @param text 文本
     * @param textColor 文本颜色
     * @param clickListener 右侧按钮点击监听器
     */
    fun setSingleButton(
        text: String,
        textColor: Int = Color.parseColor("#006BD6"),
        clickListener: View.OnClickListener? = null
    ) {
        // Writes the right button's text, color and listener fields. isSingle is set in both
        // branches, so when this is called before creation init also switches twoButton to single
        // mode.
        if (!isBindingInitialized()) {
            rightText = text
            rightTextColor = textColor
        } else {
            with(binding) {
                twoButton.setSingleButton(true)
                twoButton.binding.btnRight.text = text
                twoButton.binding.btnRight.setTextColor(textColor)
                twoButton.setOnClick(this@CommonDialog.leftClickListener, clickListener)
            }
        }
        rightClickListener = clickListener
        isSingle = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is called after the base dismissal work, with this dialog as its argument.
        dismissListener?.onDismiss(this)
    }

    /**
     * 设置对话框关闭监听器
     *
     * @param dismissListener 对话框关闭监听器
     */
    fun setDismissListener(dismissListener: DialogDismissListener?) {
        this.dismissListener = dismissListener
    }

    /**
     * Dialog 消失监听器
     */
    interface DialogDismissListener {
        fun onDismiss(dialog: CommonDialog)
    }
}
