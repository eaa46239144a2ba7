/*
 * An uppercase text field without suggestions, with one listener that hears every change. onInput
 * gets the whole text each time, and onComplete also fires whenever the text is exactly six
 * characters long. changeErrorBg adds a one-shot watcher next to the permanent one, so the red
 * lasts only until the next edit.
 */
package im.whale.isd.common.widget.verifycode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The input of a verification or invite code: each change is reported, and the code once it
 * has all its CODE_LENGTH characters.
 */
public class VerificationCodeInputView extends AppCompatEditText {
    /**
     * This exact length triggers onComplete. A pasted 7-character text gets only onInput.
     */
    private static final int CODE_LENGTH = 6;

    public interface OnInputListener {
        void onComplete(String code);

        void onInput(String code);
    }

    private OnInputListener onInputListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Replaces the superclass's filter array, so AllCaps is the only filter after
        // construction: typing ab12cd shows AB12CD.
        setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener the change is dropped. A listener set later is not told about
                // text already present.
                if (onInputListener == null) return;
                String code = s.toString();
                onInputListener.onInput(code);
                // Fires on every edit that leaves six characters, so replacing one of six
                // characters reports the code again.
                if (code.length() == CODE_LENGTH) {
                    onInputListener.onComplete(code);
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public void clearCode() {
        // This passes through afterTextChanged, so the listener gets onInput with an empty string.
        setText("");
    }

    /** A wrong code: the input turns red until it is typed again. */
    public void changeErrorBg() {
        setTextColor(android.graphics.Color.RED);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTextColor(android.graphics.Color.BLACK);
                // Removing itself after the first change stops later edits from resetting the
                // color. Each changeErrorBg call adds its own watcher.
                removeTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
