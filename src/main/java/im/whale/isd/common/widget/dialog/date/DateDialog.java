/*
 * A DialogFragment whose whole view is a platform DatePicker opened on the stored calendar. Each
 * date change builds a fresh Calendar, stores it and passes it to the listener if one is set. Call
 * setCalendar before the view is created, or the picker opens on the old day.
 */
package im.whale.isd.common.widget.dialog.date;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/** A day picker: picking a day hands it to the listener. */
public class DateDialog extends DialogFragment {

    public interface DateSelectListener {
        void onSelected(Calendar calendar);

        void onClear();
    }

    /**
     * Defaults to now, so a dialog with no calendar set opens on today.
     */
    private Calendar calendar = Calendar.getInstance();
    private DateSelectListener dateSelect;

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setDateSelect(DateSelectListener dateSelect) {
        this.dateSelect = dateSelect;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DatePicker picker = new DatePicker(requireContext());
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), (view, year, month, day) -> {
            // getInstance keeps the current time of day, so only year, month and day come from the
            // picker. month stays zero-based, as DatePicker gives it.
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            calendar = picked;
            if (dateSelect != null) {
                dateSelect.onSelected(picked);
            }
        });
        return picker;
    }
}
