/*
 * Builds three wheels whose ranges are set in code: years from 1900 to the current year, months 1
 * to 12, and days from 1 to the length of the selected month. The year and month wheels report
 * changes to this class, which recomputes the day range. Confirm formats the three values with
 * leading zeros.
 */
package com.letv.loginsdk.view;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.letv.loginsdk.R;
import com.letv.loginsdk.network.task.PopWindowCallback;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Birthday picker: year, month and day wheels starting at the shown date ("yyyy-MM-dd", else
 * 1990-01-01); confirm hands "yyyy-MM-dd" to getCallBackData.
 */
public class DatePickerPopwindow extends BottomPopupWindow implements NumberPicker.OnValueChangeListener {

    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;

    public DatePickerPopwindow(String birthday, Activity activity, final PopWindowCallback callback) {
        super(activity, R.layout.data_picker_popwindow);
        View view = getContentView();
        mYear = (NumberPicker) view.findViewById(R.id.year_view);
        mMonth = (NumberPicker) view.findViewById(R.id.month_view);
        mDay = (NumberPicker) view.findViewById(R.id.day_view);
        int year = 1990;
        int month = 1;
        int day = 1;
        try {
            // A null text, a missing part or a non-number throws here and keeps the defaults for
            // the parts not yet parsed. For example, "1985-x" keeps year 1985 with month 1 and day
            // 1.
            String[] parts = birthday.trim().split("-");
            year = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]);
            day = Integer.parseInt(parts[2]);
        } catch (RuntimeException e) {
            // no date shown yet
        }
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        mYear.setMinValue(1900);
        mYear.setMaxValue(thisYear);
        mYear.setValue(year);
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mMonth.setValue(month);
        mDay.setMinValue(1);
        // The day range must match the chosen year and month before the day is set. For example,
        // year 2000 with month 2 allows 29.
        updateDays();
        mDay.setValue(day);
        mYear.setOnValueChangedListener(this);
        mMonth.setOnValueChangedListener(this);
        view.findViewById(R.id.getnder_selected_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Locale.US keeps the digits ASCII in any device locale, giving text such as
                // "1990-01-05".
                callback.getCallBackData(String.format(Locale.US, "%04d-%02d-%02d", mYear.getValue(),
                        mMonth.getValue(), mDay.getValue()));
            }
        });
        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Called for both the year and month wheels. A change of either can alter the month's
        // length, for example through leap years or 31- versus 30-day months.
        updateDays();
    }

    private void updateDays() {
        // Month values run 1 to 12 but GregorianCalendar counts months from 0, hence the minus
        // one. For 1999 and month 2 this gives 28, and NumberPicker lowers a current day of 31 to
        // the new maximum.
        mDay.setMaxValue(new GregorianCalendar(mYear.getValue(), mMonth.getValue() - 1, 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
