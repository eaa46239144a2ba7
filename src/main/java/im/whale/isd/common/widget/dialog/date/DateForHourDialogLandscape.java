/*
 * A DialogFragment pinned to the right edge at full height that builds its view with
 * DateForHourDialog.buildContent, keeping the title's default color. Its fields mirror the
 * portrait dialog's and are read only when the view is built, so the setters must run before show.
 * The Java lambdas return Unit.INSTANCE because buildContent takes Kotlin functions that return
 * Unit.
 */
package im.whale.isd.common.widget.dialog.date;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The date-for-hour picker for landscape screens: the same wheels as DateForHourDialog in a panel
 * at the right edge, full height.
 */
public class DateForHourDialogLandscape extends DialogFragment {
    /**
     * Same key string as the portrait dialog, so one argument Bundle works for either.
     */
    public static final String KEY_IS_SHOW_RESET = DateForHourDialog.KEY_IS_SHOW_RESET;

    @IntDef({DateForHourDialog.STYLE_DAY_HOUR_MINUTE, DateForHourDialog.STYLE_HOUR_MINUTE, DateForHourDialog.STYLE_HOUR_MINUTE_SECOND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogStyle {
    }

    public interface DateSelectListener {
        void onSelected(Calendar calendar);

        void onReset();
    }

    /**
     * Public with no setter, and boxed because it is Kotlin's Function3. Left null, confirm
     * accepts at once; a FALSE result keeps the dialog open.
     */
    public Function3<Integer, Integer, Integer, Boolean> confirmCallBack;
    private int dialogStyle = DateForHourDialog.STYLE_HOUR_MINUTE;
    /**
     * -1 means no day count; buildContent then offers a single day entry.
     */
    private int dayCount = -1;
    private DateSelectListener dateSelect;
    private String title;
    private Calendar calendar = Calendar.getInstance();

    public int getDialogStyle() {
        return dialogStyle;
    }

    public void setDialogStyle(@DialogStyle int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public DateSelectListener getDateSelect() {
        return dateSelect;
    }

    public void setDateSelect(DateSelectListener dateSelect) {
        this.dateSelect = dateSelect;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments and a missing key both show reset, as in the portrait dialog.
        boolean showReset = getArguments() == null || getArguments().getBoolean(KEY_IS_SHOW_RESET, true);
        // Passing -1 as the color keeps the title's default text color.
        return DateForHourDialog.buildContent(requireContext(), title, -1, dialogStyle, dayCount, calendar, showReset, confirmCallBack,
                () -> {
                    if (dateSelect != null) dateSelect.onSelected(calendar);
                    return Unit.INSTANCE;
                },
                () -> {
                    if (dateSelect != null) dateSelect.onReset();
                    return Unit.INSTANCE;
                },
                () -> {
                    dismissAllowingStateLoss();
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null, for instance when showsDialog is false; the window is then left
        // alone.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setGravity(Gravity.END);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
