/*
 * Vertical layout built in code with a large time line above a smaller date line, both white and
 * centred horizontally. setTime and setDate fill them, and WaterMaskUtil.convertViewToBitmap can
 * then render the view.
 */
package im.whale.isd.common.utils.waterMask;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The capture watermark: the time above the date and place, in white. */
public class WaterMaskView extends LinearLayout {
    private final TextView timeView;
    private final TextView dateView;

    public WaterMaskView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        // The text sizes are in sp, so they follow the user's font scale and the rendered mark
        // grows with it.
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        dateView = new TextView(context);
        dateView.setTextColor(Color.WHITE);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(timeView);
        addView(dateView);
    }

    /**
     * convertViewToBitmap measures the view itself, so set both texts before calling it.
     */
    public void setTime(String time) {
        timeView.setText(time);
    }

    public void setDate(String date) {
        dateView.setText(date);
    }
}
