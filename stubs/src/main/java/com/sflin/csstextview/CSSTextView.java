// Stand-in for CSSTextView (com.sflin.csstextview), which no registry here serves: a TextView that
// colours parts of its text.
package com.sflin.csstextview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CSSTextView extends AppCompatTextView {
    public CSSTextView(Context context) {
        super(context);
    }

    public CSSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSSTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colours every place where part appears in the text, keeping colours set before. */
    public CSSTextView setTextArrColor(String part, int color) {
        CharSequence text = getText();
        if (part == null || part.isEmpty() || text == null) {
            return this;
        }
        Spannable spannable = new SpannableString(text);
        String plain = text.toString();
        for (int at = plain.indexOf(part); at >= 0; at = plain.indexOf(part, at + part.length())) {
            spannable.setSpan(new ForegroundColorSpan(color), at, at + part.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        return this;
    }
}
