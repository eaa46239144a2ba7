/*
 * Search input bar that inflates its layout, applies optional background, hint and initial-focus
 * attributes, and passes query text to a listener given through setListener. With instant_search
 * on, which is the default, every text change is sent and the keyboard action is Done, which only
 * hides the keyboard. With it off, text is sent only when the Search action is pressed. Cancel
 * clears focus, hides the keyboard and finishes the host when it is a BaseActivity. The top
 * padding is set on attach from a dimension minus the status bar height.
 */
package im.whale.isd.common.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import androidx.core.util.Consumer

import com.tellalor.base.BaseActivity
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.common.R
import im.whale.isd.common.databinding.LayoutSearchBarBinding
import im.whale.isd.common.utils.ResourceUtil

class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutSearchBarBinding
    private var consumer: Consumer<String>? = null
    private val instantSearch: Boolean

    init {
        binding = LayoutSearchBarBinding.inflate(LayoutInflater.from(context), this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SearchBar)
        val drawable = ta.getDrawable(R.styleable.SearchBar_bar_bg)
        if (drawable != null) {
            binding.layout_2.background = drawable
        }
        val hint = ta.getString(R.styleable.SearchBar_hint_text)
        binding.input.hint = hint
        val firstShowKeyboard = ta.getBoolean(R.styleable.SearchBar_first_show_keyboard, true)
        if (firstShowKeyboard) {
            // Posted rather than called directly, so the focus request runs later on the UI
            // thread, after construction has finished.
            binding.input.post { binding.input.requestFocus() }
        }
        instantSearch = ta.getBoolean(R.styleable.SearchBar_instant_search, true)
        binding.clear.setOnClickListener { binding.input.editableText.clear() }
        binding.cancel.setText(R.string.cancel)
        binding.cancel.setOnClickListener {
            binding.input.clearFocus()
            ViewUtils.hide_keyboard_from(context, binding.input)
            if (context is BaseActivity) {
                context.finish()
            }
        }
        binding.input.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isEmpty()) {
                        binding.clear.visibility = GONE
                    } else {
                        binding.clear.visibility = VISIBLE
                    }
                    // Text changes made before setListener is called are not delivered, because
                    // consumer is still null.
                    if (instantSearch) consumer?.accept(s.toString())
                }
            })
        binding.input.imeOptions = if (instantSearch) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_SEARCH
        // Returning true marks the Search and Done actions as handled; other actions fall through
        // to default handling.
        binding.input.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    consumer?.accept(binding.input.text.toString())
                    true
                }
                EditorInfo.IME_ACTION_DONE -> {
                    ViewUtils.hide_keyboard_from(context, this@SearchBar)
                    true
                }
                else -> {
                    false
                }
            }
        }
        ta.recycle()
    }

    fun getBinding(): LayoutSearchBarBinding {
        return binding
    }

    fun setListener(consumer: Consumer<String>) {
        this.consumer = consumer
    }

    /**
     * On every pre-IME key event, waits 100 ms and then drops input focus if the activity reports
     * the soft keyboard closed. The event itself is still passed on unchanged.
     */
    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        if (context is BaseActivity) {
            Log.i("SearchBar", "dispatchKeyEventPreIme: $event")
            postDelayed({
                if (!(context as BaseActivity).isSoftKeyboardOpened) {
                    binding.input.clearFocus()
                }
            }, 100)
        }
        return super.dispatchKeyEventPreIme(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Example: a dp_52 value of 156 px minus a 72 px status bar gives 84 px of top padding.
        val padding = ResourceUtil.getDimen(R.dimen.dp_52) - statusBarHeight
        binding.root.setPadding(0, padding, 0, 0)
    }

    private val statusBarHeight: Int
        private get() {
            var result = 0
            // Looks up the platform's status_bar_height dimension by name; the height is 0 when no
            // such resource id is found.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            return result
        }
}
