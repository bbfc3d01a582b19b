// Stand-in for bigkoo Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served by any registry; the
// callers use a modified copy with a 3-argument constructor and setMaxDay): a small working replacement built on
// the platform's DatePickerDialog. show() opens the dialog on the set date, limited to the set year range; OK
// hands the chosen day (at 00:00) to the OnTimeSelectListener. Inferred from the callers: with setMaxDay(true)
// the latest day offered is now minus the constructor's offset (ms, 0 without it); with false only the year
// range limits it.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final long maxDayOffset;
    private int startYear = 1900;
    private int endYear = 2100;
    private boolean maxDay;
    private Date time = new Date();
    private boolean cancelable = true;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this(context, type, 0);
    }

    public TimePickerView(Context context, Type type, long maxDayOffset) {
        this.context = context;
        this.maxDayOffset = maxDayOffset;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setMaxDay(boolean maxDay) {
        this.maxDay = maxDay;
    }

    public void setTime(Date date) {
        time = date == null ? new Date() : date;
    }

    /**
     * Wheels that wrap around; the date dialog has none, so this changes nothing.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                time = chosen.getTime();
                if (listener != null) {
                    listener.onTimeSelect(time);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(startYear, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(endYear, Calendar.DECEMBER, 31);
        long maxMillis = max.getTimeInMillis();
        if (maxDay) {
            maxMillis = Math.min(maxMillis, System.currentTimeMillis() - maxDayOffset);
        }
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(maxMillis);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
