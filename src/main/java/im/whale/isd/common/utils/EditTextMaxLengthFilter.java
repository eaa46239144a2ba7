/*
 * InputFilter that caps an EditText at a fixed number of chars. It trims input that is too long
 * and shows a toast naming the limit when nothing more fits.
 */
package im.whale.isd.common.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.R;

public class EditTextMaxLengthFilter implements InputFilter {
    private final int mMax;

    private Context context;

    public EditTextMaxLengthFilter(int max, Context context) {
        mMax = max;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced span is taken out. For example, max 10, current
        // length 8 and replacing 2 chars leaves 4.
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            ToastUtil.toastMsg(context.getString(R.string.edit_text_max_length_filter_tip, mMax + ""));
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            // Turns keep into an end index in source. If the cut would split a surrogate pair, it
            // backs off one char and returns empty when nothing remains.
            keep += start;
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    public int getMax() {
        return mMax;
    }
}
