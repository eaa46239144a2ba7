/*
 * Shows a day text and a weekday text from the item_date_select layout and recolours both for the
 * selected, unselected and disabled looks. setTime derives both strings from a Date through
 * DateUtils, while setData sets them directly.
 */
package im.whale.isd.videoDevice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.utils.DateUtils;

import java.util.Date;

public class DateSelectView extends LinearLayout {

    private View root;
    private TextView week;
    public TextView date;
    public boolean isSelected;

    public DateSelectView(Context context) {
        this(context, null);
    }

    public DateSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the parent attaches the layout to this view and returns this
        // view, so root is the view itself.
        root = View.inflate(getContext(), R.layout.item_date_select, this);
        date = root.findViewById(R.id.date_day);
        week = root.findViewById(R.id.date_week);
    }

    public void setTime(Date date) {
        setData(DateUtils.getDate(date), DateUtils.getWeek(date));
    }

    public void setData(String date_str, String w) {
        date.setText(date_str);
        week.setText(w);
    }

    /**
     * Does not call super, so the view's own selected state stays unchanged; isSelected records
     * the flag instead.
     */
    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        date.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.black_191A1B : R.color.black_88949C));
        week.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.black_191A1B : R.color.black_88949C));
    }

    /**
     * Sets no flag; a later setSelected call replaces the gray colours.
     */
    public void setDisable() {
        date.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_D9E2E9));
        week.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_D9E2E9));
    }
}
