/*
 * Compound view showing a date and a weekday from the item_date_select layout. Text can be set
 * from a Date through DateUtils or from two strings. Selection and disabled state are shown only
 * by text color.
 */
package im.whale.isd.videoShop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import im.whale.isd.R;
import im.whale.isd.common.utils.DateUtils;

import java.util.Date;

public class DateSelectView extends LinearLayout {

    public TextView date;
    private TextView week;
    public boolean isSelected;
    private View root;

    public DateSelectView(Context context) {
        // Every constructor chains down to the three-argument one, so init runs exactly once.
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
        // Passing this as the parent attaches the inflated layout to this view, so root is this
        // view and the lookups below find the children.
        root = View.inflate(getContext(), R.layout.item_date_select, this);
        date = root.findViewById(R.id.date_day);
        week = root.findViewById(R.id.date_week);
    }

    public void setTime(Date time) {
        setData(DateUtils.getDate(time), DateUtils.getWeek(time));
    }

    public void setData(String dateStr, String weekStr) {
        date.setText(dateStr);
        week.setText(weekStr);
    }

    @Override
    public void setSelected(boolean selected) {
        // Selected shows both texts dark, otherwise both gray; super is not called, so the
        // selection is kept only in isSelected.
        this.isSelected = selected;
        date.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.black_191A1B : R.color.color_88949C));
        week.setTextColor(ContextCompat.getColor(getContext(), !selected ? R.color.color_88949C : R.color.black_191A1B));
    }

    public void setDisable() {
        // Grays both texts without changing isSelected; a later setSelected call replaces these
        // colors.
        date.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_D9E2E9));
        week.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_D9E2E9));
    }


}
