/*
 * Inflates a two-button layout into this RelativeLayout and fills each button's text and colour
 * from the TwoButton XML attributes, hiding the left button when is_single is set. Afterwards,
 * callers attach click handlers through setOnClick and can switch single-button mode at runtime
 * through setSingleButton. The binding is public, so callers can also reach the buttons directly.
 */
package im.whale.isd.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import im.whale.isd.R
import im.whale.isd.common.databinding.LayoutTwoBtnBinding

/**
 * Two buttons side by side (left and right text and colour from XML), or the right one alone.
 */
class TwoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding: LayoutTwoBtnBinding
    private var leftText: String = ""
    private var rightText: String = ""
    private var isSingle: Boolean = false
    private var leftColor: Int = 0
    private var rightColor: Int = 0

    init {
        binding = LayoutTwoBtnBinding.inflate(LayoutInflater.from(context), this)
        // Any attribute missing from the XML falls back to the default in its read call: empty
        // text, the text_l2 colour, and two buttons.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoButton)

        leftText = typedArray.getString(R.styleable.TwoButton_left_text) ?: kotlin.run { "" }
        isSingle = typedArray.getBoolean(R.styleable.TwoButton_is_single, false)
        leftColor = typedArray.getColor(R.styleable.TwoButton_left_text_color, context.resources.getColor(R.color.text_l2))
        rightText = typedArray.getString(R.styleable.TwoButton_right_text) ?: kotlin.run { "" }
        rightColor = typedArray.getColor(R.styleable.TwoButton_right_text_color, context.resources.getColor(R.color.text_l2))

        binding.btnLeft.text = leftText
        binding.btnLeft.setTextColor(leftColor)
        if (isSingle) {
            binding.btnLeft.visibility = GONE
        } else {
            binding.btnLeft.visibility = VISIBLE
        }
        binding.btnRight.text = rightText
        binding.btnRight.setTextColor(rightColor)

        // Recycled only after every attribute has been read; the array must not be touched after
        // this.
        typedArray.recycle()
    }

    /**
     * 设置左右点击事件
     */
    fun setOnClick(onLeftClickListener: View.OnClickListener?, onRightClickListener: View.OnClickListener?) {
        // A null listener leaves that button's existing handler in place; it does not clear it.
        onLeftClickListener?.let {
            binding.btnLeft.setOnClickListener(onLeftClickListener)
        }
        onRightClickListener?.let {
            binding.btnRight.setOnClickListener(onRightClickListener)
        }
    }

    /**
     * 设置是否只显示右侧按钮
     */
    fun setSingleButton(isSingle: Boolean) {
        this.isSingle = isSingle
        // GONE rather than INVISIBLE, so the hidden left button takes no space in the layout.
        if (isSingle) {
            binding.btnLeft.visibility = GONE
        } else {
            binding.btnLeft.visibility = VISIBLE
        }
    }
}
